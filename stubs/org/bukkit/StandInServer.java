// Stand-in for the Bukkit server: enables the plug-in that plugin.yml names and runs console lines from standard input.
package org.bukkit;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public final class StandInServer {
	public static void main(String[] args) throws Exception {
		System.setOut(new PrintStream(System.out, true, "UTF-8"));
		Bukkit.players.clear();
		Bukkit.banned.clear();
		Bukkit.pluginManager = new PluginManager();
		Map<String, Object> description = new Yaml().load(StandInServer.class.getResourceAsStream("/plugin.yml"));
		// The main class is built with its no-argument constructor and enabled at once; unlike
		// Bukkit, no onLoad call comes first.
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).newInstance();
		plugin.onEnable();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for(String line; (line = in.readLine()) != null && !line.trim().equals("stop");){
			String[] words = line.trim().split("\\s+");
			Player player = Bukkit.getPlayer(words[0]);
			try{
				if(words[0].equals("join")){
					join(words);
				}else if(words[0].equals("op")){
					Bukkit.getPlayer(words[1]).op = true;
				}else if(words[0].equals("perm")){
					Bukkit.getPlayer(words[1]).permissions.add(words[2]);
				}else if(words[0].startsWith("/")){
					command(plugin, new CommandSender(), words, 0);
				}else if(player == null){
					System.out.println(words[0] + " is not online");
				}else if(words[1].startsWith("/")){
					command(plugin, player, words, 1);
				}else if(words[1].equals("click") && player.openInventory != null){
					click(player, Integer.parseInt(words[2]));
				}
			}catch(Exception e){
				// Any failure is printed to standard output rather than logged, and the next line
				// still runs.
				e.printStackTrace(System.out);
			}
		}
		plugin.onDisable();
	}

	private static void join(String[] words){
		String name = words[1];
		if(Bukkit.banned.contains(name.toLowerCase())){
			System.out.println(name + " is banned and cannot join");
			return;
		}
		double[] at = new double[3];
		for(int i = 0; i + 2 < words.length; i++){
			at[i] = Double.parseDouble(words[i + 2]);
		}
		Bukkit.players.put(name.toLowerCase(), new Player(name, at[0], at[1], at[2]));
		System.out.println(name + " joined");
	}

	private static void command(JavaPlugin plugin, CommandSender sender, String[] words, int at){
		String label = words[at].substring(1);
		PluginCommand command = plugin.getCommand(label.toLowerCase());
		if(command == null){
			sender.sendMessage("Unknown command");
		}else{
			command.execute(sender, label, Arrays.copyOfRange(words, at + 1, words.length));
		}
	}

	private static void click(Player player, int slot) throws Exception {
		InventoryClickEvent event = new InventoryClickEvent(player, slot < 0 ? null : player.openInventory, slot);
		Bukkit.getPluginManager().callEvent(event);
		if(!event.isCancelled() && slot >= 0 && event.getClickedInventory().getItem(slot) != null){
			System.out.println("[" + player.getName() + "] takes " + event.getClickedInventory().getItem(slot));
			event.getClickedInventory().setItem(slot, null);
		}
	}
}
