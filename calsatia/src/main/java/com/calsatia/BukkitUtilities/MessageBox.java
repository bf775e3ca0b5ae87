/*
 * Loads the plugin's player-facing texts from messages.yml in the plugin data folder into public
 * string fields that other code reads directly. The single constructor does all the work. If no
 * file exists, it first copies the bundled messages.yml out. It then loads the file as YAML and
 * stores each key, putting chat color and format codes in front of the login, logout and menu item
 * texts. If copying or loading throws, every field is set instead to built-in English defaults
 * that use the same color prefixes.
 */
package com.calsatia.BukkitUtilities;

import com.calsatia.TheGreatSwordArtOnlineRPG.SwordArtOnlineManager;
import com.calsatia.TheGreatSwordArtOnlineRPG.TheGreatSwordArtOnlineRPG;

import java.io.File;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class MessageBox {

	/**
	 * These fields are public and mutable, and only the constructor writes them. The login,
	 * logout, display name and lore values already carry their color codes; the rest are plain
	 * text.
	 */
	public String MESSAGE_LOGIN;
	public String MESSAGE_LOGOUT;

	public String MESSAGE_BEAT_LAST_FLOOR;
	public String MESSAGE_BEAT_FLOOR_1;
	public String MESSAGE_BEAT_FLOOR_2;

	public String DISPLAYNAME_DISPLAY;
	/**
	 * Each lore array has exactly one slot, and only index 0 is written, holding a single green
	 * lore line.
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

	@SuppressWarnings("deprecation")
	public MessageBox(TheGreatSwordArtOnlineRPG plugin) {
		try {
			// The existence check comes before any copy, so a file already present, possibly
			// edited by the server owner, is never overwritten.
			File dataFile = new File(plugin.getDataFolder(), "messages.yml");
			System.out.print(dataFile);
			if (!dataFile.exists()) {
				// The jar's bundled messages.yml is copied only when the file is absent, that is
				// on first run or after deletion. An exception here skips loading and falls
				// through to the defaults.
				BukkitUtilities.copyFile(plugin.getResource("messages.yml"), dataFile);
				BukkitUtilities.sendColoredConsoleMessage("Created messages.yml.", ChatColor.GOLD,
						SwordArtOnlineManager.PREFIX_CONSOLE);
			}

			// A fresh YamlConfiguration is loaded from disk, and an unreadable file or invalid
			// YAML throws into the catch. A key absent from the file throws nothing: getString
			// returns null, so that field becomes null, or the word null after its color prefix.
			FileConfiguration dataConfig = new YamlConfiguration();
			dataConfig.load(dataFile);

			// The leading empty string turns the whole chain into string concatenation from the
			// start. The color code comes before bold and italic because a color code clears any
			// format code set before it.
			MESSAGE_LOGIN = "" + ChatColor.AQUA + ChatColor.ITALIC + ChatColor.BOLD
					+ dataConfig.getString("link-start-message");
			MESSAGE_LOGOUT = "" + ChatColor.DARK_RED + ChatColor.ITALIC + ChatColor.BOLD
					+ dataConfig.getString("link-stop-message");

			DISPLAYNAME_DISPLAY = "" + ChatColor.LIGHT_PURPLE + ChatColor.BOLD + ChatColor.ITALIC
					+ dataConfig.getString("displayname-display");
			// The looked-up String already makes + a concatenation here, so no empty string is
			// needed; the result is the green code followed by the text.
			LORE_DISPLAY[0] = ChatColor.GREEN + dataConfig.getString("lore-display");
			DISPLAYNAME_PARTY = "" + ChatColor.YELLOW + ChatColor.BOLD + ChatColor.ITALIC
					+ dataConfig.getString("displayname-party");
			LORE_PARTY[0] = ChatColor.GREEN + dataConfig.getString("lore-party");
			DISPLAYNAME_INVENTORY = "" + ChatColor.GOLD + ChatColor.BOLD + ChatColor.ITALIC
					+ dataConfig.getString("displayname-inventory");
			LORE_INVENTORY[0] = ChatColor.GREEN + dataConfig.getString("lore-inventory");
			DISPLAYNAME_SKILLS = "" + ChatColor.AQUA + ChatColor.BOLD + ChatColor.ITALIC
					+ dataConfig.getString("displayname-skills");
			LORE_SKILLS[0] = ChatColor.GREEN + dataConfig.getString("lore-skills");
			DISPLAYNAME_EXIT = "" + ChatColor.DARK_RED + ChatColor.BOLD + ChatColor.ITALIC
					+ dataConfig.getString("displayname-exit");
			LORE_EXIT[0] = ChatColor.GREEN + dataConfig.getString("lore-exit");

			// Command descriptions, floor errors and all the later messages are stored as read,
			// with no color codes added.
			COMMAND_LINKSTART = dataConfig.getString("link-start-command");
			COMMAND_LINKSTOP = dataConfig.getString("link-stop-command");
			COMMAND_LINKFLOOR = dataConfig.getString("link-floor-command");

			COMMAND_ERROR_LINK_FLOOR_1 = dataConfig.getString("link-floor-error-command-1");
			COMMAND_ERROR_LINK_FLOOR_2 = dataConfig.getString("link-floor-error-command-2");
			COMMAND_ERROR_LINK_FLOOR_3 = dataConfig.getString("link-floor-error-command-3");

			MESSAGE_BEAT_LAST_FLOOR = dataConfig.getString("beat-last-floor-message");
			MESSAGE_BEAT_FLOOR_1 = dataConfig.getString("beat-floor-message-1");
			MESSAGE_BEAT_FLOOR_2 = dataConfig.getString("beat-floor-message-2");

			PARTY_ADD_ERROR_1 = dataConfig.getString("party-add-error-message-1");
			PARTY_ADD_ERROR_2 = dataConfig.getString("party-add-error-message-2");

			PARTY_REMOVE_1 = dataConfig.getString("party-remove-message-1");
			PARTY_REMOVE_2 = dataConfig.getString("party-remove-message-2");
			PARTY_WERE_ADD_MESSAGE = dataConfig.getString("party-were-added-message");
			PARTY_ADD_MESSAGE = dataConfig.getString("party-add-message");

			ERROR_SECONDARY_INVENTORY = dataConfig.getString("open-secondary-inventory-error-message");

			SKILL_ACTIVATED_MESSAGE = dataConfig.getString("skill-activated-message");
			SKILL_COOLDOWN_MESSAGE = dataConfig.getString("skill-cooldown-message");
			SKILL_DEACTIVATED_MESSAGE = dataConfig.getString("skill-deactivated-message");
			SKILL_DETECTED_MESSAGE = dataConfig.getString("skill-detected-message");
			SKILL_DISABLED_MESSAGE = dataConfig.getString("skill-disabled-message");
			SKILL_PREPARING_MESSAGE = dataConfig.getString("skill-preparing-message");
			SKILLBAR_FULL_MESSAGE = dataConfig.getString("skillbar-full-message");

			BukkitUtilities.sendColoredConsoleMessage("Loaded file messages.yml.", ChatColor.GREEN,
					SwordArtOnlineManager.PREFIX_CONSOLE);
		} catch (Exception e) {
			BukkitUtilities.sendColoredConsoleMessage("Failed to read from messages.yml.", ChatColor.DARK_RED,
					SwordArtOnlineManager.PREFIX_CONSOLE);
			BukkitUtilities.sendColoredConsoleMessage("Using internal messages.", ChatColor.DARK_RED,
					SwordArtOnlineManager.PREFIX_CONSOLE);
			BukkitUtilities.sendColoredConsoleMessage("Delete messages.yml to avoid this error.", ChatColor.DARK_RED,
					SwordArtOnlineManager.PREFIX_CONSOLE);

			// Defaults use the same color and format prefixes as the loaded values, so menu items
			// look alike whichever path ran.
			MESSAGE_LOGIN = "" + ChatColor.AQUA + ChatColor.ITALIC + ChatColor.BOLD
					+ "Welcome to SwordArtOnlineRPG!";
			MESSAGE_LOGOUT = "" + ChatColor.DARK_RED + ChatColor.ITALIC + ChatColor.BOLD
					+ "You left SwordArtOnlineRPG!";

			DISPLAYNAME_DISPLAY = "" + ChatColor.LIGHT_PURPLE + ChatColor.BOLD + ChatColor.ITALIC + "Display";
			LORE_DISPLAY[0] = ChatColor.GREEN + "Rightclick to change the display.";

			DISPLAYNAME_PARTY = "" + ChatColor.YELLOW + ChatColor.BOLD + ChatColor.ITALIC + "Party";
			LORE_PARTY[0] = ChatColor.GREEN + "Rightclick to open your party bar.";
			DISPLAYNAME_INVENTORY = "" + ChatColor.GOLD + ChatColor.BOLD + ChatColor.ITALIC + "Inventory";
			LORE_INVENTORY[0] = ChatColor.GREEN + "Rightclick to open your inventory.";
			DISPLAYNAME_SKILLS = "" + ChatColor.AQUA + ChatColor.BOLD + ChatColor.ITALIC + "Skills";
			LORE_SKILLS[0] = ChatColor.GREEN + "Rightclick to open your skill bar.";
			DISPLAYNAME_EXIT = "" + ChatColor.DARK_RED + ChatColor.BOLD + ChatColor.ITALIC + "EXIT";
			LORE_EXIT[0] = ChatColor.GREEN + "Rightclick to close this inventory.";

			COMMAND_LINKSTART = "Join Sword Art Online.";
			COMMAND_LINKSTOP = "Leave Sword Art Online.";
			COMMAND_LINKFLOOR = "Links to another floor.";

			COMMAND_ERROR_LINK_FLOOR_1 = "You don't have permission to enter this floor.";
			COMMAND_ERROR_LINK_FLOOR_2 = "Beat the previous floor to get access to it.";
			COMMAND_ERROR_LINK_FLOOR_3 = "This floor does not exist.";

			// The floor fragments carry their own spaces so they can be joined around a name and
			// floor numbers into one sentence.
			MESSAGE_BEAT_LAST_FLOOR = "finished the last floor";
			MESSAGE_BEAT_FLOOR_1 = " finished floor ";
			MESSAGE_BEAT_FLOOR_2 = " and got access to floor ";

			PARTY_ADD_ERROR_1 = "This player is already in your party.";
			PARTY_ADD_ERROR_2 = "You can't have more than 8 party members.";

			// Like the floor fragments, these carry their own spaces: "Removed " + name + " from
			// your party!" reads as one sentence, and the skill fragments below follow the same
			// pattern.
			PARTY_REMOVE_1 = "Removed ";
			PARTY_REMOVE_2 = " from your party!";
			PARTY_WERE_ADD_MESSAGE = "You were added to the party of ";
			PARTY_ADD_MESSAGE = " was added to your party.";

			ERROR_SECONDARY_INVENTORY = "You can't open secondary inventories from this slot.";

			SKILL_ACTIVATED_MESSAGE = " activated.";
			SKILL_COOLDOWN_MESSAGE = "Skill cooldown... Please wait...";
			SKILL_DEACTIVATED_MESSAGE = " deactivated.";
			SKILL_DETECTED_MESSAGE = "Skill detected! Added to skill bar!";
			SKILL_DISABLED_MESSAGE = "This skill is disabled.";
			SKILL_PREPARING_MESSAGE = "Preparing skill ";
			SKILLBAR_FULL_MESSAGE = "Skill bar is full, you can't learn new ones!";
		}
	}
}
