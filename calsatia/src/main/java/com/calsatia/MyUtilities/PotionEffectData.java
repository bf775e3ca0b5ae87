package com.calsatia.MyUtilities;

import org.bukkit.potion.PotionEffectType;

/**
 * Easy PotionEffectData
 *
 */
public class PotionEffectData {
	/**
	 * Potiontype
	 */
	public PotionEffectType potiontype;

	/**
	 * Duration
	 */
	public int time;

	/**
	 * Amplifier
	 */
	public int ampliefier;

	/**
	 * Initialises a new potiondata
	 * 
	 * @param type
	 * @param time
	 * @param ampliefier
	 */
	public PotionEffectData(PotionEffectType type, int time, int ampliefier) {
		// All three values are stored unchecked, so time and ampliefier keep whatever unit and
		// range the caller uses.
		this.potiontype = type;
		this.time = time;
		this.ampliefier = ampliefier;
	}
}
