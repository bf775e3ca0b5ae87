/*
 * Holds one skill's settings: a name, a display name, three lore lines, three timings, a type
 * string, an enabled flag and nine lists of effect data, six used on activation and three on hit.
 * Each kind of data has the same four operations: add appends an entry, the array getter copies
 * the list into a new array, the id getter lists every entry's getId() in order, and remove drops
 * every entry whose id matches. SkillFileManager builds skills from disk through the constructor,
 * setters and add methods, and saves them by reading the getters. A new field is therefore kept
 * across a restart only if SkillFileManager writes it and reads it back.
 */
package com.calsatia.TheGreatSwordArtOnlineRPG.Skills;

import com.calsatia.SkillRessources.EnchantMentData;
import com.calsatia.SkillRessources.LaunchData;
import com.calsatia.SkillRessources.ParticleEffectData;
import com.calsatia.SkillRessources.PotionEffectData;
import com.calsatia.SkillRessources.SoundData;
import com.calsatia.SkillRessources.TeleportingData;

import java.util.ArrayList;
import java.util.List;

/**
 * A skill definition: names, three lore lines, timing values and effect data. On-use effects and
 * on-hit effects are kept in separate lists.
 */
public class Skill {

	/**
	 * The types are plain strings; the type field is written to skilldata.yml and read back
	 * verbatim, so a loaded type equals one of these constants only if the stored text is
	 * identical.
	 */
	public final static String TYPE_UNIVERSAL = "universal";
	public final static String TYPE_SWORD = "sword";
	public final static String TYPE_AXE = "axe";
	public final static String TYPE_BOW = "bow";

	/**
	 * Has no setter. SkillFileManager uses it as the skill's folder name and passes the folder
	 * name back in on load, so it identifies the skill on disk.
	 */
	private String name;
	/**
	 * loadSkills translates '&' colour codes before passing it in, so a loaded display name holds
	 * section-sign colour codes.
	 */
	private String displayname;
	/**
	 * Always exactly three lore lines. setLore and getLore accept positions 0 to 2 only.
	 */
	private String[] lore = { "", "", "" };
	/**
	 * Every timing starts at 5, and the setters ignore values of 0 or below, so the timings stay
	 * positive.
	 */
	private int loadingtime = 5;
	private int cooldown = 5;
	private int duration = 5;

	/**
	 * The constructor replaces this default with whatever type it is given. setType checks
	 * nothing, so values outside the TYPE constants, or null, are stored as is.
	 */
	private String type = TYPE_UNIVERSAL;

	/**
	 * New skills stay disabled until setSkillEnabled(true).
	 */
	private boolean enabled = false;

	/**
	 * Each list keeps insertion order and accepts several entries with the same id; nothing here
	 * checks ids for uniqueness.
	 */
	private ArrayList<EnchantMentData> enchantMentDatas = new ArrayList<EnchantMentData>();
	private ArrayList<LaunchData> launchDatas = new ArrayList<LaunchData>();
	private ArrayList<ParticleEffectData> particleEffectDatas = new ArrayList<ParticleEffectData>();
	private ArrayList<PotionEffectData> potioneffects = new ArrayList<PotionEffectData>();
	private ArrayList<SoundData> soundDatas = new ArrayList<SoundData>();
	private ArrayList<TeleportingData> teleportingDatas = new ArrayList<TeleportingData>();

	/**
	 * These mirror the on-use sound, particle and potion lists; SkillFileManager saves them to
	 * their own files, hitsounds.txt, hitparticles.txt and enemyeffects.txt.
	 */
	private ArrayList<SoundData> onHitSounds = new ArrayList<SoundData>();
	private ArrayList<ParticleEffectData> onHitParticles = new ArrayList<ParticleEffectData>();
	private ArrayList<PotionEffectData> onHitenemyeffects = new ArrayList<PotionEffectData>();

	/**
	 * Lore, timings, the enabled flag and every list start at their defaults; loadSkills fills
	 * them in afterwards through the setters and add methods.
	 */
	public Skill(String name, String displayname, String type) {
		this.name = name;
		this.displayname = displayname;
		setType(type);
	}

	/**
	 * Each add method appends without checking for null or for an id already in the list.
	 */
	public void addOnHitPotionEffectData(PotionEffectData potionEffectData) {
		onHitenemyeffects.add(potionEffectData);
	}

	/**
	 * Each array getter returns a new array, so changing the array leaves the skill's list
	 * unchanged.
	 */
	public PotionEffectData[] getOnHitPotionEffectDatas() {
		// An array of exactly size() is filled and returned by toArray, so its length equals the
		// list size, 0 for an empty list. The elements are the same data objects, so changing one
		// through the array changes the skill's entry.
		return onHitenemyeffects.toArray(new PotionEffectData[onHitenemyeffects.size()]);
	}

	/**
	 * Each id list follows list order and keeps duplicate ids.
	 */
	public List<Integer> getOnHitPotionEffectDatasId() {
		ArrayList<Integer> ids = new ArrayList<Integer>();
		for (PotionEffectData s : onHitenemyeffects) {
			// Example: entries with ids 2, 5 and 2 give [2, 5, 2].
			ids.add(s.getId());
		}
		return ids;
	}

	/**
	 * Each remove method matches entries by getId(); an unknown id leaves the list unchanged.
	 */
	public void removeOnHitPotionEffectData(int id) {
		for (int i = 0; i < onHitenemyeffects.size(); i++) {
			if (onHitenemyeffects.get(i).getId() == id) {
				onHitenemyeffects.remove(onHitenemyeffects.get(i));
				// Steps back because removal shifts the rest left. With ids [3, 3, 4] and id 3,
				// index 0 is removed, the list becomes [3, 4], i returns to 0, and the second 3 is
				// removed too, leaving [4].
				i--;
			}
		}
	}

	public void addOnHitParticleEffectData(ParticleEffectData particleEffectData) {
		onHitParticles.add(particleEffectData);
	}

	public ParticleEffectData[] getOnHitParticleEffectDatas() {
		// Same copying pattern as the on-hit potion getter.
		return onHitParticles.toArray(new ParticleEffectData[onHitParticles.size()]);
	}

	public List<Integer> getOnHitParticleEffectDatasId() {
		ArrayList<Integer> ids = new ArrayList<Integer>();
		for (ParticleEffectData s : onHitParticles) {
			ids.add(s.getId());
		}
		return ids;
	}

	public void removeOnHitParticleEffectData(int id) {
		// Uses the same step-back loop, so every entry with a matching id goes, not only the
		// first.
		for (int i = 0; i < onHitParticles.size(); i++) {
			if (onHitParticles.get(i).getId() == id) {
				onHitParticles.remove(onHitParticles.get(i));
				i--;
			}
		}
	}

	public void addOnHitSoundData(SoundData sound) {
		onHitSounds.add(sound);
	}

	public SoundData[] getOnHitSoundDatas() {
		return onHitSounds.toArray(new SoundData[onHitSounds.size()]);
	}

	public List<Integer> getOnHitSoundDatasId() {
		ArrayList<Integer> ids = new ArrayList<Integer>();
		for (SoundData s : onHitSounds) {
			ids.add(s.getId());
		}
		return ids;
	}

	public void removeOnHitSoundData(int id) {
		for (int i = 0; i < onHitSounds.size(); i++) {
			if (onHitSounds.get(i).getId() == id) {
				onHitSounds.remove(onHitSounds.get(i));
				i--;
			}
		}
	}

	/**
	 * Teleport entries are saved by SkillFileManager to teleports.txt as id, direction, delay and
	 * block amount.
	 */
	public void addTeleportingData(TeleportingData teleportingData) {
		teleportingDatas.add(teleportingData);
	}

	public TeleportingData[] getTeleportingDatas() {
		return teleportingDatas.toArray(new TeleportingData[teleportingDatas.size()]);
	}

	public List<Integer> getTeleportingDatasId() {
		ArrayList<Integer> ids = new ArrayList<Integer>();
		for (TeleportingData s : teleportingDatas) {
			ids.add(s.getId());
		}
		return ids;
	}

	public void removeTeleportingData(int id) {
		for (int i = 0; i < teleportingDatas.size(); i++) {
			if (teleportingDatas.get(i).getId() == id) {
				teleportingDatas.remove(teleportingDatas.get(i));
				i--;
			}
		}
	}

	/**
	 * On-use sounds go to sounds.txt; the on-hit list above goes to hitsounds.txt.
	 */
	public void addSoundData(SoundData soundData) {
		soundDatas.add(soundData);
	}

	public SoundData[] getSoundDatas() {
		return soundDatas.toArray(new SoundData[soundDatas.size()]);
	}

	public List<Integer> getSoundDatasId() {
		ArrayList<Integer> ids = new ArrayList<Integer>();
		for (SoundData s : soundDatas) {
			ids.add(s.getId());
		}
		return ids;
	}

	public void removeSoundData(int id) {
		for (int i = 0; i < soundDatas.size(); i++) {
			if (soundDatas.get(i).getId() == id) {
				soundDatas.remove(soundDatas.get(i));
				i--;
			}
		}
	}

	/**
	 * This on-use list is saved to owneffects.txt, while the on-hit potion list goes to
	 * enemyeffects.txt.
	 */
	public void addPotionEffectData(PotionEffectData potionEffectData) {
		potioneffects.add(potionEffectData);
	}

	public PotionEffectData[] getPotionEffectDatas() {
		return potioneffects.toArray(new PotionEffectData[potioneffects.size()]);
	}

	public List<Integer> getPotionEffectDatasId() {
		ArrayList<Integer> ids = new ArrayList<Integer>();
		for (PotionEffectData s : potioneffects) {
			ids.add(s.getId());
		}
		return ids;
	}

	public void removePotionEffectData(int id) {
		for (int i = 0; i < potioneffects.size(); i++) {
			if (potioneffects.get(i).getId() == id) {
				potioneffects.remove(potioneffects.get(i));
				i--;
			}
		}
	}

	/**
	 * On-use particles go to particles.txt; the on-hit particles go to hitparticles.txt.
	 */
	public void addParticleEffectData(ParticleEffectData particleEffectData) {
		particleEffectDatas.add(particleEffectData);
	}

	public ParticleEffectData[] getParticleEffectDatas() {
		return particleEffectDatas.toArray(new ParticleEffectData[particleEffectDatas.size()]);
	}

	public List<Integer> getParticleEffectDatasId() {
		ArrayList<Integer> ids = new ArrayList<Integer>();
		for (ParticleEffectData s : particleEffectDatas) {
			ids.add(s.getId());
		}
		return ids;
	}

	public void removeParticleEffectData(int id) {
		for (int i = 0; i < particleEffectDatas.size(); i++) {
			if (particleEffectDatas.get(i).getId() == id) {
				particleEffectDatas.remove(particleEffectDatas.get(i));
				i--;
			}
		}
	}

	/**
	 * Launch entries are saved to launches.txt, with their amplifier stored as a decimal number.
	 */
	public void addLaunchData(LaunchData launchData) {
		launchDatas.add(launchData);
	}

	public LaunchData[] getLaunchDatas() {
		return launchDatas.toArray(new LaunchData[launchDatas.size()]);
	}

	public List<Integer> getLaunchDatasId() {
		ArrayList<Integer> ids = new ArrayList<Integer>();
		for (LaunchData s : launchDatas) {
			ids.add(s.getId());
		}
		return ids;
	}

	public void removeLaunchdata(int id) {
		for (int i = 0; i < launchDatas.size(); i++) {
			if (launchDatas.get(i).getId() == id) {
				launchDatas.remove(launchDatas.get(i));
				i--;
			}
		}
	}

	/**
	 * Enchantment entries are saved to enchantments.txt, each as five fields.
	 */
	public void addEnchantMentData(EnchantMentData enchantMentData) {
		enchantMentDatas.add(enchantMentData);
	}

	public EnchantMentData[] getEnchantMentDatas() {
		return enchantMentDatas.toArray(new EnchantMentData[enchantMentDatas.size()]);
	}

	public List<Integer> getEnchantMentDatasId() {
		ArrayList<Integer> ids = new ArrayList<Integer>();
		for (EnchantMentData s : enchantMentDatas) {
			ids.add(s.getId());
		}
		return ids;
	}

	public void removeEnchantMentData(int id) {
		for (int i = 0; i < enchantMentDatas.size(); i++) {
			if (enchantMentDatas.get(i).getId() == id) {
				enchantMentDatas.remove(enchantMentDatas.get(i));
				i--;
			}
		}
	}

	/**
	 * A value of 0 or below is ignored: setLoadingTime(0) keeps the previous value, 5 by default.
	 */
	public void setLoadingTime(int time) {
		if (time > 0) {
			loadingtime = time;
		}
	}

	public void setCoolDownTime(int time) {
		// loadSkills passes getInt results, which are 0 for a missing key, so a file without
		// cooldown leaves it at 5.
		if (time > 0) {
			cooldown = time;
		}
	}

	public void setDurationTime(int time) {
		// Same rule: setDurationTime(-3) or a missing duration key keeps the current value.
		if (time > 0) {
			duration = time;
		}
	}

	public void setDisplayName(String displayname) {
		this.displayname = displayname;
	}

	public int getLoadingTime() {
		return loadingtime;
	}

	public int getCoolDownTime() {
		return cooldown;
	}

	public int getDurationTime() {
		return duration;
	}

	public String getDisplayName() {
		return displayname;
	}

	public String getName() {
		return name;
	}

	/**
	 * Positions outside 0 to 2 are ignored silently.
	 */
	public void setLore(int position, String lore) {
		if (position >= 0 && position < 3) {
			this.lore[position] = lore;
		}
	}

	/**
	 * Returns null for positions outside 0 to 2.
	 */
	public String getLore(int position) {
		// saveSkill asks only for positions 0 to 2, so the null branch is not reached when saving.
		if (position >= 0 && position < 3) {
			return lore[position];
		} else {
			return null;
		}
	}

	/**
	 * Saved under "enabled"; loadSkills reads it with getBoolean, which gives false for a missing
	 * key, so such a skill loads disabled.
	 */
	public void setSkillEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public String getType() {
		return type;
	}

	/**
	 * The constructor calls this too, so a new skill takes whatever type string it is given.
	 */
	public void setType(String type) {
		this.type = type;
	}

}
