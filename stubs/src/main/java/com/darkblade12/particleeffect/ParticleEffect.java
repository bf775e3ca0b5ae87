// Stand-in for the ParticleEffect library (com.darkblade12): particle kinds, shown to players via the host.
package com.darkblade12.particleeffect;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public enum ParticleEffect {
    EXPLODE, LARGE_EXPLODE, FIREWORKS_SPARK, CRIT, MAGIC_CRIT, SMOKE, SPELL, INSTANT_SPELL, WITCH_MAGIC,
    NOTE, PORTAL, ENCHANTMENT_TABLE, FLAME, LAVA, SPLASH, RED_DUST, SNOWBALL_POOF, SLIME, HEART, ANGRY_VILLAGER,
    HAPPY_VILLAGER;

    /** The library's lowercase name, e.g. "fireworks_spark". */
    public String getName() { return name().toLowerCase(); }

    /** Shows amount particles at center to every player in its world within range blocks. */
    public void display(float offsetX, float offsetY, float offsetZ, float speed, int amount, Location center, double range) {
        List<Player> inRange = new ArrayList<>();
        for (Player p : center.getWorld().getPlayers()) if (p.getLocation().distanceSquared(center) <= range * range) inRange.add(p);
        display(offsetX, offsetY, offsetZ, speed, amount, center, inRange);
    }

    /** Shows amount particles at center to each listed player. */
    public void display(float offsetX, float offsetY, float offsetZ, float speed, int amount, Location center, List<Player> players) {
        if (amount < 0) throw new IllegalArgumentException("The amount is lower than 0");
        for (Player p : players) p.standinShowParticle(name(), amount);
    }

    public void display(float offsetX, float offsetY, float offsetZ, float speed, int amount, Location center, Player... players) {
        display(offsetX, offsetY, offsetZ, speed, amount, center, Arrays.asList(players));
    }
}
