/*
 * Loads the plugin's player-facing text from messages.yml in the plugin data folder into public
 * string fields, first copying the bundled messages.yml resource there when the file is absent.
 * The constructor does all the work: it reads each key, puts color and style codes in front of the
 * login, logout, display-name and lore texts, and logs success to the console. If anything inside
 * the try block throws, it logs three error lines and assigns built-in English defaults to every
 * field. Other code reads the fields directly once construction has finished.
 */
package com.calsatia.CalsatiaUtilities;

import com.calsatia.TheGreatSwordArtOnlineRPG.SwordArtOnlineManager;
import com.calsatia.TheGreatSwordArtOnlineRPG.TheGreatSwordArtOnlineRPG;

import java.io.File;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Stores messages saved in the messages YAML file.<br>
 * Here easily can these message be changed.
 */
public class MessageBox {

	/**
	 * Fields stay null until the constructor assigns them. A key missing from the YAML makes
	 * getString return null, so an unprefixed field stays null, while a prefixed one becomes the
	 * literal text "null" after its color codes.
	 */
	public String MESSAGE_LOGIN, MESSAGE_LOGOUT, MESSAGE_BEAT_LAST_FLOOR, MESSAGE_BEAT_FLOOR_1, MESSAGE_BEAT_FLOOR_2,
			DISPLAYNAME_DISPLAY, DISPLAYNAME_PARTY, DISPLAYNAME_INVENTORY, DISPLAYNAME_SKILLS, DISPLAYNAME_EXIT, COMMAND_LINKSTART,
			COMMAND_LINKSTOP, COMMAND_LINKFLOOR, COMMAND_ERROR_LINK_FLOOR_1, COMMAND_ERROR_LINK_FLOOR_2, COMMAND_ERROR_LINK_FLOOR_3,
			ERROR_SECONDARY_INVENTORY, PARTY_REMOVE_1, PARTY_REMOVE_2, PARTY_ADD_ERROR_1, PARTY_ADD_ERROR_2, PARTY_ADD_MESSAGE,
			PARTY_WERE_ADD_MESSAGE, SKILL_DETECTED_MESSAGE, SKILLBAR_FULL_MESSAGE, SKILL_COOLDOWN_MESSAGE, SKILL_PREPARING_MESSAGE,
			SKILL_ACTIVATED_MESSAGE, SKILL_DEACTIVATED_MESSAGE, SKILL_DISABLED_MESSAGE;
	/**
	 * Each lore array has exactly one slot, filled at index 0 by the constructor as one line of
	 * lore.
	 */
	public String[] LORE_DISPLAY = new String[1], LORE_PARTY = new String[1], LORE_INVENTORY = new String[1], LORE_SKILLS = new String[1],
			LORE_EXIT = new String[1];

	@SuppressWarnings("deprecation")
	public MessageBox(TheGreatSwordArtOnlineRPG plugin) {
		// The try covers copying, loading and every read, so a throw at any point, even partway
		// through the reads, reaches the catch block, which then overwrites every field.
		try {
			// INIT
			File file = new File(plugin.getDataFolder(), "messages.yml");
			// Copying happens only when the file is absent, so edits made to an existing file
			// survive restarts.
			if (!file.exists()) {
				SaoUtilities.copyFile(plugin.getResource("messages.yml"), file);
				SaoUtilities.sendColoredConsoleMessage("Created messages.yml.", ChatColor.GOLD, SwordArtOnlineManager.PREFIX_CONSOLE);
			}
			FileConfiguration dataconfig;
			dataconfig = new YamlConfiguration();
			// Unreadable files or invalid YAML make load throw, which sends control to the
			// fallback defaults below.
			dataconfig.load(file);

			// READING FILE CONTENT
			MESSAGE_LOGIN = ChatColor.AQUA + "" + ChatColor.ITALIC + "" + ChatColor.BOLD + dataconfig.getString("link-start-message");
			// The empty strings make each sum a String concatenation; two ChatColor values alone
			// cannot be added together with the plus operator.
			MESSAGE_LOGOUT = ChatColor.DARK_RED + "" + ChatColor.ITALIC + "" + ChatColor.BOLD + dataconfig.getString("link-stop-message");
			// The color code comes before the bold and italic codes because a color code in
			// Minecraft text clears earlier formatting; reversing the order would drop the bold
			// and italic.
			DISPLAYNAME_DISPLAY = ChatColor.LIGHT_PURPLE + "" + ChatColor.BOLD + "" + ChatColor.ITALIC
					+ dataconfig.getString("displayname-display");
			LORE_DISPLAY[0] = ChatColor.GREEN + "" + dataconfig.getString("lore-display");
			DISPLAYNAME_PARTY = ChatColor.YELLOW + "" + ChatColor.BOLD + "" + ChatColor.ITALIC + dataconfig.getString("displayname-party");
			LORE_PARTY[0] = ChatColor.GREEN + "" + dataconfig.getString("lore-party");
			DISPLAYNAME_INVENTORY = ChatColor.GOLD + "" + ChatColor.BOLD + "" + ChatColor.ITALIC + dataconfig.getString("displayname-inventory");
			LORE_INVENTORY[0] = ChatColor.GREEN + "" + dataconfig.getString("lore-inventory");
			DISPLAYNAME_SKILLS = ChatColor.AQUA + "" + ChatColor.BOLD + "" + ChatColor.ITALIC + dataconfig.getString("displayname-skills");
			LORE_SKILLS[0] = ChatColor.GREEN + "" + dataconfig.getString("lore-skills");
			DISPLAYNAME_EXIT = ChatColor.DARK_RED + "" + ChatColor.BOLD + "" + ChatColor.ITALIC + dataconfig.getString("displayname-exit");
			LORE_EXIT[0] = ChatColor.GREEN + "" + dataconfig.getString("lore-exit");
			// From here on, values are stored raw with no color prefix.
			COMMAND_LINKSTART = dataconfig.getString("link-start-command");
			COMMAND_LINKSTOP = dataconfig.getString("link-stop-command");
			COMMAND_LINKFLOOR = dataconfig.getString("link-floor-command");
			COMMAND_ERROR_LINK_FLOOR_1 = dataconfig.getString("link-floor-error-command-1");
			COMMAND_ERROR_LINK_FLOOR_2 = dataconfig.getString("link-floor-error-command-2");
			COMMAND_ERROR_LINK_FLOOR_3 = dataconfig.getString("link-floor-error-command-3");
			MESSAGE_BEAT_LAST_FLOOR = dataconfig.getString("beat-last-floor-message");
			MESSAGE_BEAT_FLOOR_1 = dataconfig.getString("beat-floor-message-1");
			MESSAGE_BEAT_FLOOR_2 = dataconfig.getString("beat-floor-message-2");
			PARTY_ADD_ERROR_1 = dataconfig.getString("party-add-error-message-1");
			PARTY_ADD_ERROR_2 = dataconfig.getString("party-add-error-message-2");
			PARTY_REMOVE_1 = dataconfig.getString("party-remove-message-1");
			PARTY_REMOVE_2 = dataconfig.getString("party-remove-message-2");
			PARTY_WERE_ADD_MESSAGE = dataconfig.getString("party-were-added-message");
			PARTY_ADD_MESSAGE = dataconfig.getString("party-add-message");
			ERROR_SECONDARY_INVENTORY = dataconfig.getString("open-secondary-inventory-error-message");
			SKILL_ACTIVATED_MESSAGE = dataconfig.getString("skill-activated-message");
			SKILL_COOLDOWN_MESSAGE = dataconfig.getString("skill-cooldown-message");
			SKILL_DEACTIVATED_MESSAGE = dataconfig.getString("skill-deactivated-message");
			SKILL_DETECTED_MESSAGE = dataconfig.getString("skill-detected-message");
			SKILL_DISABLED_MESSAGE = dataconfig.getString("skill-disabled-message");
			SKILL_PREPARING_MESSAGE = dataconfig.getString("skill-preparing-message");
			SKILLBAR_FULL_MESSAGE = dataconfig.getString("skillbar-full-message");
			SaoUtilities.sendColoredConsoleMessage("Loaded file messages.yml.", ChatColor.GREEN, SwordArtOnlineManager.PREFIX_CONSOLE);
		} catch (Exception e) {
			// The file is neither rewritten nor replaced here, so the same failure and these three
			// lines recur on every load until the file is fixed or deleted.
			SaoUtilities.sendColoredConsoleMessage("Failed to read from messages.yml.", ChatColor.DARK_RED, SwordArtOnlineManager.PREFIX_CONSOLE);
			SaoUtilities.sendColoredConsoleMessage("Using internal messages.", ChatColor.DARK_RED, SwordArtOnlineManager.PREFIX_CONSOLE);
			SaoUtilities.sendColoredConsoleMessage("Delete messages.yml to avoid this error.", ChatColor.DARK_RED,
					SwordArtOnlineManager.PREFIX_CONSOLE);

			// The defaults repeat the same color prefixes as the loaded branch, so menus and login
			// text look alike whichever path ran.
			MESSAGE_LOGIN = ChatColor.AQUA + "" + ChatColor.ITALIC + "" + ChatColor.BOLD + "Welcome to SwordArtOnlineRPG!";
			MESSAGE_LOGOUT = ChatColor.DARK_RED + "" + ChatColor.ITALIC + "" + ChatColor.BOLD + "You left SwordArtOnlineRPG!";
			DISPLAYNAME_DISPLAY = ChatColor.LIGHT_PURPLE + "" + ChatColor.BOLD + "" + ChatColor.ITALIC + "Display";
			LORE_DISPLAY[0] = ChatColor.GREEN + "" + "Rightclick to change the display.";
			DISPLAYNAME_PARTY = ChatColor.YELLOW + "" + ChatColor.BOLD + "" + ChatColor.ITALIC + "Party";
			LORE_PARTY[0] = ChatColor.GREEN + "" + "Rightclick to open your party bar.";
			DISPLAYNAME_INVENTORY = ChatColor.GOLD + "" + ChatColor.BOLD + "" + ChatColor.ITALIC + "Inventory";
			LORE_INVENTORY[0] = ChatColor.GREEN + "" + "Rightclick to open your inventory.";
			DISPLAYNAME_SKILLS = ChatColor.AQUA + "" + ChatColor.BOLD + "" + ChatColor.ITALIC + "Skills";
			LORE_SKILLS[0] = ChatColor.GREEN + "" + "Rightclick to open your skill bar.";
			DISPLAYNAME_EXIT = ChatColor.DARK_RED + "" + ChatColor.BOLD + "" + ChatColor.ITALIC + "EXIT";
			LORE_EXIT[0] = ChatColor.GREEN + "" + "Rightclick to close this inventory.";
			COMMAND_LINKSTART = "Join Sword Art Online.";
			COMMAND_LINKSTOP = "Leave Sword Art Online.";
			COMMAND_LINKFLOOR = "Links to another floor.";
			COMMAND_ERROR_LINK_FLOOR_1 = "You don't have permission to enter this floor.";
			COMMAND_ERROR_LINK_FLOOR_2 = "Beat the previous floor to get access to it.";
			COMMAND_ERROR_LINK_FLOOR_3 = "This floor does not exist.";
			MESSAGE_BEAT_LAST_FLOOR = "finished the last floor";
			// These two defaults carry leading and trailing spaces, so they read as fragments
			// meant to sit between other words and numbers, as in " finished floor " followed by 3
			// and " and got access to floor " followed by 4.
			MESSAGE_BEAT_FLOOR_1 = " finished floor ";
			MESSAGE_BEAT_FLOOR_2 = " and got access to floor ";
			PARTY_ADD_ERROR_1 = "This player is already in your party.";
			// The limit of 8 appears here only as text; this class checks nothing.
			PARTY_ADD_ERROR_2 = "You can't have more than 8 party members.";
			// The trailing space here and the leading space in the next default let the pair frame
			// a player name, giving "Removed " plus the name plus " from your party!".
			PARTY_REMOVE_1 = "Removed ";
			PARTY_REMOVE_2 = " from your party!";
			PARTY_WERE_ADD_MESSAGE = "You were added to the party of ";
			PARTY_ADD_MESSAGE = " was added to your party.";
			ERROR_SECONDARY_INVENTORY = "You can't open secondary inventories from this slot.";
			// The leading space lets this fragment follow a skill name directly, like "
			// deactivated." below.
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
