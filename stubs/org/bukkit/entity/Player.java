// Stand-in for the Bukkit API's player on the stand-in server.
package org.bukkit.entity;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;

public class Player extends CommandSender {
	private final String name;
	private double x, y, z;
	public boolean op;
	public final Set<String> permissions = new HashSet<>();
	public Inventory openInventory;

	public Player(String name, double x, double y, double z){
		this.name = name;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public void sendMessage(String message){
		System.out.println("[" + name + "] " + message);
	}

	public String getName(){
		return name;
	}

	public boolean isOp(){
		return op;
	}

	/**
	 * Here an op holds every permission; in Bukkit ops lack permissions whose default is false.
	 */
	public boolean hasPermission(String permission){
		return op || permissions.contains(permission);
	}

	public void teleport(Player to){
		x = to.x;
		y = to.y;
		z = to.z;
		System.out.println(name + " teleported to " + x + " " + y + " " + z);
	}

	public void kickPlayer(String message){
		Bukkit.players.remove(name.toLowerCase());
		System.out.println(name + " kicked: " + message);
	}

	public void setBanned(boolean banned){
		if(banned){
			Bukkit.banned.add(name.toLowerCase());
			System.out.println(name + " banned");
		}else{
			Bukkit.banned.remove(name.toLowerCase());
		}
	}

	public void openInventory(Inventory inventory){
		openInventory = inventory;
		System.out.print("[" + name + "] opens " + inventory);
	}

	public void closeInventory(){
		openInventory = null;
		System.out.println("[" + name + "] closes the inventory");
	}
}
