/*
 * Pairs a Bukkit sound with an id and a delay; the three values are fixed at construction and only
 * read through getters.
 */
package com.calsatia.TheGreatSwordArtOnlineRPG.Resources;

import org.bukkit.Sound;

public class SoundData {
	private Sound sound;
	private int delay;
	private int id;
	public SoundData(int id,Sound sound,int delay) {
		this.id=id;
		this.delay=delay;
		this.sound=sound;
	}
	public Sound getSound() {
		return sound;
	}
	public int getDelay() {
		return delay;
	}
	public int getId(){
		return id;
	}
}
