// Stand-in for the Bukkit server API: a mob or player, with health and potion effects.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class LivingEntity extends Entity implements Damageable {
    private final String kind;
    private double health = 20, maxHealth = 20;
    private final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<>();

    /** A plain mob of the given kind (e.g. "ZOMBIE") at the location. */
    public LivingEntity(String kind, Location location) {
        super(location);
        this.kind = kind;
    }

    @Override
    public double getHealth() { return health; }

    @Override
    public void setHealth(double h) {
        if (h < 0 || h > maxHealth) throw new IllegalArgumentException("Health must be between 0 and " + maxHealth + ", not " + h);
        health = h;
    }

    @Override
    public double getMaxHealth() { return maxHealth; }

    @Override
    public void setMaxHealth(double max) {
        if (max <= 0) throw new IllegalArgumentException("Max health must be greater than 0");
        maxHealth = max;
        if (health > max) health = max;
    }

    /** Adds the effect unless one of its type is already active. */
    public boolean addPotionEffect(PotionEffect effect) { return addPotionEffect(effect, false); }

    public boolean addPotionEffect(PotionEffect effect, boolean force) {
        if (effects.containsKey(effect.getType()) && !force) return false;
        effects.put(effect.getType(), effect);
        return true;
    }

    public boolean addPotionEffects(Collection<PotionEffect> all) {
        boolean ok = true;
        for (PotionEffect e : all) ok &= addPotionEffect(e);
        return ok;
    }

    public boolean hasPotionEffect(PotionEffectType type) { return effects.containsKey(type); }
    public void removePotionEffect(PotionEffectType type) { effects.remove(type); }
    public Collection<PotionEffect> getActivePotionEffects() { return new ArrayList<>(effects.values()); }

    /** Host side: one tick of every effect's duration passes; ended effects go. */
    public void standinTickEffects() {
        for (PotionEffect e : new ArrayList<>(effects.values())) {
            if (e.getDuration() <= 1) effects.remove(e.getType());
            else effects.put(e.getType(), new PotionEffect(e.getType(), e.getDuration() - 1, e.getAmplifier(), e.isAmbient()));
        }
    }

    /** Host side: marks the entity dead or alive again. */
    public void standinSetDead(boolean dead) { setDead(dead); }
}
