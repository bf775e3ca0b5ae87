// Stand-in for the Bukkit server API: a fixed number of item slots with a title (e.g. a chest view).
package org.bukkit.inventory;

import java.util.HashMap;

import org.bukkit.Material;

public class Inventory {
    private final InventoryHolder holder;
    private final String title;
    protected final ItemStack[] items;

    public Inventory(InventoryHolder holder, int size, String title) {
        this.holder = holder;
        this.title = title;
        this.items = new ItemStack[size];
    }

    public int getSize() { return items.length; }
    public String getName() { return title; }
    public String getTitle() { return title; }

    /** The item in the slot itself (changes to it show in the inventory), or null if empty. */
    public ItemStack getItem(int index) { return items[index]; }

    /** Stores a copy of the item; null or air empties the slot. */
    public void setItem(int index, ItemStack item) {
        items[index] = item == null || item.getType() == Material.AIR ? null : item.clone();
    }

    /** Fills similar stacks first, then empty slots; returns what did not fit, by argument index. */
    public HashMap<Integer, ItemStack> addItem(ItemStack... add) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        for (int a = 0; a < add.length; a++) {
            ItemStack item = add[a];
            if (item == null || item.getType() == Material.AIR) continue;
            int rest = item.getAmount();
            int max = Math.max(1, item.getMaxStackSize());
            for (int i = 0; i < items.length && rest > 0; i++) {
                if (items[i] != null && items[i].isSimilar(item) && items[i].getAmount() < max) {
                    int put = Math.min(rest, max - items[i].getAmount());
                    items[i].setAmount(items[i].getAmount() + put);
                    rest -= put;
                }
            }
            for (int i = 0; i < items.length && rest > 0; i++) {
                if (items[i] == null) {
                    int put = Math.min(rest, max);
                    ItemStack s = item.clone();
                    s.setAmount(put);
                    items[i] = s;
                    rest -= put;
                }
            }
            if (rest > 0) {
                ItemStack s = item.clone();
                s.setAmount(rest);
                left.put(a, s);
            }
        }
        return left;
    }

    /** A new array holding the slots' items themselves (null for empty slots). */
    public ItemStack[] getContents() { return items.clone(); }

    public void setContents(ItemStack[] contents) {
        if (contents.length > items.length) throw new IllegalArgumentException("Invalid inventory size; expected " + items.length + " or less");
        for (int i = 0; i < items.length; i++) setItem(i, i < contents.length ? contents[i] : null);
    }

    public boolean contains(Material type) {
        for (ItemStack i : items) if (i != null && i.getType() == type) return true;
        return false;
    }

    public void clear(int index) { items[index] = null; }

    public void clear() { java.util.Arrays.fill(items, null); }
}
