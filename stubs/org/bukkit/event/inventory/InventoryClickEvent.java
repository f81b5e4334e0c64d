// Stand-in for the Bukkit API's click in an open inventory.
package org.bukkit.event.inventory;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * Unlike Bukkit's, this event has no view, click type or action.
 */
public class InventoryClickEvent {
	private final Player who;
	private final Inventory inventory;
	private final int slot;
	private boolean cancelled;

	public InventoryClickEvent(Player who, Inventory inventory, int slot){
		this.who = who;
		this.inventory = inventory;
		this.slot = slot;
	}

	public Player getWhoClicked(){
		return who;
	}

	public Inventory getClickedInventory(){
		return inventory;
	}

	public ItemStack getCurrentItem(){
		ItemStack item = inventory.getItem(slot);
		return item == null ? new ItemStack(Material.AIR) : item;
	}

	public boolean isCancelled(){
		return cancelled;
	}

	public void setCancelled(boolean cancelled){
		this.cancelled = cancelled;
	}
}
