/*
 * Pairs a Bukkit enchantment and level with a delay, an id and a target slot, all set only in the
 * constructor and read back through getters; the position constants name the four armour pieces
 * and the weapon hand.
 */
package com.calsatia.TheGreatSwordArtOnlineRPG.Resources;

import org.bukkit.enchantments.Enchantment;

public class EnchantMentData {
	public static final String POSITION_HELMET="helmet";
	public static final String POSITION_LEGGINGS="leggings";
	public static final String POSITION_CHESTPLATE="chestplate";
	public static final String POSITION_BOOTS="boots";
	public static final String POSITION_WEAPON="weaponhand";
	private Enchantment enchantment;
	private int level;
	private int delay;
	private int id;
	private String position;
	/**
	 * The position is stored as given; nothing checks it against the constants, so any other
	 * string is kept unchanged.
	 */
	public EnchantMentData(int id, Enchantment enchantment, int level,int delay,String position) {
		this.id=id;
		this.delay=delay;
		this.enchantment=enchantment;
		this.level=level;
		this.position=position;
	}
	public String getPosition(){
		return this.position;
	}
	public Enchantment getEnchantment() {
		return enchantment;
	}
	public int getLevel() {
		return level;
	}
	public int getDelay() {
		return delay;
	}
	public int getId(){
		return id;
	}
}
