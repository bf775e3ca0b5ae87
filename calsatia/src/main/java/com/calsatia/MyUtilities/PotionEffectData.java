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
	public int amplifier;

	/**
	 * Initialises a new potiondata
	 * 
	 * @param type
	 * @param time
	 * @param amplifier
	 */
	public PotionEffectData(PotionEffectType type, int time, int amplifier) {
		// All three values are stored unchecked, so time and amplifier keep whatever unit and
		// range the caller uses.
		this.potiontype = type;
		this.time = time;
		this.amplifier = amplifier;
	}
}
