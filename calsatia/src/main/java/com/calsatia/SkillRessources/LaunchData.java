/*
 * Holds one launch entry, made of a direction string, an integer delay, a double amplifier and an
 * id, all fixed at construction since no setters exist.
 */
package com.calsatia.SkillRessources;

public class LaunchData
{
	
	public static final String RIGHT = "right";
	public static final String LEFT = "left";
	public static final String DOWN = "down";
	public static final String UP = "up";
	public static final String FORWARD = "forward";
	public static final String BACK = "back";

	/**
	 * Not checked against the six direction constants, so any string, null included, is stored.
	 */
	private String direction;
	private int delay;
	private double amplifier;
	private int id;
	
	public LaunchData(int id, String direction, int secondsdelay, double amplifier)
	{
		this.id=id;
		this.direction=direction;
		this.delay=secondsdelay;
		this.amplifier=amplifier;
	}
	
	public String getDirection()
	{
		return this.direction;
	}
	
	public double getAmplifier()
	{
		return this.amplifier;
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
