// Stand-in for the Bukkit server API: something that owns an inventory (a player).
package org.bukkit.inventory;

public interface InventoryHolder {
    Inventory getInventory();
}
