// Stand-in for the Bukkit server API: a player clicks a slot of the view (raw slot numbering, see InventoryView).
package org.bukkit.event.inventory;

import org.bukkit.Material;
import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends InventoryEvent implements Cancellable {
    private boolean cancel;
    private final int rawSlot;
    private final ClickType click;

    public InventoryClickEvent(InventoryView view, int rawSlot, ClickType click) {
        super(view);
        this.rawSlot = rawSlot;
        this.click = click;
    }

    public HumanEntity getWhoClicked() { return transaction.getPlayer(); }
    public int getRawSlot() { return rawSlot; }
    public int getSlot() { return transaction.convertSlot(rawSlot); }
    public ClickType getClick() { return click; }

    /** The item in the clicked slot itself, or an air stack when it is empty. */
    public ItemStack getCurrentItem() {
        ItemStack i = transaction.getItem(rawSlot);
        return i == null ? new ItemStack(Material.AIR, 0) : i;
    }

    /** The player's cursor item, or an air stack when it is empty. */
    public ItemStack getCursor() { return transaction.getPlayer().getItemOnCursor(); }

    /** Sets the player's cursor item at once. */
    public void setCursor(ItemStack item) { transaction.setCursor(item); }
    @Override
    public boolean isCancelled() { return cancel; }
    @Override
    public void setCancelled(boolean cancel) { this.cancel = cancel; }
}
