/*
 * Holds one particle effect setting: the effect, a count, a speed, three per-axis sizes, an id and
 * a delay, all set once in the constructor and read back through getters.
 */
package com.calsatia.SkillRessources;

import com.darkblade12.particleeffect.ParticleEffect;

public class ParticleEffectData
{
	private ParticleEffect effect;
	private int count;
	private float speed;
	private int sizex;
	private int sizey;
	private int sizez;
	private int id;
	private int delay;

	/**
	 * Values are stored unchecked, and with private fields and no setters they cannot change
	 * afterwards.
	 */
	public ParticleEffectData(ParticleEffect effect, int count, float speed, int sizex, int sizey, int sizez, int id, int delay)
	{
		this.effect=effect;
		this.count=count;
		this.speed=speed;
		this.sizex=sizex;
		this.sizey=sizey;
		this.sizez=sizez;
		this.id=id;
		this.delay=delay;
	}

	public ParticleEffect getEffect()
	{
		return this.effect;
	}

	public int getCount()
	{
		return this.count;
	}

	public float getSpeed()
	{
		return this.speed;
	}

	public int getSizeX()
	{
		return this.sizex;
	}

	public int getSizeY()
	{
		return this.sizey;
	}

	public int getSizeZ()
	{
		return this.sizez;
	}

	public int getId()
	{
		return this.id;
	}

	public int getDelay()
	{
		return this.delay;
	}

}
