package com.calsatia.TheGreatSwordArtOnlineRPG.Skills;

import com.calsatia.SkillRessources.Utilities;
import com.calsatia.TheGreatSwordArtOnlineRPG.SwordArtOnlineManager;
import com.calsatia.TheGreatSwordArtOnlineRPG.TheGreatSwordArtOnlineRPG;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * Keeps the skills keyed by name. The map is rebuilt from SkillFileManager, so storage is
 * what counts.
 */
public class SwordSkillManager {

	private SwordArtOnlineManager sao;
	private HashMap<String, Skill> skills = new HashMap<String, Skill>();
	private SkillFileManager fileManager;
	private SkillListener listener;

	public SwordSkillManager(SwordArtOnlineManager sao, TheGreatSwordArtOnlineRPG plugin) {

		// Initialize variables.
		this.sao = sao;
		fileManager = new SkillFileManager(plugin);
		listener = new SkillListener(this, sao);
		// The listener is always created but registered only when skills are enabled; getListener
		// returns it either way.
		if(this.sao.getRestrictions().isSkillEnabled()){
		sao.getPlugin().getCommand("saoskills").setExecutor(new SwordSkillCommandExecutor(this));
		//register the listener with the PluginManager of Bukkit
		Bukkit.getPluginManager().registerEvents(listener, sao.getPlugin());
		}

	}

	/*
	 * Adds a skill to the manager
	 * 
	 * @param skill
	 */
	protected void addSkill(Skill skill) {
		// A name that is already loaded is ignored, not overwritten; saveSkill is the way to store
		// changes.
		if (!skills.containsKey(skill.getName())) {
			fileManager.saveSkill(skill);
			// Reloads after saving, so the map holds what storage returns.
			reloadSkills();
		}
	}

	/*
	 * Deletes a skill from the manager
	 * 
	 * @param skillid
	 */
	protected void removeSkill(String skillid) {
		if (skills.containsKey(skillid)) {
			// Inventories are scanned before the file is deleted, while the skill can still be
			// looked up by id.
			sao.getInventoryManager().scanInventoriesAndRemoveSkill(this.getSkillById(skillid));
			fileManager.deleteSkill(skills.get(skillid));
			reloadSkills();
		}
	}

	/*
	 * Returns true if the item is a skillitem
	 * 
	 * @param item
	 * 
	 * @return boolean
	 */
	protected boolean isSkillItem(ItemStack item) {
		return Utilities.getUtilities().compareItemNames(item, sao.getMessageBox().DISPLAYNAME_SKILLS, sao.getMessageBox().LORE_SKILLS, Material.CLAY_BALL,
				new int[1]);
	}
	/*
	 * Return the skill from the manager by the identifier
	 * 
	 * @param skillid
	 * @return skill can be null
	 */
	public Skill getSkillById(String skillid) {
		// Returns null for an unknown id.
		if (skills.containsKey(skillid)) {
			return skills.get(skillid);
		} else {
			return null;
		}
	}

	/*
	 * Getter Methods
	 * 
	 * Returns the SkillListener
	 */
	public SkillListener getListener() {
		return listener;
	}

	/*
	 * Saves a skill
	 * 
	 * @param skill
	 */
	public void saveSkill(Skill skill) {
		// Writes to storage without reloading, so the map is unchanged until reloadSkills runs.
		fileManager.saveSkill(skill);
	}

	/*
	 * Getter Methods
	 * 
	 * Returns a list of the identifiers of the skills
	 */
	public List<String> getSkillIDs() {
		// A fixed-size snapshot: add or remove on it throws UnsupportedOperationException, and
		// later reloads do not change it.
		return Arrays.asList(skills.keySet().toArray(new String[skills.size()]));
	}

	/*
	 * Getter Methods
	 * 
	 * Returns all skills in the manager
	 */
	public Skill[] getSkills() {
		return skills.values().toArray(new Skill[skills.values().size()]);
	}

	/*
	 * Skill commands live under /saoskills, so /sao claims none of them.
	 */
	public boolean isCommand(Player player, String[] args) {
		return false;
	}

	/*
	 * Shows the /saoskills help page asked for, through the command's own executor.
	 */
	public void printCommands(Player player, String page) {
		sao.getPlugin().getCommand("saoskills").getExecutor().onCommand(player, sao.getPlugin().getCommand("saoskills"), "saoskills", new String[] { page });
	}

	/*
	 * Reloads all skills
	 */
	public void reloadSkills() {
		// Clears first so that skills deleted from storage disappear. If two loaded skills share a
		// name, the later one wins.
		this.skills.clear();
		for (Skill skill : fileManager.loadSkills()) {
			this.skills.put(skill.getName(), skill);
		}
	}

}
