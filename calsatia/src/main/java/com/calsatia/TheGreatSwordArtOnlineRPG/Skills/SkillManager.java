/*
 * Keeps an in-memory map of skills keyed by name, backed by a SkillFileManager. addSkill and
 * removeSkill write to the file store first and then rebuild the map with reload, so after each
 * such change the map matches what loadSkills returns. The constructor never calls reload, so the
 * map stays empty until something does.
 */
package com.calsatia.TheGreatSwordArtOnlineRPG.Skills;

import com.calsatia.TheGreatSwordArtOnlineRPG.SwordArtOnlineManager;
import com.calsatia.TheGreatSwordArtOnlineRPG.Tools.Restrictions;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Bukkit;

public class SkillManager {
	private HashMap<String, Skill> skills = new HashMap<String, Skill>();
	private SkillFileManager fileManager;
	private SkillListener listener;

	/**
	 * The listener is created in every case, but the saoskills command and the listener's events
	 * are only hooked up when Restrictions reports skills as enabled.
	 */
	public SkillManager(SwordArtOnlineManager sao) {
		fileManager = new SkillFileManager(sao.getPlugin());
		this.listener = new SkillListener(this, sao);
		if(Restrictions.r().isSkillEnabled()){
			sao.getPlugin().getCommand("saoskills").setExecutor(new SkillCommandExecutor(this));
			Bukkit.getPluginManager().registerEvents(listener, sao.getPlugin());
		}
	}

	protected void addSkill(Skill skill) {
		// A name already in the map is ignored, so this method never replaces an existing skill.
		if (!skills.containsKey(skill.getName())) {
			fileManager.saveSkill(skill);
			reload();
		}
	}

	protected void removeSkill(String skillid) {
		if (skills.containsKey(skillid)) {
			fileManager.deleteSkill(skills.get(skillid));
			reload();
		}
	}

	public Skill getSkillById(String skillid) {
		if (skills.containsKey(skillid)) {
			return skills.get(skillid);
		}
		return null;
	}

	public SkillListener getListener() {
		return this.listener;
	}

	/**
	 * Writes to the file store without reloading, so the map keeps its old state until reload
	 * runs.
	 */
	public void saveSkill(Skill skill) {
		fileManager.saveSkill(skill);
	}

	public List<String> getSkillIDs() {
		// The keys are copied into an array first, so the returned fixed-size list does not follow
		// later changes to the map.
		return Arrays.asList(skills.keySet().toArray(new String[skills.size()]));
	}

	public Skill[] getSkills() {
		return skills.values().toArray(new Skill[skills.values().size()]);
	}

	public void reload() {
		// Clearing first drops skills no longer returned by the file store; if two loaded skills
		// share a name, the later one replaces the earlier.
		this.skills.clear();
		for (Skill skill : fileManager.loadSkills()) {
			this.skills.put(skill.getName(), skill);
		}
	}
}
