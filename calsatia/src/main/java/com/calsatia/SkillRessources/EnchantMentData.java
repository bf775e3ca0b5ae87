/*
 * Immutable holder pairing a Bukkit enchantment and its level with a delay, an id and an
 * equipment-position string. The constructor stores its five arguments as given, and since there
 * are no setters the getters only read them back.
 */
package com.calsatia.SkillRessources;

import org.bukkit.enchantments.Enchantment;

public class EnchantMentData
{
	
	public static final String POSITION_HELMET = "helmet";
	public static final String POSITION_LEGGINGS = "leggings";
	public static final String POSITION_CHESTPLATE = "chestplate";
	public static final String POSITION_BOOTS = "boots";
	public static final String POSITION_WEAPON = "weaponhand";
	private Enchantment enchantment;
	private int level;
	private int delay;
	private int id;
	/**
	 * Any string is accepted here; nothing checks it against the POSITION_ constants above.
	 */
	private String position;
	public EnchantMentData(int id, Enchantment enchantment, int level, int delay, String position)
	{
		this.id=id;
		this.delay=delay;
		this.enchantment=enchantment;
		this.level=level;
		this.position=position;
	}
	
	public String getPosition()
	{
		return this.position;
	}
	
	public Enchantment getEnchantment()
	{
		return this.enchantment;
	}
	
	public int getLevel()
	{
		return this.level;
	}
	
	public int getDelay()
	{
		return this.delay;
	}
	
	public int getId()
	{
		return this.id;
	}

}
