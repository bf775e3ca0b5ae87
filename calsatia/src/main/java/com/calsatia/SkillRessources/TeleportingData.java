/*
 * Holds one teleport entry, made of a direction string, a block count, a delay and an id, all set
 * once by the constructor.
 */
package com.calsatia.SkillRessources;

public class TeleportingData
{

	private String direction;
	private int delay;
	private int id;
	private int blockamount;

	/**
	 * Arguments come as id, direction, delay, then block count, and none is range-checked.
	 */
	public TeleportingData(int id, String direction, int secondsdelay, int blockamount)
	{
		this.id = id;
		this.direction = direction;
		this.delay = secondsdelay;
		this.blockamount = blockamount;
	}

	public int getBlockAmount()
	{
		return this.blockamount;
	}

	public String getDirection()
	{
		return this.direction;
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
