// Stand-in for the Bukkit API's inventory: a titled row of slots.
package org.bukkit.inventory;

public class Inventory {
	private final ItemStack[] items;
	private final String title;

	public Inventory(int size, String title){
		items = new ItemStack[size];
		this.title = title;
	}

	public String getName(){
		return title;
	}

	/**
	 * Only empty slots are filled and overflow is dropped; Bukkit also stacks and returns
	 * leftovers.
	 */
	public void addItem(ItemStack... add){
		for(ItemStack item : add){
			for(int slot = 0; slot < items.length; slot++){
				if(items[slot] == null){
					items[slot] = item;
					break;
				}
			}
		}
	}

	public ItemStack getItem(int slot){
		return items[slot];
	}

	public void setItem(int slot, ItemStack item){
		items[slot] = item;
	}

	public String toString(){
		StringBuilder text = new StringBuilder(title + "\n");
		for(int slot = 0; slot < items.length; slot++){
			if(items[slot] != null){
				text.append("  ").append(slot).append(' ').append(items[slot]).append('\n');
			}
		}
		return text.toString();
	}
}
