/*
 * Saves sword skills to and loads them from the plugin data folder, in a Skills directory holding
 * one subdirectory per skill, named by the skill name. saveSkill fills skilldata.yml with the
 * display name, times and enabled flag, and writes the enchantments and both potion effect lists
 * as one semicolon-separated line per entry in three text files. loadSkills rebuilds each skill
 * from those four files and puts it into the caller's map under its directory name, so a skill's
 * name survives the round trip. Both methods print any exception and return false instead of
 * throwing.
 */
package com.calsatia.TheGreatSwordArtOnlineRPG.Skills;

import com.calsatia.MyUtilities.EnchantmentData;
import com.calsatia.MyUtilities.PotionEffectData;
import com.calsatia.MyUtilities.ServerUtilities;
import com.calsatia.TheGreatSwordArtOnlineRPG.TheGreatSwordArtOnlineRPG;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import net.minecraft.util.org.apache.commons.io.FileUtils;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class SwordSkillFileManager 
{
	private TheGreatSwordArtOnlineRPG plugin;

	public SwordSkillFileManager(TheGreatSwordArtOnlineRPG plugin)
	{
		this.plugin = plugin;
	}
	
	protected boolean saveSkill(SwordSkill skill)
	{
		try 
		{
			// Runs first so the skill directory exists before skill.yml is copied and the files
			// are written into it.
			createSkillFolder(skill.getName());		
			
			File skilldata = new File(plugin.getDataFolder() + "/Skills/" + skill.getName(), "skilldata.yml");
			// The bundled skill.yml is copied only for a new skill, so keys that saveSkillData does
			// not set keep whatever the file holds, such as descriptions, sound and particles.
			if (!skilldata.exists())
				ServerUtilities.copyFile(plugin.getResource("skill.yml"), skilldata);
			
			FileConfiguration dataconfig = new YamlConfiguration();		
			dataconfig.load(skilldata);
			
			saveSkillData(skill, dataconfig);
			// The three text files are written separately. A failure in any of them is printed and
			// makes saveSkill return false.
			saveEnchantments(skill);
			saveOwnEffects(skill);
			saveEnemyEffects(skill);

			// The YAML is saved after the text files, so if one of them throws, skilldata.yml on
			// disk stays as it was while text files written before the failure keep their new
			// content.
			dataconfig.save(skilldata);
			
			return true;
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		return false;
	}	
	
	/**
	 * Writes the five keys loadSkills reads back with getString, getInt and getBoolean; the
	 * display name is stored as held, so colour codes already translated on load are saved in
	 * translated form.
	 */
	private void saveSkillData(SwordSkill skill, FileConfiguration dataconfig)
	{		
		dataconfig.set("displayname", skill.getDisplayName());		
		dataconfig.set("cooldown", skill.getCoolDownTime());
		dataconfig.set("loading", skill.getLoadingTime());
		dataconfig.set("duration", skill.getDurationTime());	
		dataconfig.set("enabled", skill.enabled);
	}
	
	private void saveEnemyEffects(SwordSkill skill)
	{
		try 
		{			
			File enemyeffects = new File(plugin.getDataFolder() + "/Skills/" + skill.getName(), "enemyeffects.txt");
			
			ArrayList<String> data = new ArrayList<String>();
			for(int i = 0; i < skill.getEnemyEffects().size(); i++)
			{
				// Each line is name;time;amplifier, e.g. a time of 100 and amplifier 1 give
				// "<name>;100;1", which loadSkills accepts because it needs three fields with the
				// last two numeric.
				data.add(skill.getEnemyEffects().get(i).potiontype.getName() + ";" + skill.getEnemyEffects().get(i).time + ";" + skill.getEnemyEffects().get(i).amplifier);
			}
			
			// writeLines replaces the file's content, so an empty list leaves an empty file and
			// loading then adds no effects.
			FileUtils.writeLines(enemyeffects,data);			
		} 
		catch (Exception e) 
		{
			// Wrapping in an unchecked exception carries the failure out to saveSkill's catch.
			throw new RuntimeException(e);
		}
	}
	
	private void saveOwnEffects(SwordSkill skill)
	{
			
		try 
		{
			File owneffects = new File(plugin.getDataFolder() + "/Skills/" + skill.getName(), "owneffects.txt");
			
			ArrayList<String> data = new ArrayList<String>();
			for(int i = 0; i < skill.getOwnEffects().size(); i++)
			{
				data.add(skill.getOwnEffects().get(i).potiontype.getName() + ";" + skill.getOwnEffects().get(i).time + ";" + skill.getOwnEffects().get(i).amplifier);				
			}
			
			FileUtils.writeLines(owneffects,data);		
		} 
		catch (Exception e) 
		{
			throw new RuntimeException(e);
		}
	}
	
	private void saveEnchantments(SwordSkill skill)
	{		
		try 
		{
			File enchantments = new File(plugin.getDataFolder() + "/Skills/" + skill.getName(), "enchantments.txt");
			
			ArrayList<String> data = new ArrayList<String>();
			for(int i = 0; i < skill.getEnchantments().size(); i++)
			{
				// Each line is name;level, e.g. level 3 gives "<name>;3", matching the two fields
				// the loader needs.
				data.add(skill.getEnchantments().get(i).enchantment.getName() + ";" + skill.getEnchantments().get(i).level);
			}
			
			FileUtils.writeLines(enchantments, data);			
		} 
		catch (Exception e) 
		{
			throw new RuntimeException(e);
		}
	}	
	
	protected boolean loadSkills(HashMap<String,SwordSkill> skills)
	{
		try 
		{
			// The map is cleared first, so an exception partway through leaves only the skills
			// read before it, and false is returned.
			skills.clear();
			createSkillFolder(null);
			// Each entry name becomes both the directory to read and the skill's name.
			String[] files = new File(plugin.getDataFolder() + "/Skills").list();
			
			for(int i = 0; i < files.length; i++)
			{
				FileConfiguration file = new YamlConfiguration();				

				//Files of this skill
				File owneffects = new File(plugin.getDataFolder() + "/Skills/" + files[i], "owneffects.txt");
				File enemyeffects = new File(plugin.getDataFolder() + "/Skills/" + files[i], "enemyeffects.txt");
				File enchantments = new File(plugin.getDataFolder() + "/Skills/" + files[i], "enchantments.txt");
				File skilldata = new File(plugin.getDataFolder() + "/Skills/" + files[i], "skilldata.yml");
				
				// An entry without skilldata.yml, such as a stray file, is skipped.
				if (!skilldata.exists())
					continue;
				file.load(skilldata);

				// translateAlternateColorCodes turns '&' codes into colour codes, e.g. "&cSlash"
				// into red "Slash"; an empty display name falls back to the directory name in the
				// constructor.
				SwordSkill skill = new SwordSkill(files[i], ChatColor.translateAlternateColorCodes('&', file.getString("displayname")));
			
				// A missing key reads as 0, which the setters ignore, so that time stays at the
				// default 5.
				skill.setCoolDownTime(file.getInt("cooldown"));
				skill.setDurationTime(file.getInt("duration"));
				skill.setLoadingTime(file.getInt("loading"));
				
				skill.descriptionline2 = ChatColor.translateAlternateColorCodes('&',file.getString("descriptionline2"));
				skill.descriptionline3 = ChatColor.translateAlternateColorCodes('&',file.getString("descriptionline3"));
				skill.descriptionline4 = ChatColor.translateAlternateColorCodes('&',file.getString("descriptionline4"));		

				skill.enabled = file.getBoolean("enabled");
				
				// The sound and particle effect are set only when the name resolves, otherwise
				// they stay null.
				if(ServerUtilities.getSoundByName(file.getString("sound-name")) != null)
					skill.setSound(ServerUtilities.getSoundByName(file.getString("sound-name")));
				
				if(ServerUtilities.getParticleByName(file.getString("particle-effect-name")) != null)
					skill.setParticleEffect(ServerUtilities.getParticleByName(file.getString("particle-effect-name")), file.getInt("particle-effect-count"), (float)file.getDouble("particle-effect-speed"), (float)file.getDouble("particle-effect-sizex"), (float)file.getDouble("particle-effect-sizey"), (float)file.getDouble("particle-effect-sizez"));				

				// readLines throws when a text file is absent, which ends the whole load with
				// false.
				ArrayList<String> enchants = (ArrayList<String>)FileUtils.readLines(enchantments);
				ArrayList<String> owneffect = (ArrayList<String>)FileUtils.readLines(owneffects);
				ArrayList<String> enemyeffect = (ArrayList<String>)FileUtils.readLines(enemyeffects);	

				for(int j = 0; j < enchants.size(); j++)
				{
					// split drops trailing empty fields, so "X;" yields one field and the line is
					// skipped.
					String[] fields = enchants.get(j).split(";");

					// Lines with too few fields, an unknown name or a non-numeric number are
					// skipped. Valid lines are still read.
					if(fields != null && fields.length > 1 && fields[0] != null && ServerUtilities.getEnchantMentByName(fields[0]) != null && ServerUtilities.tryParseInt(fields[1]) )
					{                  
						skill.getEnchantments().add(new EnchantmentData(ServerUtilities.getEnchantMentByName(fields[0]) ,Integer.parseInt(fields[1])));
					}
				}


				for(int j = 0; j < enemyeffect.size(); j++)
				{
					String[] fields = enemyeffect.get(j).split(";");

					// Fields after the third are ignored, so "X;100;1;extra" is read like
					// "X;100;1", provided X resolves.
					if(fields != null && fields.length > 2 && fields[0] != null && ServerUtilities.getPotionEffectByName(fields[0]) != null && ServerUtilities.tryParseInt(fields[1]) && ServerUtilities.tryParseInt(fields[2]))
					{                  
						skill.getEnemyEffects().add(new PotionEffectData(ServerUtilities.getPotionEffectByName(fields[0]) ,Integer.parseInt(fields[1]),Integer.parseInt(fields[2])));
					}
				}


				for(int j = 0; j < owneffect.size(); j++)
				{
					String[] fields = owneffect.get(j).split(";");

					if(fields != null && fields.length > 2 && fields[0] != null && ServerUtilities.getPotionEffectByName(fields[0]) != null && ServerUtilities.tryParseInt(fields[1]) && ServerUtilities.tryParseInt(fields[2]) )
					{                  
						skill.getOwnEffects().add(new PotionEffectData(ServerUtilities.getPotionEffectByName(fields[0]),Integer.parseInt(fields[1]),Integer.parseInt(fields[2])));
					}
				}				
			
				skills.put(skill.getName(), skill);
			}	
		}
		catch (Exception e) 
		{
			e.printStackTrace();
			return false;
		}
		
		return true;
	}
	
	/**
	 * mkdir makes one level only, so Skills is created before the skill's own directory; with a
	 * null name only Skills is ensured.
	 */
	private void createSkillFolder(String name)
	{
		File dir = new File(plugin.getDataFolder() + "/Skills");

		if (!dir.exists()) {
			dir.mkdir();
		}

		if(name != null)
		{
			dir = new File(plugin.getDataFolder() + "/Skills/" + name);

			if (!dir.exists()) {
				dir.mkdir();
			}
		}		
	}	
}
