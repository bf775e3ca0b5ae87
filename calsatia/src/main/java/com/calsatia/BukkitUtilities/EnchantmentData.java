/*
 * Pairs a Bukkit enchantment with a level in two public, mutable fields that the constructor sets.
 */
package com.calsatia.BukkitUtilities;

import org.bukkit.enchantments.Enchantment;

public class EnchantmentData {
	public Enchantment enchantment;
	public int level;
	
	public EnchantmentData(Enchantment enchantment, int level){
		this.level = level;
		this.enchantment = enchantment;
	}
}
