// Stand-in for the Bukkit server API: what a player looks at: an open inventory above their own.
package org.bukkit.inventory;

import org.bukkit.entity.HumanEntity;

/**
 * Raw slots as a server numbers them: with an inventory open, its slots come first, then the player's
 * storage slots 9-35, then the hotbar 0-8. With none open (top is null) the raw slot is the player's own slot.
 */
public class InventoryView {
    private final Inventory top;
    private final HumanEntity player;

    public InventoryView(Inventory top, HumanEntity player) {
        this.top = top;
        this.player = player;
    }

    /** The open inventory, or the player's own inventory when none is open. */
    public Inventory getTopInventory() { return top == null ? player.getInventory() : top; }
    public HumanEntity getPlayer() { return player; }
    public String getTitle() { return getTopInventory().getTitle(); }
    public boolean standinHasTop() { return top != null; }

    public int countSlots() { return (top == null ? 0 : top.getSize()) + 36; }

    /** The inventory a raw slot belongs to. */
    public Inventory getInventory(int rawSlot) {
        if (rawSlot < 0 || rawSlot >= countSlots()) return null;
        return top != null && rawSlot < top.getSize() ? top : player.getInventory();
    }

    /** The slot index within the inventory the raw slot belongs to. */
    public int convertSlot(int rawSlot) {
        if (top == null) return rawSlot;
        if (rawSlot < top.getSize()) return rawSlot;
        int own = rawSlot - top.getSize();
        return own < 27 ? own + 9 : own - 27;
    }

    /** The raw slot that shows the player's own slot index. */
    public int standinRawSlotOfOwn(int ownSlot) {
        if (top == null) return ownSlot;
        return top.getSize() + (ownSlot >= 9 ? ownSlot - 9 : ownSlot + 27);
    }

    public ItemStack getItem(int rawSlot) { return getInventory(rawSlot).getItem(convertSlot(rawSlot)); }
    public void setItem(int rawSlot, ItemStack item) { getInventory(rawSlot).setItem(convertSlot(rawSlot), item); }

    public void setCursor(ItemStack item) { player.setItemOnCursor(item); }

    public void close() { player.closeInventory(); }
}
