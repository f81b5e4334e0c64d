// Stand-in for the Bukkit API's item stack; its meta is copied on every get and set.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class ItemStack {
	private final Material type;
	private ItemMeta meta;

	public ItemStack(Material type){
		this.type = type;
		meta = type == Material.SKULL_ITEM ? new SkullMeta() : new ItemMeta();
	}

	public Material getType(){
		return type;
	}

	public ItemMeta getItemMeta(){
		return meta.clone();
	}

	public void setItemMeta(ItemMeta meta){
		this.meta = meta.clone();
	}

	public String toString(){
		return type + " " + meta;
	}
}
