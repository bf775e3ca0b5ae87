/*
 * Holds the settings of one sword skill: its names, three description lines, the enchantments, the
 * potion effects for its user and for enemies, an optional particle effect and sound, an enabled
 * flag and three time values. The constructor fills every list and text with empty defaults and
 * each time with 5, and the time setters keep the times positive. The list getters hand out the
 * lists the skill holds, so callers fill them in place.
 */
package com.calsatia.TheGreatSwordArtOnlineRPG.Skills;

import com.calsatia.MyUtilities.EnchantmentData;
import com.calsatia.MyUtilities.ParticleEffectData;
import com.calsatia.MyUtilities.ParticleEffects;
import com.calsatia.MyUtilities.PotionEffectData;

import java.util.ArrayList;

import org.bukkit.Sound;

public class SwordSkill
{
	private String skillname;

	private String displayname;
	public String descriptionline2;
	public String descriptionline3;
	public String descriptionline4;	

	private ArrayList<EnchantmentData> enchantmentsArrayList;
	private ArrayList<PotionEffectData> owneffects;
	private ArrayList<PotionEffectData> enemyeffects;
	/**
	 * Stays null until setParticleEffect is called, as sound does until setSound.
	 */
	private ParticleEffectData particleeffect;
	private Sound sound; 

	public boolean enabled;

	private int loadingtime;
	private int cooldown;
	private int duration;

	public SwordSkill(String skillname, String displayname)
	{		
		this.loadingtime = 5;
		this.cooldown = 5;
		this.duration = 5;

		this.descriptionline2 = "";
		this.descriptionline3 = "";
		this.descriptionline4 = "";

		this.owneffects = new ArrayList<PotionEffectData>();
		this.enemyeffects = new ArrayList<PotionEffectData>();		
		this.enchantmentsArrayList = new ArrayList<EnchantmentData>();

		this.enabled = false;
		this.skillname = skillname;
		this.displayname = displayname;

		// For example, new SwordSkill("slash", "") or a null display name makes getDisplayName
		// return "slash".
		if(displayname == null || displayname.equals(""))
			this.displayname = skillname;
	}

	/**
	 * Sets the particle effect
	 */
	public void setParticleEffect(final ParticleEffects effect, final int count, final float speed, final float sizex , final float sizey , final float sizez)
	{
		particleeffect = new ParticleEffectData(effect,count,speed,sizex,sizey,sizez);
	}	

	/**
	 * Returns a list of potion effects affecting the player.
	 * @return
	 */
	public ArrayList<PotionEffectData> getOwnEffects()
	{
		// The returned list is the skill's own, so adding to it changes the skill.
		return owneffects;
	}

	/**
	 * Returns a list of potion effects affecting enemies.
	 * @return
	 */
	public ArrayList<PotionEffectData> getEnemyEffects()
	{
		return enemyeffects;
	}

	/**
	 * Sets the sound
	 * @param sound
	 */
	public void setSound(Sound sound)
	{
		this.sound = sound;
	}

	/**
	 * Sets the loading time
	 * @param time
	 */
	public void setLoadingTime(int time)
	{
		// Zero or negative values are ignored, so setLoadingTime(0) leaves the earlier value, 5 on
		// a new skill; the other two time setters follow the same rule.
		if(time > 0)
			loadingtime = time;
	}

	/**
	 * Sets the cooldown
	 * @param time
	 */
	public void setCoolDownTime(int time)
	{
		if(time > 0)
			cooldown = time;
	}

	/**
	 * Sets the duration time
	 * @param time
	 */
	public void setDurationTime(int time)
	{
		if(time > 0)
			duration = time;
	}

	/**
	 * Numbering starts at 2 to match the field names; 1 or any other number gives an empty string.
	 */
	public String getDescription(int number)
	{
		switch(number)
		{
		case 2:
			return this.descriptionline2;
		case 3:
			return this.descriptionline3;
		case 4:
			return this.descriptionline4;
		default: return "";
		}
	}

	public Sound getSound()
	{
		return sound;
	}

	public ArrayList<EnchantmentData> getEnchantments()
	{
		return this.enchantmentsArrayList;
	}

	public ParticleEffectData getParticleEffectData()
	{
		return particleeffect;
	}

	public int getLoadingTime()
	{
		return loadingtime;
	}

	public int getCoolDownTime()
	{
		return cooldown;
	}

	public int getDurationTime()
	{
		return duration;
	}

	public String getDisplayName()
	{
		return displayname;
	}

	public String getName()
	{
		return skillname;
	}
}
