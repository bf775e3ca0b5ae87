/*
 * Bundles a Bukkit potion effect type with a time and an amplifier in public, mutable fields that
 * the constructor sets.
 */
package com.calsatia.BukkitUtilities;

import org.bukkit.potion.PotionEffectType;

public class PotionEffectData {
	public PotionEffectType potiontype;
	public int time;
	public int amplifier;

	public PotionEffectData(PotionEffectType type, int time, int amplifier) {
		this.potiontype = type;
		this.time = time;
		this.amplifier = amplifier;
	}
}
