package com.calsatia.SkillRessources;

import com.darkblade12.particleeffect.ParticleEffect;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.potion.PotionEffectType;

/**
 * Shared helpers for items, files, names and messages. One instance, reached through getUtilities().
 */
public class Utilities
{
	private static Utilities utilities;

	/**
	 * Colours handed out by getStringColorByNumber, one per party slot.
	 */
	private static final ChatColor[] COLORS = { ChatColor.RED, ChatColor.GOLD, ChatColor.YELLOW, ChatColor.GREEN, ChatColor.AQUA,
			ChatColor.BLUE, ChatColor.LIGHT_PURPLE, ChatColor.WHITE, ChatColor.GRAY };

	private Utilities()
	{
	}

	public static Utilities getUtilities()
	{
		if (utilities == null)
		{
			utilities = new Utilities();
		}
		return utilities;
	}

	public boolean tryParseInt(String value)
	{
		try
		{
			Integer.parseInt(value);
			return true;
		}
		catch (NumberFormatException e)
		{
			return false;
		}
	}

	public boolean tryParseDouble(String value)
	{
		try
		{
			Double.parseDouble(value);
			return true;
		}
		catch (NumberFormatException e)
		{
			return false;
		}
	}

	/**
	 * Null and air count as empty.
	 */
	public boolean isEmpty(ItemStack item)
	{
		return item == null || item.getType() == Material.AIR;
	}

	/**
	 * Sets display name and lore on the item itself and returns it.
	 */
	public ItemStack nameItem(ItemStack item, String displayname, String[] lore)
	{
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(displayname);
		meta.setLore(Arrays.asList(lore));
		item.setItemMeta(meta);
		return item;
	}

	/**
	 * A null name, lore or material is not compared. Every given lore line must be one of the item's
	 * lore lines; the index where the first one stands is written to position[0].
	 */
	public boolean compareItemNames(ItemStack item, String displayname, String[] lore, Material material, int[] position)
	{
		if (isEmpty(item) || !item.hasItemMeta())
		{
			return false;
		}
		if (material != null && item.getType() != material)
		{
			return false;
		}
		ItemMeta meta = item.getItemMeta();
		if (displayname != null && !displayname.equals(meta.getDisplayName()))
		{
			return false;
		}
		if (lore != null)
		{
			if (!meta.hasLore() || !meta.getLore().containsAll(Arrays.asList(lore)))
			{
				return false;
			}
			if (lore.length > 0 && position != null && position.length > 0)
			{
				position[0] = meta.getLore().indexOf(lore[0]);
			}
		}
		return true;
	}

	/**
	 * Puts the item into the first empty slot; false when there is none.
	 */
	public boolean addSaveInventory(ItemStack[] inventory, ItemStack item)
	{
		for (int i = 0; i < inventory.length; i++)
		{
			if (isEmpty(inventory[i]))
			{
				inventory[i] = item;
				return true;
			}
		}
		return false;
	}

	public void clearCompleteInventory(Player player)
	{
		player.getInventory().clear();
		player.getInventory().setArmorContents(new ItemStack[4]);
	}

	public World getWorldbyName(String name)
	{
		return name == null ? null : Bukkit.getWorld(name);
	}

	public Player getPlayerbyName(String name)
	{
		return Bukkit.getPlayerExact(name);
	}

	/**
	 * Names without an online player are left out.
	 */
	public Player[] getPlayersByNames(String[] names)
	{
		ArrayList<Player> players = new ArrayList<Player>();
		for (String name : names)
		{
			Player player = getPlayerbyName(name);
			if (player != null)
			{
				players.add(player);
			}
		}
		return players.toArray(new Player[players.size()]);
	}

	public String getStringColorByNumber(int number)
	{
		return COLORS[Math.abs(number) % COLORS.length].toString();
	}

	public PotionEffectType getEffectByName(String name)
	{
		return PotionEffectType.getByName(name.toUpperCase());
	}

	public String[] getEffectNames()
	{
		String[] names = new String[PotionEffectType.values().length];
		for (int i = 0; i < names.length; i++)
		{
			names[i] = PotionEffectType.values()[i].getName();
		}
		return names;
	}

	public Enchantment getEnchantMentByName(String name)
	{
		return Enchantment.getByName(name.toUpperCase());
	}

	public String[] getEnchantmentNames()
	{
		String[] names = new String[Enchantment.values().length];
		for (int i = 0; i < names.length; i++)
		{
			names[i] = Enchantment.values()[i].getName();
		}
		return names;
	}

	public Sound getSoundByName(String name)
	{
		for (Sound sound : Sound.values())
		{
			if (sound.name().equalsIgnoreCase(name))
			{
				return sound;
			}
		}
		return null;
	}

	public ParticleEffect getParticleByName(String name)
	{
		for (ParticleEffect effect : ParticleEffect.values())
		{
			if (effect.name().equalsIgnoreCase(name) || effect.getName().equalsIgnoreCase(name))
			{
				return effect;
			}
		}
		return null;
	}

	/**
	 * Cardinal label of the player's facing, turned a quarter so that "N" faces -X and "E" faces
	 * -Z, as the skill launches and teleports expect.
	 */
	public String getCardinalDirection(Player player)
	{
		double rotation = (player.getLocation().getYaw() - 90) % 360;
		if (rotation < 0)
		{
			rotation += 360.0;
		}
		String[] labels = { "N", "NE", "E", "SE", "S", "SW", "W", "NW", "N" };
		return labels[(int) ((rotation + 22.5) / 45)];
	}

	public void sendColoredConsoleMessage(String message, ChatColor color, String prefix)
	{
		Bukkit.getConsoleSender().sendMessage(prefix + color + message);
	}

	public void sendServerMessage(String message, List<Player> players)
	{
		for (Player player : players)
		{
			player.sendMessage(message);
		}
	}

	/**
	 * A title line, then the values comma-separated.
	 */
	public void sendfancyValues(Player player, String[] values, String title)
	{
		player.sendMessage(ChatColor.AQUA + "" + ChatColor.BOLD + "" + ChatColor.ITALIC + " ------- " + title + " -------");
		player.sendMessage(ChatColor.GRAY + String.join(ChatColor.DARK_GRAY + ", " + ChatColor.GRAY, values));
	}

	/**
	 * Overwrites the target with the stream's content.
	 */
	public void copyFile(InputStream in, File file) throws IOException
	{
		try (InputStream input = in)
		{
			Files.copy(input, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
	}

	/**
	 * A missing file reads as no lines.
	 */
	public String[] readMyLines(File file)
	{
		try
		{
			if (!file.exists())
			{
				return new String[0];
			}
			List<String> lines = new ArrayList<String>();
			for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8))
			{
				if (!line.isEmpty())
				{
					lines.add(line);
				}
			}
			return lines.toArray(new String[lines.size()]);
		}
		catch (IOException e)
		{
			e.printStackTrace();
			return new String[0];
		}
	}

	public boolean writeAllLines(File file, List<String> lines)
	{
		return writeAllLines(file, lines.toArray(new String[lines.size()]));
	}

	public boolean writeAllLines(File file, String[] lines)
	{
		try
		{
			Files.write(file.toPath(), Arrays.asList(lines), StandardCharsets.UTF_8);
			return true;
		}
		catch (IOException e)
		{
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Deletes the folder with everything in it.
	 */
	public boolean saveFolderDeleting(File folder)
	{
		File[] files = folder.listFiles();
		if (files != null)
		{
			for (File file : files)
			{
				saveFolderDeleting(file);
			}
		}
		return folder.delete();
	}
}
