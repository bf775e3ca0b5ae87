/*
 * Fills a set of public text fields for chat, item names, lore and command help from messages.yml
 * in the plugin data folder. The constructor first copies the bundled messages.yml there when no
 * file exists, then loads it as YAML and reads one key per field, adding fixed colour codes to the
 * login, logout, item name and lore texts. If anything in that try block throws, every field is
 * reassigned from built-in English texts instead, so construction ends with each field assigned.
 */
package com.calsatia.SkillRessources;

import com.calsatia.TheGreatSwordArtOnlineRPG.SwordArtOnlineManager;
import com.calsatia.TheGreatSwordArtOnlineRPG.TheGreatSwordArtOnlineRPG;

import java.io.File;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class MessageBox
{
	
	/**
	 * The fields are public and mutable; the constructor assigns each of them in either branch,
	 * and nothing else in this class touches them.
	 */
	public String MESSAGE_LOGIN;
	public String MESSAGE_LOGOUT;
	
	public String MESSAGE_BEAT_LAST_FLOOR;
	public String MESSAGE_BEAT_FLOOR_1;
	public String MESSAGE_BEAT_FLOOR_2;
	
	public String DISPLAYNAME_DISPLAY;
	/**
	 * Each lore array is created here with one slot, and both branches write only index 0 into
	 * this same array instance.
	 */
	public String[] LORE_DISPLAY = new String[1];
	
	public String DISPLAYNAME_PARTY;
	public String[] LORE_PARTY = new String[1];
	
	public String DISPLAYNAME_INVENTORY;
	public String[] LORE_INVENTORY = new String[1];
	
	public String DISPLAYNAME_SKILLS;
	public String[] LORE_SKILLS = new String[1];
	
	public String DISPLAYNAME_EXIT;
	public String[] LORE_EXIT = new String[1];
	
	/**
	 * The command, error, floor, party and skill texts from here down carry no colour codes in
	 * either branch.
	 */
	public String COMMAND_LINKSTART;
	public String COMMAND_LINKSTOP;
	public String COMMAND_LINKFLOOR;
	public String COMMAND_ERROR_LINK_FLOOR_1;
	public String COMMAND_ERROR_LINK_FLOOR_2;
	public String COMMAND_ERROR_LINK_FLOOR_3;
	
	public String ERROR_SECONDARY_INVENTORY;
	
	public String PARTY_REMOVE_1;
	public String PARTY_REMOVE_2;
	public String PARTY_ADD_ERROR_1;
	public String PARTY_ADD_ERROR_2;
	public String PARTY_ADD_MESSAGE;
	public String PARTY_WERE_ADD_MESSAGE;
	
	public String SKILL_DETECTED_MESSAGE;
	public String SKILLBAR_FULL_MESSAGE;
	public String SKILL_COOLDOWN_MESSAGE;
	public String SKILL_PREPARING_MESSAGE;
	public String SKILL_ACTIVATED_MESSAGE;
	public String SKILL_DEACTIVATED_MESSAGE;
	public String SKILL_DISABLED_MESSAGE;
	

	public MessageBox(TheGreatSwordArtOnlineRPG plugin)
	{
		// Any exception in this block, even after some fields were read, sends control to the
		// catch block, which overwrites every field, so file and built-in texts are never mixed.
		try
		{
			File file = new File(plugin.getDataFolder(), "messages.yml");

			// An existing file is never overwritten, so edits to it survive restarts; the bundled
			// copy is written only when the file is absent.
			if (!file.exists())
			{
				// The helper copies with REPLACE_EXISTING and closes the stream; an exception from
				// it ends up in the fallback branch.
				Utilities.getUtilities().copyFile(plugin.getResource("messages.yml"), file);
				Utilities.getUtilities().sendColoredConsoleMessage("Created messages.yml.", ChatColor.GOLD,
						SwordArtOnlineManager.PREFIX_CONSOLE);
			}

			FileConfiguration dataconfig = new YamlConfiguration();

			// Loading must come after the copy; an unreadable file or invalid YAML throws here.
			dataconfig.load(file);

			// The "" after the first colour makes the expression string concatenation, since two
			// ChatColor values cannot be added. A missing key yields null from getString, which is
			// appended as the text "null".
			this.MESSAGE_LOGIN = ChatColor.AQUA + "" + ChatColor.ITALIC + "" + ChatColor.BOLD
					+ dataconfig.getString("link-start-message");

			// Login and logout apply ITALIC before BOLD, while the item names below apply BOLD
			// before ITALIC; both show bold italic text.
			this.MESSAGE_LOGOUT = ChatColor.DARK_RED + "" + ChatColor.ITALIC + "" + ChatColor.BOLD
					+ dataconfig.getString("link-stop-message");
			

			this.DISPLAYNAME_DISPLAY = ChatColor.LIGHT_PURPLE + "" + ChatColor.BOLD + "" + ChatColor.ITALIC
					+ dataconfig.getString("displayname-display");

			// No "" is needed here, because a single colour followed by a String already
			// concatenates. Every lore line gets the same GREEN prefix.
			this.LORE_DISPLAY[0] = ChatColor.GREEN + dataconfig.getString("lore-display");

			this.DISPLAYNAME_PARTY = ChatColor.YELLOW + "" + ChatColor.BOLD + "" + ChatColor.ITALIC
					+ dataconfig.getString("displayname-party");

			this.LORE_PARTY[0] = ChatColor.GREEN + dataconfig.getString("lore-party");

			this.DISPLAYNAME_INVENTORY = ChatColor.GOLD + "" + ChatColor.BOLD + "" + ChatColor.ITALIC
					+ dataconfig.getString("displayname-inventory");

			this.LORE_INVENTORY[0] = ChatColor.GREEN + dataconfig.getString("lore-inventory");

			this.DISPLAYNAME_SKILLS = ChatColor.AQUA + "" + ChatColor.BOLD + "" + ChatColor.ITALIC
					+ dataconfig.getString("displayname-skills");

			this.LORE_SKILLS[0] = ChatColor.GREEN + dataconfig.getString("lore-skills");

			this.DISPLAYNAME_EXIT = ChatColor.DARK_RED + "" + ChatColor.BOLD + "" + ChatColor.ITALIC
					+ dataconfig.getString("displayname-exit");

			this.LORE_EXIT[0] = ChatColor.GREEN + dataconfig.getString("lore-exit");

			// For these uncoloured fields a missing key leaves the field null rather than
			// throwing.
			this.COMMAND_LINKSTART = dataconfig.getString("link-start-command");

			this.COMMAND_LINKSTOP = dataconfig.getString("link-stop-command");

			this.COMMAND_LINKFLOOR = dataconfig.getString("link-floor-command");

			this.COMMAND_ERROR_LINK_FLOOR_1 = dataconfig.getString("link-floor-error-command-1");

			this.COMMAND_ERROR_LINK_FLOOR_2 = dataconfig.getString("link-floor-error-command-2");
			
			this.COMMAND_ERROR_LINK_FLOOR_3 = dataconfig.getString("link-floor-error-command-3");

			this.MESSAGE_BEAT_LAST_FLOOR = dataconfig.getString("beat-last-floor-message");

			// Text from the file is stored exactly as written, with no trimming or added spaces.
			this.MESSAGE_BEAT_FLOOR_1 = dataconfig.getString("beat-floor-message-1");

			this.MESSAGE_BEAT_FLOOR_2 = dataconfig.getString("beat-floor-message-2");

			this.PARTY_ADD_ERROR_1 = dataconfig.getString("party-add-error-message-1");

			this.PARTY_ADD_ERROR_2 = dataconfig.getString("party-add-error-message-2");

			this.PARTY_REMOVE_1 = dataconfig.getString("party-remove-message-1");

			this.PARTY_REMOVE_2 = dataconfig.getString("party-remove-message-2");

			this.PARTY_WERE_ADD_MESSAGE = dataconfig.getString("party-were-added-message");

			this.PARTY_ADD_MESSAGE = dataconfig.getString("party-add-message");
			
			this.ERROR_SECONDARY_INVENTORY = dataconfig.getString("open-secondary-inventory-error-message");
			
			this.SKILL_ACTIVATED_MESSAGE = dataconfig.getString("skill-activated-message");
			
			this.SKILL_COOLDOWN_MESSAGE = dataconfig.getString("skill-cooldown-message");
			
			this.SKILL_DEACTIVATED_MESSAGE = dataconfig.getString("skill-deactivated-message");
			
			this.SKILL_DETECTED_MESSAGE = dataconfig.getString("skill-detected-message");
			
			this.SKILL_DISABLED_MESSAGE = dataconfig.getString("skill-disabled-message");
			
			this.SKILL_PREPARING_MESSAGE = dataconfig.getString("skill-preparing-message");
			
			this.SKILLBAR_FULL_MESSAGE = dataconfig.getString("skillbar-full-message");
			
			
			// Reached only when every assignment above ran without an exception.
			Utilities.getUtilities().sendColoredConsoleMessage("Loaded file messages.yml.", ChatColor.GREEN,
					SwordArtOnlineManager.PREFIX_CONSOLE);
		}
		catch(Exception e)
		{
			// Each console line is sent as prefix, then colour, then message.
			Utilities.getUtilities().sendColoredConsoleMessage("Failed to read from messages.yml.",
					ChatColor.DARK_RED,  SwordArtOnlineManager.PREFIX_CONSOLE);
			Utilities.getUtilities().sendColoredConsoleMessage("Using internal messages.",
					ChatColor.DARK_RED,  SwordArtOnlineManager.PREFIX_CONSOLE);
			// Once the file is deleted, the next construction copies a fresh one from the plugin
			// resource.
			Utilities.getUtilities().sendColoredConsoleMessage("Delete messages.yml to avoid this error.",
					ChatColor.DARK_RED,  SwordArtOnlineManager.PREFIX_CONSOLE);
			
			//INTERNAL
			this.MESSAGE_LOGIN = ChatColor.AQUA + "" + ChatColor.ITALIC + "" + ChatColor.BOLD
					+ "Welcome to SwordArtOnlineRPG!";

			// The fallbacks repeat the colour prefixes of the read branch, so a style change must
			// be made in both places.
			this.MESSAGE_LOGOUT = ChatColor.DARK_RED + "" + ChatColor.ITALIC + "" + ChatColor.BOLD
					+ "You left SwordArtOnlineRPG!";

			this.DISPLAYNAME_DISPLAY = ChatColor.LIGHT_PURPLE + "" + ChatColor.BOLD + "" + ChatColor.ITALIC
					+ "Display";

			// This writes into the same one-slot array the try block may already have filled,
			// replacing its value.
			this.LORE_DISPLAY[0] = ChatColor.GREEN + "Rightclick to change the display.";

			this.DISPLAYNAME_PARTY = ChatColor.YELLOW + "" + ChatColor.BOLD + "" + ChatColor.ITALIC
					+ "Party";

			this.LORE_PARTY[0] = ChatColor.GREEN + "Rightclick to open your party bar.";

			this.DISPLAYNAME_INVENTORY = ChatColor.GOLD + "" + ChatColor.BOLD + "" + ChatColor.ITALIC
					+ "Inventory";

			this.LORE_INVENTORY[0] = ChatColor.GREEN + "Rightclick to open your inventory.";

			this.DISPLAYNAME_SKILLS = ChatColor.AQUA + "" + ChatColor.BOLD + "" + ChatColor.ITALIC
					+ "Skills";

			this.LORE_SKILLS[0] = ChatColor.GREEN + "Rightclick to open your skill bar.";

			this.DISPLAYNAME_EXIT = ChatColor.DARK_RED + "" + ChatColor.BOLD + "" + ChatColor.ITALIC
					+ "EXIT";

			this.LORE_EXIT[0] = ChatColor.GREEN + "Rightclick to close this inventory.";

			this.COMMAND_LINKSTART = "Join Sword Art Online.";

			this.COMMAND_LINKSTOP = "Leave Sword Art Online.";

			this.COMMAND_LINKFLOOR = "Links to another floor.";

			this.COMMAND_ERROR_LINK_FLOOR_1 = "You don't have permission to enter this floor.";

			this.COMMAND_ERROR_LINK_FLOOR_2 = "Beat the previous floor to get access to it.";
			
			this.COMMAND_ERROR_LINK_FLOOR_3 = "This floor does not exist.";

			this.MESSAGE_BEAT_LAST_FLOOR = "finished the last floor";

			// Several fallback fragments begin or end with a space, such as this one and
			// PARTY_REMOVE_1.
			this.MESSAGE_BEAT_FLOOR_1 = " finished floor ";

			this.MESSAGE_BEAT_FLOOR_2 = " and got access to floor ";

			this.PARTY_ADD_ERROR_1 = "This player is already in your party.";

			this.PARTY_ADD_ERROR_2 = "You can't have more than 8 party members.";

			this.PARTY_REMOVE_1 = "Removed ";

			this.PARTY_REMOVE_2 = " from your party!";

			this.PARTY_WERE_ADD_MESSAGE = "You were added to the party of ";

			this.PARTY_ADD_MESSAGE = " was added to your party.";
			
			this.ERROR_SECONDARY_INVENTORY = "You can't open secondary inventories from this slot.";
			
			this.SKILL_ACTIVATED_MESSAGE = " activated.";
			
			this.SKILL_COOLDOWN_MESSAGE = "Skill cooldown... Please wait...";
			
			this.SKILL_DEACTIVATED_MESSAGE = " deactivated.";
			
			this.SKILL_DETECTED_MESSAGE = "Skill detected! Added to skill bar!";
			
			this.SKILL_DISABLED_MESSAGE = "This skill is disabled.";
			
			this.SKILL_PREPARING_MESSAGE = "Preparing skill ";
			
			this.SKILLBAR_FULL_MESSAGE = "Skill bar is full, you can't learn new ones!";
			
		}

	}

}
