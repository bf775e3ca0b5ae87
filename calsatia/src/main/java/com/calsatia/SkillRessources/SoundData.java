/*
 * Pairs a Bukkit Sound with an integer delay and an id, stored by the constructor and only read
 * back afterwards.
 */
package com.calsatia.SkillRessources;

import org.bukkit.Sound;

public class SoundData
{
	private Sound sound;
	private int delay;
	private int id;
	
	public SoundData(int id, Sound sound, int delay)
	{
		this.id=id;
		this.delay=delay;
		this.sound=sound;
	}
	
	public Sound getSound()
	{
		return this.sound;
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
