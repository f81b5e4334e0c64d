// Stand-in for the Bukkit API's item materials that the plug-in uses.
package org.bukkit;

public enum Material {
	AIR, SKULL_ITEM, ENDER_PEARL, GOLD_INGOT, DIAMOND, PAPER, BLAZE_POWDER
}
