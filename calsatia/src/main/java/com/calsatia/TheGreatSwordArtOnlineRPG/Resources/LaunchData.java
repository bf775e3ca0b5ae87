/*
 * Describes a launch by a direction string, a delay and a double amplifier, tagged with an id;
 * each field is set once by the constructor and only read afterwards.
 */
package com.calsatia.TheGreatSwordArtOnlineRPG.Resources;

public class LaunchData {
	public static final String RIGHT="right";
	public static final String LEFT="left";
	public static final String DOWN="down";
	public static final String UP="up";
	public static final String FORWARD="forward";
	public static final String BACK="back";
    private String direction;
    private int delay;
    private double amplifier;
    private int id;
	/**
	 * The delay arrives as secondsdelay and is stored without conversion, so getDelay returns the
	 * same number.
	 */
	public LaunchData(int id,String direction,int secondsdelay,double amplifier) {
		this.id=id;
		this.direction=direction;
		this.delay=secondsdelay;
		this.amplifier=amplifier;
	}
	public String getDirection() {
		return direction;
	}
	public double getAmplifier() {
		return amplifier;
	}

	public int getId(){
		return id;
	}
	public int getDelay(){
		return delay;
	}
}
