// Stand-in for the Bukkit API's meta of a skull item.
package org.bukkit.inventory.meta;

public class SkullMeta extends ItemMeta {
}
