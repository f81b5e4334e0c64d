// Stand-in for the Bukkit API's server access: the online players, the banned names and the plug-in manager.
package org.bukkit;

import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.PluginManager;

public final class Bukkit {
	public static final Map<String, Player> players = new LinkedHashMap<>();
	public static final Set<String> banned = new HashSet<>();
	static PluginManager pluginManager;

	public static PluginManager getPluginManager(){
		return pluginManager;
	}

	/**
	 * Exact names only; Bukkit also matches a player whose name starts with the text.
	 */
	public static Player getPlayer(String name){
		return name == null ? null : players.get(name.toLowerCase());
	}

	public static Collection<Player> getOnlinePlayers(){
		return players.values();
	}

	public static Inventory createInventory(Object owner, int size, String title){
		return new Inventory(size, title);
	}
}
