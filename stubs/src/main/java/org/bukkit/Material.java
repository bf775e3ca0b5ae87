// Stand-in for the Bukkit server API: item and block types (those the plug-in names plus a few real ones).
package org.bukkit;

public enum Material {
    AIR(0, true), STONE(64, true), GRASS(64, true), DIRT(64, true), COBBLESTONE(64, true), WOOD(64, true),
    CHEST(64, true), REDSTONE_BLOCK(64, true), DIAMOND_BLOCK(64, true),
    WOOD_SWORD(1, false), STONE_SWORD(1, false), IRON_SWORD(1, false), GOLD_SWORD(1, false), DIAMOND_SWORD(1, false),
    WOOD_AXE(1, false), STONE_AXE(1, false), IRON_AXE(1, false), GOLD_AXE(1, false), DIAMOND_AXE(1, false),
    BOW(1, false), ARROW(64, false),
    IRON_HELMET(1, false), IRON_CHESTPLATE(1, false), IRON_LEGGINGS(1, false), IRON_BOOTS(1, false),
    DIAMOND_HELMET(1, false), DIAMOND_CHESTPLATE(1, false), DIAMOND_LEGGINGS(1, false), DIAMOND_BOOTS(1, false),
    APPLE(64, false), BREAD(64, false), DIAMOND(64, false), CLAY_BALL(64, false), PAINTING(64, false),
    SKULL_ITEM(64, false);

    private final int maxStack;
    private final boolean block;

    Material(int maxStack, boolean block) {
        this.maxStack = maxStack;
        this.block = block;
    }

    public int getMaxStackSize() { return maxStack; }

    public boolean isBlock() { return block; }

    public static Material getMaterial(String name) {
        try {
            return valueOf(name);
        } catch (IllegalArgumentException | NullPointerException e) {
            return null;
        }
    }

    /**
     * A null name gives null here, unlike Bukkit, which rejects it; Bukkit also accepts numeric
     * ids, which this stub does not.
     */
    public static Material matchMaterial(String name) {
        return name == null ? null : getMaterial(name.trim().toUpperCase().replace(' ', '_').replace("MINECRAFT:", ""));
    }
}
