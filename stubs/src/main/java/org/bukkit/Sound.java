// Stand-in for the Bukkit server API: a handful of real 1.7 sound names.
package org.bukkit;

public enum Sound {
    ANVIL_LAND, BLAZE_SHOOT, CLICK, ENDERMAN_TELEPORT, EXPLODE, FIREWORK_LAUNCH, HURT_FLESH,
    ITEM_BREAK, LEVEL_UP, NOTE_PLING, ORB_PICKUP, SHOOT_ARROW, WITHER_SPAWN, ZOMBIE_WOODBREAK
}
