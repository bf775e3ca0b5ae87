// Stand-in for the Bukkit server API: a player's 36 slots (0-8 the hotbar), 4 armour slots and held slot.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.entity.HumanEntity;

public class PlayerInventory extends Inventory {
    /** boots, leggings, chestplate, helmet (the order of getArmorContents). */
    private final ItemStack[] armor = new ItemStack[4];
    private int held;

    public PlayerInventory(HumanEntity holder) {
        super(holder, 36, "container.inventory");
    }

    public ItemStack[] getArmorContents() { return armor.clone(); }

    public void setArmorContents(ItemStack[] items) {
        if (items == null) items = new ItemStack[4];
        if (items.length > 4) throw new IllegalArgumentException("Invalid inventory size; expected 4 or less");
        for (int i = 0; i < 4; i++) armor[i] = i < items.length && items[i] != null && items[i].getType() != Material.AIR ? items[i].clone() : null;
    }

    public int getHeldItemSlot() { return held; }

    public void setHeldItemSlot(int slot) {
        if (slot < 0 || slot > 8) throw new IllegalArgumentException("Slot is not between 0 and 8 inclusive");
        held = slot;
    }

    /** The held stack itself, or a new air stack when the hand is empty. */
    public ItemStack getItemInHand() {
        ItemStack i = getItem(held);
        return i == null ? new ItemStack(Material.AIR, 0) : i;
    }

    public void setItemInHand(ItemStack item) { setItem(held, item); }

    /** Empties the 36 slots; the armour stays. */
    @Override
    public void clear() { super.clear(); }
}
