// Stand-in for the Bukkit server API: a stack of items with type, amount, durability and meta.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.configuration.serialization.ConfigurationSerializable;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class ItemStack implements Cloneable, ConfigurationSerializable {
    private Material type;
    private int amount;
    private short durability;
    private ItemMeta meta;

    public ItemStack(Material type) { this(type, 1); }

    public ItemStack(Material type, int amount) { this(type, amount, (short) 0); }

    public ItemStack(Material type, int amount, short durability) {
        if (type == null) throw new IllegalArgumentException("Material cannot be null");
        this.type = type;
        this.amount = amount;
        this.durability = durability;
    }

    public ItemStack(ItemStack other) {
        this(other.type, other.amount, other.durability);
        setItemMeta(other.meta);
    }

    public Material getType() { return type; }

    public void setType(Material type) {
        if (type == null) throw new IllegalArgumentException("Material cannot be null");
        this.type = type;
        if (meta != null) setItemMeta(meta);
    }

    public int getAmount() { return amount; }
    public void setAmount(int amount) { this.amount = amount; }
    public short getDurability() { return durability; }
    public int getMaxStackSize() { return type.getMaxStackSize(); }

    public boolean hasItemMeta() { return meta != null && !meta.standinIsEmpty(); }

    /** A copy of the meta (a SkullMeta for skulls); null for air. */
    public ItemMeta getItemMeta() {
        if (type == Material.AIR) return null;
        if (meta == null) return type == Material.SKULL_ITEM ? new SkullMeta() : new ItemMeta();
        return meta.clone();
    }

    /** Stores a copy of the meta; null removes it. */
    public boolean setItemMeta(ItemMeta m) {
        if (m == null || type == Material.AIR) {
            meta = null;
            return true;
        }
        // Bukkit returns false when the meta does not apply to the item's type; this stub always
        // accepts it and copies only the name, lore, enchantments and skull owner.
        ItemMeta copy = type == Material.SKULL_ITEM ? new SkullMeta() : new ItemMeta();
        copy.setDisplayName(m.getDisplayName());
        copy.setLore(m.getLore());
        m.getEnchants().forEach((e, l) -> copy.addEnchant(e, l, true));
        if (copy instanceof SkullMeta && m instanceof SkullMeta) ((SkullMeta) copy).setOwner(((SkullMeta) m).getOwner());
        meta = copy;
        return true;
    }

    public Map<Enchantment, Integer> getEnchantments() {
        return meta == null ? new LinkedHashMap<>() : meta.getEnchants();
    }

    public int getEnchantmentLevel(Enchantment e) { return meta == null ? 0 : meta.getEnchantLevel(e); }

    public void addUnsafeEnchantment(Enchantment e, int level) {
        if (meta == null) meta = getItemMeta();
        if (meta != null) meta.addEnchant(e, level, true);
    }

    /** Removes the enchantment and returns its former level (0 if it had none). */
    public int removeEnchantment(Enchantment e) {
        int old = getEnchantmentLevel(e);
        if (meta != null) meta.removeEnchant(e);
        return old;
    }

    /** Same type, durability and meta (the amount is not compared). */
    public boolean isSimilar(ItemStack o) {
        if (o == null) return false;
        if (o == this) return true;
        if (type != o.type || durability != o.durability || hasItemMeta() != o.hasItemMeta()) return false;
        return !hasItemMeta() || meta.equals(o.meta);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ItemStack && ((ItemStack) o).amount == amount && isSimilar((ItemStack) o);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(type, amount, durability, hasItemMeta() ? meta : null);
    }

    @Override
    public ItemStack clone() { return new ItemStack(this); }

    @Override
    public String toString() {
        return "ItemStack{" + type + " x " + amount + (durability != 0 ? ", damage " + durability : "")
                + (hasItemMeta() ? ", " + meta : "") + "}";
    }

    @Override
    public Map<String, Object> serialize() {
        // Bukkit stores the meta as a serialized ItemMeta object; this stub writes a plain map of
        // its fields under "meta" instead.
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("type", type.name());
        if (durability != 0) m.put("damage", (int) durability);
        if (amount != 1) m.put("amount", amount);
        if (hasItemMeta()) {
            Map<String, Object> mm = new LinkedHashMap<>();
            if (meta.hasDisplayName()) mm.put("display-name", meta.getDisplayName());
            if (meta.hasLore()) mm.put("lore", meta.getLore());
            if (meta.hasEnchants()) {
                Map<String, Object> en = new LinkedHashMap<>();
                meta.getEnchants().forEach((e, l) -> en.put(e.getName(), l));
                mm.put("enchants", en);
            }
            if (meta instanceof SkullMeta && ((SkullMeta) meta).hasOwner()) mm.put("skull-owner", ((SkullMeta) meta).getOwner());
            m.put("meta", mm);
        }
        return m;
    }

    @SuppressWarnings("unchecked")
    public static ItemStack deserialize(Map<String, Object> args) {
        Material type = Material.getMaterial(String.valueOf(args.get("type")));
        if (type == null) throw new IllegalArgumentException("Unknown material " + args.get("type"));
        int amount = args.get("amount") instanceof Number ? ((Number) args.get("amount")).intValue() : 1;
        short damage = args.get("damage") instanceof Number ? ((Number) args.get("damage")).shortValue() : 0;
        ItemStack item = new ItemStack(type, amount, damage);
        // Bukkit reads "meta" only as an ItemMeta object; this stub rebuilds it from the plain map
        // that serialize writes.
        if (args.get("meta") instanceof Map) {
            Map<String, Object> mm = (Map<String, Object>) args.get("meta");
            ItemMeta meta = item.getItemMeta();
            if (meta != null) {
                if (mm.get("display-name") != null) meta.setDisplayName(String.valueOf(mm.get("display-name")));
                if (mm.get("lore") instanceof List) {
                    List<String> lore = new ArrayList<>();
                    for (Object o : (List<Object>) mm.get("lore")) lore.add(String.valueOf(o));
                    meta.setLore(lore);
                }
                if (mm.get("enchants") instanceof Map) {
                    ((Map<Object, Object>) mm.get("enchants")).forEach((k, v) -> {
                        Enchantment e = Enchantment.getByName(String.valueOf(k));
                        if (e != null && v instanceof Number) meta.addEnchant(e, ((Number) v).intValue(), true);
                    });
                }
                if (meta instanceof SkullMeta && mm.get("skull-owner") != null) ((SkullMeta) meta).setOwner(String.valueOf(mm.get("skull-owner")));
                item.setItemMeta(meta);
            }
        }
        return item;
    }
}
