package com.calsatia.MyUtilities;

import org.bukkit.enchantments.Enchantment;

/**
 * Collects enchantment data
 *
 */
public class EnchantmentData {
	/**
	 * Enchantment
	 */
	public Enchantment enchantment;

	/**
	 * Level
	 */
	public int level;

	/**
	 * Initializes a new enchantment data
	 * 
	 * @param enchantment
	 * @param level
	 */
	public EnchantmentData(Enchantment enchantment, int level) {
		// Both values are stored as given; level is not checked against the enchantment's allowed
		// range.
		this.level = level;
		this.enchantment = enchantment;
	}
}
