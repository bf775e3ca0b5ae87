/*
 * Pairs a Bukkit PotionEffect with an integer delay and an id; the constructor stores them as
 * given and there are no setters.
 */
package com.calsatia.SkillRessources;

import org.bukkit.potion.PotionEffect;

public class PotionEffectData
{
	private PotionEffect effect;
	private int delay;
	private int id;
	
	public PotionEffectData(int id, PotionEffect effect, int delay)
	{
		this.id=id;
		this.delay=delay;
		this.effect=effect;
	}
	
	public PotionEffect getEffect()
	{
		return this.effect;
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
