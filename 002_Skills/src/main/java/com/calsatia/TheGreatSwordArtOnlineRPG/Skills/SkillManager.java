/*
 * Keeps an in-memory map of skills keyed by name, rebuilt from the skill file manager on each
 * reload. Adding or removing a skill changes its file first and then reloads, so the map follows
 * the files. The constructor does not load, so the map stays empty until reload is first called.
 */
package com.calsatia.TheGreatSwordArtOnlineRPG.Skills;

import com.calsatia.TheGreatSwordArtOnlineRPG.SwordArtOnlineManager;
import com.calsatia.TheGreatSwordArtOnlineRPG.Tools.Restrictions;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Bukkit;

public class SkillManager {
	private SwordArtOnlineManager sao;
	private HashMap<String, Skill> skills = new HashMap<String, Skill>();
	private SkillFileManager fileManager;
	private SkillListener listener;
	
	public SkillManager(SwordArtOnlineManager sao)
	{
		this.sao = sao;
        this.fileManager = new SkillFileManager(sao.getPlugin());
        this.listener = new SkillListener(this, sao);
		
        // The executor and listener are registered only when skills are enabled, though both
        // objects are created either way.
        if(Restrictions.r().isSkillEnabled())
        {
	        sao.getPlugin().getCommand("saoskills").setExecutor(new SkillCommandExecutor(this));
	        Bukkit.getPluginManager().registerEvents(listener, sao.getPlugin());
        }
	}
	
	protected void addSkill(Skill skill)
	{
		// A name already present is ignored, so adding never overwrites a skill.
		if(!skills.containsKey(skill.getName()))
		{
			fileManager.saveSkill(skill);
			this.reload();
		}
	}
	
	protected void removeSkill(String skillid)
	{
		if(skills.containsKey(skillid))
		{
			// Inventories are cleaned while the skill is still in the map.
			sao.getInventoryManager().scanInventoriesAndRemoveSkill(this.getSkillById(skillid));
			fileManager.deleteSkill(skills.get(skillid));
			this.reload();
		}
	}
	
	public Skill getSkillById(String skillid)
	{
		if(skills.containsKey(skillid))
		{
			return skills.get(skillid);
		}
		else
		{
			return null;
		}
	}
	
	public SkillListener getListener()
	{
		return listener;
	}
	
	public void saveSkill(Skill skill)
	{
		fileManager.saveSkill(skill);
	}
	
	public List<String> getSkillIDs()
	{
		// The keys are copied into an array, so the list is a fixed-size snapshot that later
		// reloads do not change.
		return Arrays.asList(this.skills.keySet()
			.toArray(new String[this.skills.size()]));
	}
	
	public Skill[] getSkills()
	{
		return this.skills.values().toArray(new Skill[this.skills.values().size()]);
	}
	
	public void reload()
	{
		this.skills.clear();
		for(Skill skill : fileManager.loadSkills())
		{
			// When two loaded skills share a name, the later one replaces the earlier.
			this.skills.put(skill.getName(), skill);
		}
	}
}
