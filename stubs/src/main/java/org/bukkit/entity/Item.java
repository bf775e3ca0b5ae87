// Stand-in for the Bukkit server API: an item stack lying in the world as an entity.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.inventory.ItemStack;

public class Item extends Entity {
    private ItemStack stack;

    public Item(ItemStack stack, Location location) {
        super(location);
        this.stack = stack;
    }

    public ItemStack getItemStack() { return stack; }
}
