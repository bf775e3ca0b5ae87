/*
 * Describes a teleport by direction, distance in blocks, delay and id; all four are fixed by the
 * constructor, which takes the delay as secondsdelay and stores it unchanged.
 */
package com.calsatia.TheGreatSwordArtOnlineRPG.Resources;

public class TeleportingData {
	private String direction;
	private int delay;
	private int id;
	private int blockamount;

	public TeleportingData(int id, String direction, int secondsdelay,int blockamount) {
		this.id = id;
		this.direction = direction;
		this.delay = secondsdelay;
		this.blockamount=blockamount;
	}
	public int getBlockAmount(){
		return this.blockamount;
	}
	public String getDirection() {
		return direction;
	}

	public int getId() {
		return id;
	}

	public int getDelay() {
		return delay;
	}
}
