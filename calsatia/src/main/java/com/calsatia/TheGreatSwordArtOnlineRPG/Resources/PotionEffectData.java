/*
 * Holds a Bukkit potion effect with an id and a delay, all set once in the constructor and exposed
 * through getters, with no checks on the values.
 */
package com.calsatia.TheGreatSwordArtOnlineRPG.Resources;

import org.bukkit.potion.PotionEffect;

public class PotionEffectData {
		private PotionEffect effect;
		private int delay;
		private int id;
		public PotionEffectData(int id, PotionEffect effect,int delay) {
			this.id=id;
			this.delay=delay;
			this.effect=effect;
		}
		public PotionEffect getEffect() {
			return effect;
		}
		public int getDelay() {
			return delay;
		}
		public int getId(){
			return id;
		}
}
