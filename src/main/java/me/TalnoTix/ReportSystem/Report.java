/*
 * Handles player reports through the /report and /reports commands and two chest menus. /report
 * <player> <reason> goes through report(), which records the target in the static reports and
 * whoreported maps and tells holders of report.view. /reports builds the Reports inventory from
 * those maps. Clicking a head there, or /reports accept <name>, stores the chosen target's name in
 * zwischenSpeicher and opens the ReportMenu, whose clicks act on that stored name. The menus are
 * told apart only by title, so the titles in onReportsOpen and reportMenuOpen must match those
 * checked in onInvKlick.
 */
package me.TalnoTix.ReportSystem;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class Report implements CommandExecutor, Listener{
	
	
	/**
	 * Read once when each instance is constructed, so ReportSystem.m must already be set; the & to
	 * § swap turns config colour codes into Minecraft formatting codes.
	 */
	public String reportpr = ReportSystem.m.getConfig().getString("report.prefix").replaceAll("&", "§");
	
/**
 * Static so that the listener and the separate command executors built in ReportSystem share one
 * table, from reported player to canonical reason; a second report of the same player overwrites
 * the first.
 */
public static HashMap<Player, String> reports = new HashMap<>();
	
	/**
	 * Reported player to the player who last reported them; written together with reports and read
	 * for the head lore in onReportsOpen.
	 */
	public static HashMap<Player, Player> whoreported = new HashMap<>();
	
	/**
	 * Staff player to the name of the player they are handling in the ReportMenu; set before that
	 * menu opens and removed after kick, ban, remove or back.
	 */
	public static HashMap<Player, String> zwischenSpeicher = new HashMap<>();
	
	/**
	 * Allowed reasons from report.reasons, loaded once at construction; report() matches the typed
	 * reason against this list.
	 */
	List<String> reasons = ReportSystem.m.getConfig().getStringList("report.reasons");

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
		if(cmd.getName().equalsIgnoreCase("report")){
			reportpr = reportpr.replaceAll("&", "§");
			if (!(sender instanceof Player)){
				sender.sendMessage("Du musst ein Spieler sein");
			}else{
				Player p = (Player) sender;
				// The reason must be a single word, because any further words arrive as extra
				// arguments and the call ends at the final return false.
				if(args.length == 2){
					// getPlayer finds only online players, so an offline name yields null and the
					// not-online message.
					Player target = Bukkit.getPlayer(args[0]);
					if(target != null){
						String reason = args[1];
						// report() has already told the player why it refused, so the error line
						// below follows its own message.
						boolean done = report(p,target,reason);
							if(done){
								p.sendMessage("§$Bitte warte kurz");
							}else{
								p.sendMessage("§4Es gab einen Fehler");
							}
					}else{
						p.sendMessage(reportpr + "§4Der Spieler ist nicht online");
						
					}
					return true;
				}else if(args.length == 0){
					// Without report.help nothing is sent and the method falls through to return
					// false.
					if (p.hasPermission("report.help")){	
						p.sendMessage(reportpr + "entwickelt von ExampleDev || DEV");
						p.sendMessage("§b/report um diese Hilfe anzuzeigen");
						p.sendMessage("§b/report <Spieler> <Grund> um einen Spieler zu reporten");
						p.sendMessage("§b/reports um die Reports anzuzeigen");
						return true;
					}
				}else if (args.length == 1){
					// Lists the configured reasons; returning false then also makes Bukkit send
					// the command's usage message.
					if(args[0].equalsIgnoreCase("reasons")){
						p.sendMessage(reportpr + "Es gib folgende Gründe");
						for (int i = 0; i < reasons.size();i++){
							p.sendMessage("§7-§4" + reasons.get(i));
						}
						return false;
					}
				}
				
			}
		}else if(cmd.getName().equalsIgnoreCase("reports")){
			if (!(sender instanceof Player)){
				sender.sendMessage("Du musst ein Spieler sein");
			}else{
				if(args.length == 0){
					Player p = (Player) sender;
					if(p.isOp() || p.hasPermission("report.list")){
						onReportsOpen(p);
						
					}else{
						p.sendMessage(reportpr + "§4Du hast nicht die nötigen Rechte dazu");
						
					}
					return true;
				}else if(args.length == 1){
					
				}else if (args.length == 2){
					Player p = (Player) sender;
					// The permission is checked before the subcommand, so a sender without it is
					// refused whatever the first argument is.
					if(p.isOp() || p.hasPermission("report.accept")){
						if(args[0].equalsIgnoreCase("accept")){
							Player target = Bukkit.getPlayer(args[1]);
							// An offline name gives a null target, which HashMap.containsKey
							// treats as absent, so the sender gets the not-reported message.
							if(reports.containsKey(target)){
								reportpr = reportpr.replaceAll("&", "§");
								p.sendMessage(reportpr + "Du hast den Report angenommen");
								zwischenSpeicher.put(p, target.getName());
								reportMenuOpen(p);
							}else{
								p.sendMessage(reportpr + "§4Dieser Spieler wurde nicht reported");
							}
						}else{
							p.sendMessage(reportpr + "§4Ungültige Syntax");
						}
						
					}else{
						p.sendMessage(reportpr + "§4Du hast nicht die nötigen Rechte dazu");
					}
					return true;
				}
				
			}
		}
		
		return false;
	}
	
	/**
	 * Returns false when the reason is unknown or the op is refused; p is told why here.
	 */
	public boolean report(Player p, Player target, String reason){
		
		// contains is case-sensitive and the loop then compares ignoring case; e.g. with reasons
		// [Hacking, Spam], "Spam" passes and matches at i = 1, while "spam" is rejected here.
		if(reasons.contains(reason)){
			for (int i = 0; i < reasons.size(); i++){
				if(reason.equalsIgnoreCase(reasons.get(i))){
					// Ops can be reported only while report.opsareallowed is true; when it is
					// false the report is refused.
					if(!target.isOp()){
						reason = reasons.get(i);
						// reportmsg goes to staff with %Player%, %reason% and %reporter% filled
						// in; reportermsg goes back to the reporter with only %Player% and
						// %reason% filled in.
						String msg = ReportSystem.m.getConfig().getString("report.reportmsg");	
						String rmsg = ReportSystem.m.getConfig().getString("report.reportermsg");						
						msg = msg.replaceAll("&", "§");
						msg = msg.replaceAll("%Player%", target.getName());
						msg = msg.replaceAll("%reason%", reason);
						msg = msg.replaceAll("%reporter%", p.getName());
						rmsg = rmsg.replaceAll("&", "§");
						rmsg = rmsg.replaceAll("%Player%", target.getName());
						rmsg = rmsg.replaceAll("%reason%", reason);
						p.sendMessage(reportpr + rmsg);
						// Both maps are keyed by the target Player, so a new report on the same
						// target replaces both reason and reporter.
						whoreported.put(target, p);
						reports.put(target, reason);
						// Only online holders of report.view are told; nothing is kept for staff
						// who join later.
						for (Player all : Bukkit.getOnlinePlayers()){
							if(all.hasPermission("report.view")){
								all.sendMessage(reportpr + msg);
							}
						}
					}else{
						// Repeats the non-op branch step for step, so any change to messages or
						// storage must be made in both.
						if(ReportSystem.m.getConfig().getBoolean("report.opsareallowed") == true){
							reason = reasons.get(i);
							String msg = ReportSystem.m.getConfig().getString("report.reportmsg");	
							String rmsg = ReportSystem.m.getConfig().getString("report.reportermsg");						
							msg = msg.replaceAll("&", "§");
							msg = msg.replaceAll("%Player%", target.getName());
							msg = msg.replaceAll("%reason%", reason);
							msg = msg.replaceAll("%reporter%", p.getName());
							rmsg = rmsg.replaceAll("&", "§");
							rmsg = rmsg.replaceAll("%Player%", target.getName());
							rmsg = rmsg.replaceAll("%reason%", reason);
							p.sendMessage(reportpr + rmsg);
							whoreported.put(target, p);
							reports.put(target, reason);
							for (Player all : Bukkit.getOnlinePlayers()){
								if(all.hasPermission("report.view")){
									all.sendMessage(reportpr + msg);
								}
							}
						}else{
							p.sendMessage(reportpr + "§4Du kannst keine Ops reporten");
							return false;
						}
						
					}
				
				}
			}
		}else{
			p.sendMessage(reportpr + "§4 Ungültiger Grund gib /report reasons ein um alle möglichen Gründe zu sehen");			
			return false;
		}

		
		
		return true;
	}
	
	@EventHandler
	public void onInvKlick(InventoryClickEvent e){
		Player p = (Player) e.getWhoClicked();
		// A click outside any inventory window gives a null clicked inventory.
		if(e.getClickedInventory() == null){
			return;
		}
		if(e.getClickedInventory().getName().equalsIgnoreCase("§4Reports")){
			// Cancelling stops the menu items from being taken or moved.
			e.setCancelled(true);
			if(e.getCurrentItem().getType() == Material.SKULL_ITEM){
				// The head's display name is the reported player's name set in onReportsOpen;
				// getPlayer resolves it only while that player is online.
				Player reported = Bukkit.getPlayer(e.getCurrentItem().getItemMeta().getDisplayName());
				zwischenSpeicher.put(p, reported.getName());
				reportMenuOpen(p);
			}
		}else if(e.getClickedInventory().getName().equalsIgnoreCase("§4ReportMenu")){
			e.setCancelled(true);
			// The target is looked up again by its stored name on every click in this menu.
			Player reported = Bukkit.getPlayer(zwischenSpeicher.get(p));
			if(e.getCurrentItem().getType() == Material.ENDER_PEARL){
				// Teleporting leaves the stored name in place, so later clicks still act on the
				// same target.
				p.teleport(reported);
			}else if(e.getCurrentItem().getType() == Material.GOLD_INGOT){
				String kickMsg = ReportSystem.m.getConfig().getString("report.kickmsg");
				kickMsg = kickMsg.replaceAll("&", "§");
				reported.kickPlayer(kickMsg);
				zwischenSpeicher.remove(p);
			}else if(e.getCurrentItem().getType() == Material.DIAMOND){
				String banMsg = ReportSystem.m.getConfig().getString("report.banmsg");
				banMsg = banMsg.replaceAll("&", "§");
				reported.kickPlayer(banMsg);
				// The player is kicked with the ban message first, then flagged as banned.
				reported.setBanned(true);
				zwischenSpeicher.remove(p);
			}else if(e.getCurrentItem().getType() == Material.PAPER){
				p.sendMessage(reportpr + "§4Spieler aus der Reportlist entfernt");
				// Only the reason is dropped; the whoreported entry stays, but onReportsOpen lists
				// only players found in reports.
				reports.remove(reported);
				zwischenSpeicher.remove(p);
			}else if(e.getCurrentItem().getType() == Material.BLAZE_POWDER){
				p.closeInventory();
				zwischenSpeicher.remove(p);
			}
		}
	}
	
	//Öffnet das Report View Menu
	public void onReportsOpen(Player p){
		// Six rows of 54 slots; addItem fills the first free slot, so reported players beyond 54
		// are not shown.
		Inventory inv = Bukkit.createInventory(null, 54, "§4Reports");
		// Walks online players rather than the map, so reported players who are offline are left
		// out of the menu while their entries stay.
		for(Player all : Bukkit.getOnlinePlayers()){			
			if(reports.containsKey(all)){
				ItemStack is = new ItemStack(Material.SKULL_ITEM);
				SkullMeta meta = (SkullMeta) is.getItemMeta();
				meta.setDisplayName(all.getName());
				meta.setLore(Arrays.asList("reported von §c "+ whoreported.get(all).getName() + "§b wegen " + "§c" + reports.get(all)));
				is.setItemMeta(meta);
				inv.addItem(is);
			}
		}
		p.openInventory(inv);
	}
	
	public void reportMenuOpen(Player p){
		// One row of nine slots: teleport 0, kick 3, ban 5, remove 7, back 8; onInvKlick picks the
		// action by item type, not by slot.
		Inventory inv = Bukkit.createInventory(null, 9, "§4ReportMenu");
		
		ItemStack teleport = new ItemStack(Material.ENDER_PEARL);
		ItemMeta teleportMeta = teleport.getItemMeta();
		teleportMeta.setDisplayName("§5Teleport zum Spieler");
		teleport.setItemMeta(teleportMeta);
		
		ItemStack kick = new ItemStack(Material.GOLD_INGOT);
		// Each button's meta is fetched through teleport.getItemMeta(), then renamed and set on
		// its own stack.
		ItemMeta kickMeta = teleport.getItemMeta();
		kickMeta.setDisplayName("§cKickt den Spieler");
		kick.setItemMeta(kickMeta);
		
		ItemStack ban = new ItemStack(Material.DIAMOND);
		ItemMeta banMeta = teleport.getItemMeta();
		banMeta.setDisplayName("§4Bannt den Spieler");
		ban.setItemMeta(banMeta);
		
		ItemStack remove = new ItemStack(Material.PAPER);
		ItemMeta removeMeta = teleport.getItemMeta();
		removeMeta.setDisplayName("§bRemovt den Spieler aus der ReportList");
		remove.setItemMeta(removeMeta);
		
		ItemStack back = new ItemStack(Material.BLAZE_POWDER);
		ItemMeta backMeta = teleport.getItemMeta();
		backMeta.setDisplayName("§6Zurück");
		back.setItemMeta(backMeta);
		
		inv.setItem(0, teleport);
		inv.setItem(3, kick);
		inv.setItem(5, ban);
		inv.setItem(7, remove);
		inv.setItem(8, back);
		
		p.openInventory(inv);
		
	}
}
