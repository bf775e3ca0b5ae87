/*
 * Saves skills to the plugin's data folder and loads them back. saveSkill writes the scalar fields
 * into a YAML file started from the bundled template, then each data list as lines of ";"-joined
 * fields in its own text file. loadSkills reads every entry under Skills, rebuilds a Skill and
 * keeps a text line only when it has enough fields, its name resolves and its numbers parse. The
 * field order written by the line builders must match the indexes the matching reader uses, so
 * changing one format means changing its reader too.
 */
package com.calsatia.TheGreatSwordArtOnlineRPG.Skills;

import com.calsatia.SkillRessources.EnchantMentData;
import com.calsatia.SkillRessources.LaunchData;
import com.calsatia.SkillRessources.ParticleEffectData;
import com.calsatia.SkillRessources.PotionEffectData;
import com.calsatia.SkillRessources.SoundData;
import com.calsatia.SkillRessources.TeleportingData;
import com.calsatia.SkillRessources.Utilities;
import com.calsatia.TheGreatSwordArtOnlineRPG.SwordArtOnlineManager;
import com.calsatia.TheGreatSwordArtOnlineRPG.TheGreatSwordArtOnlineRPG;

import java.io.File;
import java.util.ArrayList;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.potion.PotionEffect;

/**
 * Each skill is a folder under Skills named after the skill. It holds skilldata.yml, made from the
 * bundled skill.yml, and one text file per kind of data with one ";"-separated entry per line.
 */
public class SkillFileManager
{
	/**
	 * Supplies the data folder that every path here starts from, and the bundled skill.yml
	 * resource.
	 */
	private TheGreatSwordArtOnlineRPG plugin;

	public SkillFileManager(TheGreatSwordArtOnlineRPG plugin)
	{
		this.plugin = plugin;
	}

	protected boolean saveSkill(Skill skill)
	{
		try
		{
			// Runs first because the copy and every write below target files inside this folder.
			createSkillFolder(skill.getName());
			File skilldata = new File(plugin.getDataFolder() + "/Skills/" + skill.getName(), "skilldata.yml");
			// The template is copied and then loaded, so the keys set below go on top of its
			// contents.
			Utilities.getUtilities().copyFile(plugin.getResource("skill.yml"), skilldata);
			FileConfiguration dataconfig = new YamlConfiguration();
			dataconfig.load(skilldata);
			dataconfig.set("displayname", skill.getDisplayName());
			dataconfig.set("type", skill.getType());
			dataconfig.set("cooldown", skill.getCoolDownTime());
			dataconfig.set("loading", skill.getLoadingTime());
			dataconfig.set("duration", skill.getDurationTime());
			dataconfig.set("enabled", skill.isEnabled());
			for (int i = 0; i < 3; i++)
			{
				// Positions 0 to 2 become keys descriptionline1 to descriptionline3; loadSkills
				// reads the same keys using i + 1.
				dataconfig.set("descriptionline" + (i + 1), skill.getLore(i));
			}
			// The YAML file is saved before any text file is written, so an exception in a later
			// step leaves the new YAML next to text files not yet rewritten.
			dataconfig.save(skilldata);

			ArrayList<String> enchantments = new ArrayList<String>();
			for (EnchantMentData e : skill.getEnchantMentDatas())
			{
				// Field order id;name;level;delay;position, read back by loadSkills as d[0] to
				// d[4], with the position kept as text.
				enchantments.add(e.getId() + ";" + e.getEnchantment().getName() + ";" + e.getLevel() + ";" + e.getDelay() + ";" + e.getPosition());
			}
			writeLines(skill, "enchantments.txt", enchantments);
			writeLines(skill, "owneffects.txt", effectLines(skill.getPotionEffectDatas()));
			writeLines(skill, "enemyeffects.txt", effectLines(skill.getOnHitPotionEffectDatas()));
			writeLines(skill, "sounds.txt", soundLines(skill.getSoundDatas()));
			writeLines(skill, "hitsounds.txt", soundLines(skill.getOnHitSoundDatas()));
			writeLines(skill, "particles.txt", particleLines(skill.getParticleEffectDatas()));
			writeLines(skill, "hitparticles.txt", particleLines(skill.getOnHitParticleEffectDatas()));
			ArrayList<String> launches = new ArrayList<String>();
			for (LaunchData l : skill.getLaunchDatas())
			{
				// Field order id;direction;delay;amplifier; on load the amplifier is parsed as a
				// double and the other numbers as ints.
				launches.add(l.getId() + ";" + l.getDirection() + ";" + l.getDelay() + ";" + l.getAmplifier());
			}
			writeLines(skill, "launches.txt", launches);
			ArrayList<String> teleports = new ArrayList<String>();
			for (TeleportingData t : skill.getTeleportingDatas())
			{
				// Field order id;direction;delay;block amount, all but the direction read back as
				// ints.
				teleports.add(t.getId() + ";" + t.getDirection() + ";" + t.getDelay() + ";" + t.getBlockAmount());
			}
			writeLines(skill, "teleports.txt", teleports);
			// Reached only when every step ran without an exception; any exception is printed and
			// the method returns false.
			return true;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return false;
	}

	protected boolean deleteSkill(Skill skill)
	{
		// Removes the skill's whole folder, YAML and text files alike, and returns what
		// saveFolderDeleting reports.
		return Utilities.getUtilities().saveFolderDeleting(new File(plugin.getDataFolder() + "/Skills/" + skill.getName()));
	}

	/**
	 * A folder that fails to load is reported and skipped; lines with an unknown name or a bad number
	 * are skipped.
	 */
	protected Skill[] loadSkills()
	{
		ArrayList<Skill> skills = new ArrayList<Skill>();
		// Makes sure Skills exists as a folder, so list() below returns an array of entry names.
		createSkillFolder(null);
		// Every entry is treated as a skill folder and its name becomes the skill's name; an entry
		// without skilldata.yml fails to load and is reported.
		for (String name : new File(plugin.getDataFolder() + "/Skills").list())
		{
			try
			{
				FileConfiguration file = new YamlConfiguration();
				file.load(new File(plugin.getDataFolder() + "/Skills/" + name, "skilldata.yml"));
				// A missing displayname key gives null here, which makes the colour translation
				// throw, so that folder is reported and skipped.
				Skill skill = new Skill(name, ChatColor.translateAlternateColorCodes('&', file.getString("displayname")), file.getString("type"));
				// A missing or zero timing reads as 0, which the setters ignore, leaving the
				// default of 5.
				skill.setCoolDownTime(file.getInt("cooldown"));
				skill.setLoadingTime(file.getInt("loading"));
				skill.setDurationTime(file.getInt("duration"));
				skill.setSkillEnabled(file.getBoolean("enabled"));
				for (int i = 0; i < 3; i++)
				{
					// The "" default keeps the translation from getting null when a description
					// line is absent.
					skill.setLore(i, ChatColor.translateAlternateColorCodes('&', file.getString("descriptionline" + (i + 1), "")));
				}
				for (String[] d : readLines(name, "enchantments.txt", 5))
				{
					// The name lookup runs once as a check and again for the constructor; a line
					// failing either check is dropped without a message.
					if (Utilities.getUtilities().getEnchantMentByName(d[1]) != null && areInts(d[0], d[2], d[3]))
						skill.addEnchantMentData(new EnchantMentData(Integer.parseInt(d[0]), Utilities.getUtilities().getEnchantMentByName(d[1]),
								Integer.parseInt(d[2]), Integer.parseInt(d[3]), d[4]));
				}
				for (PotionEffectData data : readEffects(name, "owneffects.txt"))
					skill.addPotionEffectData(data);
				for (PotionEffectData data : readEffects(name, "enemyeffects.txt"))
					skill.addOnHitPotionEffectData(data);
				for (SoundData data : readSounds(name, "sounds.txt"))
					skill.addSoundData(data);
				for (SoundData data : readSounds(name, "hitsounds.txt"))
					skill.addOnHitSoundData(data);
				for (ParticleEffectData data : readParticles(name, "particles.txt"))
					skill.addParticleEffectData(data);
				for (ParticleEffectData data : readParticles(name, "hitparticles.txt"))
					skill.addOnHitParticleEffectData(data);
				for (String[] d : readLines(name, "launches.txt", 4))
				{
					// The amplifier is checked with tryParseDouble and parsed as a double, unlike
					// the int fields.
					if (areInts(d[0], d[2]) && Utilities.getUtilities().tryParseDouble(d[3]))
						skill.addLaunchData(new LaunchData(Integer.parseInt(d[0]), d[1], Integer.parseInt(d[2]), Double.parseDouble(d[3])));
				}
				for (String[] d : readLines(name, "teleports.txt", 4))
				{
					if (areInts(d[0], d[2], d[3]))
						skill.addTeleportingData(new TeleportingData(Integer.parseInt(d[0]), d[1], Integer.parseInt(d[2]), Integer.parseInt(d[3])));
				}
				// Added only after every file of the skill was read; an exception in any part
				// drops the whole skill.
				skills.add(skill);
			}
			catch (Exception e)
			{
				Utilities.getUtilities().sendColoredConsoleMessage("Error occurred while loading skill " + name + ".", ChatColor.DARK_RED,
						SwordArtOnlineManager.PREFIX_CONSOLE);
			}
		}
		// Printed even when some folders were skipped.
		Utilities.getUtilities().sendColoredConsoleMessage("Loaded SAO skills.", ChatColor.GREEN, SwordArtOnlineManager.PREFIX_CONSOLE);
		return skills.toArray(new Skill[skills.size()]);
	}

	private ArrayList<String> effectLines(PotionEffectData[] datas)
	{
		ArrayList<String> lines = new ArrayList<String>();
		for (PotionEffectData p : datas)
		{
			// Field order id;type name;duration;amplifier;delay, which readEffects reads back as
			// d[0] to d[4].
			lines.add(p.getId() + ";" + p.getEffect().getType().getName() + ";" + p.getEffect().getDuration() + ";" + p.getEffect().getAmplifier() + ";"
					+ p.getDelay());
		}
		return lines;
	}

	private ArrayList<String> soundLines(SoundData[] datas)
	{
		ArrayList<String> lines = new ArrayList<String>();
		for (SoundData s : datas)
		{
			// Field order id;sound name;delay, using the enum constant name that getSoundByName
			// looks up on load.
			lines.add(s.getId() + ";" + s.getSound().name() + ";" + s.getDelay());
		}
		return lines;
	}

	private ArrayList<String> particleLines(ParticleEffectData[] datas)
	{
		ArrayList<String> lines = new ArrayList<String>();
		for (ParticleEffectData p : datas)
		{
			// Field order id;effect;count;speed;sizeX;sizeY;sizeZ;delay. readParticles passes them
			// to the constructor in another order: effect, count, speed, the three sizes, id and
			// then delay.
			lines.add(p.getId() + ";" + p.getEffect().name() + ";" + p.getCount() + ";" + p.getSpeed() + ";" + p.getSizeX() + ";" + p.getSizeY() + ";"
					+ p.getSizeZ() + ";" + p.getDelay());
		}
		return lines;
	}

	private ArrayList<PotionEffectData> readEffects(String skillname, String filename)
	{
		ArrayList<PotionEffectData> datas = new ArrayList<PotionEffectData>();
		for (String[] d : readLines(skillname, filename, 5))
		{
			if (Utilities.getUtilities().getEffectByName(d[1]) != null && areInts(d[0], d[2], d[3], d[4]))
				datas.add(new PotionEffectData(Integer.parseInt(d[0]), new PotionEffect(Utilities.getUtilities().getEffectByName(d[1]),
						Integer.parseInt(d[2]), Integer.parseInt(d[3])), Integer.parseInt(d[4])));
		}
		return datas;
	}

	private ArrayList<SoundData> readSounds(String skillname, String filename)
	{
		ArrayList<SoundData> datas = new ArrayList<SoundData>();
		for (String[] d : readLines(skillname, filename, 3))
		{
			if (Utilities.getUtilities().getSoundByName(d[1]) != null && areInts(d[0], d[2]))
				datas.add(new SoundData(Integer.parseInt(d[0]), Utilities.getUtilities().getSoundByName(d[1]), Integer.parseInt(d[2])));
		}
		return datas;
	}

	private ArrayList<ParticleEffectData> readParticles(String skillname, String filename)
	{
		ArrayList<ParticleEffectData> datas = new ArrayList<ParticleEffectData>();
		for (String[] d : readLines(skillname, filename, 8))
		{
			// Speed, d[3], is checked with tryParseDouble but parsed with Float.parseFloat; every
			// other number must be an int.
			if (Utilities.getUtilities().getParticleByName(d[1]) != null && areInts(d[0], d[2], d[4], d[5], d[6], d[7])
					&& Utilities.getUtilities().tryParseDouble(d[3]))
				datas.add(new ParticleEffectData(Utilities.getUtilities().getParticleByName(d[1]), Integer.parseInt(d[2]), Float.parseFloat(d[3]),
						Integer.parseInt(d[4]), Integer.parseInt(d[5]), Integer.parseInt(d[6]), Integer.parseInt(d[0]), Integer.parseInt(d[7])));
		}
		return datas;
	}

	/**
	 * The entries of a skill's text file that have at least the given number of fields.
	 */
	private ArrayList<String[]> readLines(String skillname, String filename, int fields)
	{
		ArrayList<String[]> entries = new ArrayList<String[]>();
		for (String line : Utilities.getUtilities().readMyLines(new File(plugin.getDataFolder() + "/Skills/" + skillname, filename)))
		{
			// split drops trailing empty fields, so with fields 3 the line "1;x;5" is kept, while
			// "1;x;" splits into 2 fields and is dropped. Extra fields beyond the count are kept
			// but not read.
			if (line.split(";").length >= fields)
			{
				entries.add(line.split(";"));
			}
		}
		return entries;
	}

	private boolean areInts(String... values)
	{
		// Returns false at the first value that fails; with no values at all it returns true.
		for (String value : values)
		{
			if (!Utilities.getUtilities().tryParseInt(value))
			{
				return false;
			}
		}
		return true;
	}

	private void writeLines(Skill skill, String filename, ArrayList<String> lines)
	{
		// The path is built from getName, so the file lands in the folder createSkillFolder made
		// for the same name.
		Utilities.getUtilities().writeAllLines(new File(plugin.getDataFolder() + "/Skills/" + skill.getName(), filename), lines);
	}

	/**
	 * mkdir creates one level only, so Skills is made before the skill's own folder.
	 */
	private void createSkillFolder(String name)
	{
		File dir = new File(plugin.getDataFolder() + "/Skills");
		if (!dir.exists())
		{
			dir.mkdir();
		}
		// With null only the Skills folder is ensured, which is how loadSkills calls it.
		if (name != null)
		{
			dir = new File(plugin.getDataFolder() + "/Skills/" + name);
			if (!dir.exists())
			{
				dir.mkdir();
			}
		}
	}
}
