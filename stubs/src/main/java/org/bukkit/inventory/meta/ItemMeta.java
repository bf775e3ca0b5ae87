// Stand-in for the Bukkit server API: item meta (display name, lore, enchantments); always handed out as a copy.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.bukkit.enchantments.Enchantment;

/**
 * Bukkit's ItemMeta is an interface implemented by the server; here it is a plain class that
 * ItemStack copies on every get and set.
 */
public class ItemMeta implements Cloneable {
    private String displayName;
    private List<String> lore;
    private Map<Enchantment, Integer> enchants = new LinkedHashMap<>();

    public boolean hasDisplayName() { return displayName != null; }
    public String getDisplayName() { return displayName; }
    public void setDisplayName(String name) { this.displayName = name; }

    public boolean hasLore() { return lore != null && !lore.isEmpty(); }
    public List<String> getLore() { return lore == null ? null : new ArrayList<>(lore); }
    public void setLore(List<String> lore) { this.lore = lore == null ? null : new ArrayList<>(lore); }

    public boolean hasEnchants() { return !enchants.isEmpty(); }
    public int getEnchantLevel(Enchantment e) { return enchants.getOrDefault(e, 0); }
    public Map<Enchantment, Integer> getEnchants() { return new LinkedHashMap<>(enchants); }

    public boolean addEnchant(Enchantment e, int level, boolean ignoreLevelRestriction) {
        if (!ignoreLevelRestriction && (level < e.getStartLevel() || level > e.getMaxLevel())) return false;
        Integer old = enchants.put(e, level);
        return old == null || old != level;
    }

    public boolean removeEnchant(Enchantment e) { return enchants.remove(e) != null; }

    /** True when the meta carries nothing (same as no meta at all). */
    public boolean standinIsEmpty() { return displayName == null && !hasLore() && enchants.isEmpty(); }

    @Override
    public ItemMeta clone() {
        try {
            ItemMeta m = (ItemMeta) super.clone();
            m.lore = lore == null ? null : new ArrayList<>(lore);
            m.enchants = new LinkedHashMap<>(enchants);
            return m;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ItemMeta)) return false;
        ItemMeta m = (ItemMeta) o;
        return Objects.equals(displayName, m.displayName) && Objects.equals(hasLore() ? lore : null, m.hasLore() ? m.lore : null)
                && enchants.equals(m.enchants) && Objects.equals(skullOwner(), m.skullOwner());
    }

    @Override
    public int hashCode() { return Objects.hash(displayName, hasLore() ? lore : null, enchants, skullOwner()); }

    String skullOwner() { return null; }

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder();
        if (displayName != null) b.append("name=\"").append(displayName).append('"');
        if (hasLore()) b.append(b.length() > 0 ? " " : "").append("lore=").append(lore);
        if (!enchants.isEmpty()) {
            b.append(b.length() > 0 ? " " : "").append("enchants={");
            enchants.forEach((e, l) -> b.append(b.charAt(b.length() - 1) == '{' ? "" : ",").append(e.getName()).append('=').append(l));
            b.append('}');
        }
        if (skullOwner() != null) b.append(b.length() > 0 ? " " : "").append("owner=").append(skullOwner());
        return b.toString();
    }
}
