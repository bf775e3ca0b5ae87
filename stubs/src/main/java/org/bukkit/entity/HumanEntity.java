// Stand-in for the Bukkit server API: a human (player) with inventory, open view, cursor and game mode.
package org.bukkit.entity;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public abstract class HumanEntity extends LivingEntity implements InventoryHolder {
    private final String name;
    private final PlayerInventory inventory = new PlayerInventory(this);
    private InventoryView view;
    private ItemStack cursor;
    private GameMode gameMode = GameMode.SURVIVAL;

    protected HumanEntity(String name, Location location) {
        super("PLAYER", location);
        this.name = name;
    }

    public String getName() { return name; }

    @Override
    public PlayerInventory getInventory() { return inventory; }

    /** Opens the inventory above the player's own (closing what was open). */
    public InventoryView openInventory(Inventory inv) {
        if (view != null) closeInventory();
        view = new InventoryView(inv, this);
        return view;
    }

    /** Closes the open inventory; an item on the cursor goes back into the player's inventory. */
    public void closeInventory() {
        view = null;
        if (cursor != null) {
            inventory.addItem(cursor);
            cursor = null;
        }
    }

    /** The open view; with none open, a view of the player's own inventory. */
    public InventoryView getOpenInventory() { return view != null ? view : new InventoryView(null, this); }

    public ItemStack getItemInHand() { return inventory.getItemInHand(); }
    public void setItemInHand(ItemStack item) { inventory.setItemInHand(item); }

    /** The cursor item, or an air stack when it is empty. */
    public ItemStack getItemOnCursor() { return cursor == null ? new ItemStack(Material.AIR, 0) : cursor; }

    public void setItemOnCursor(ItemStack item) {
        cursor = item == null || item.getType() == Material.AIR ? null : item.clone();
    }

    public GameMode getGameMode() { return gameMode; }
    public void setGameMode(GameMode mode) { if (mode != null) gameMode = mode; }
}
