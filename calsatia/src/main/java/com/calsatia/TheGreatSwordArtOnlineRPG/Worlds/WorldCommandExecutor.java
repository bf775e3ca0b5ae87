/*
 * Handles the /saoworlds command for players by sending "add <name>", "remove <name>" and "worlds"
 * to three private handlers, and prints a help list for anything else. Each handler reads the
 * current list from the shared WorldManager before acting. Only the add and remove handlers change
 * that list, through manager methods that also rewrite the saved file. Senders that are not
 * players get no reply, and every call returns true.
 */
package com.calsatia.TheGreatSwordArtOnlineRPG.Worlds;

import com.calsatia.SkillRessources.Utilities;
import com.calsatia.TheGreatSwordArtOnlineRPG.SwordArtOnlineManager;

import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Handles the /saoworlds command.
 */
public class WorldCommandExecutor implements CommandExecutor {
	private WorldManager worldManager;

	/**
	 * Initializes the worldCommandExecutor with the worldManager.
	 * 
	 * @param worldManager
	 */
	public WorldCommandExecutor(WorldManager worldManager) {
		this.worldManager = worldManager;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Console and command-block senders fail the instanceof test, so they get no output at
		// all, not even the help text.
		if (cmd.getName().equalsIgnoreCase("saoworlds") && sender instanceof Player) {
			Player player = (Player) sender;

			// Dispatch checks both the argument count and the first word, so "add lobby extra" has
			// three arguments and falls through to the help branch.
			if (args.length == 2 && args[0].equalsIgnoreCase("add")) {
				addSaoWorldCommand(player, args[1]);
			} else if (args.length == 2 && args[0].equalsIgnoreCase("remove")) {
				removeSaoWorldCommand(player, args[1]);
			} else if (args.length == 1 && args[0].equalsIgnoreCase("worlds")) {
				printWorldsCommand(player);
			} else {
				player.sendMessage(ChatColor.AQUA + "" + ChatColor.BOLD + "" + ChatColor.ITALIC + " ------- Worlds -------");
				player.sendMessage(SwordArtOnlineManager.PREFIX + "/saoworlds add <worldname>");
				player.sendMessage(SwordArtOnlineManager.PREFIX + "/saoworlds remove <worldname>");
				player.sendMessage(SwordArtOnlineManager.PREFIX + "/saoworlds worlds - Displays a worldlist.");
			}
		}
		// Returning true on every path stops Bukkit from printing the command's usage message.
		return true;
	}

	/**
	 * Lists all set, and unset worlds.
	 * 
	 * @param player
	 */
	private void printWorldsCommand(Player player) {
		World[] saoWorlds = worldManager.getSaoWorlds();
		// The loop walks every world the server has loaded, not the SAO list, so a listed world
		// that is no longer loaded is not shown.
		World[] serverWorlds = Bukkit.getWorlds().toArray(new World[Bukkit.getWorlds().size()]);

		player.sendMessage(ChatColor.WHITE + "" + ChatColor.ITALIC + "" + ChatColor.BOLD + "Registered Worlds:");
		for (int i = 0; i < serverWorlds.length; i++) {
			// Membership is tested with World.equals against the snapshot taken above, so e.g.
			// with worlds "lobby" and "arena" loaded and only "arena" in the list, "arena" is
			// shown in gray as SAO and "lobby" in dark gray as standard.
			if (Arrays.asList(saoWorlds).contains(serverWorlds[i])) {
				player.sendMessage(ChatColor.GRAY + "SwordArtOnline world: " + serverWorlds[i].getName() + ".");
			} else {
				player.sendMessage(ChatColor.DARK_GRAY + "Standard world: " + serverWorlds[i].getName() + ".");
			}
		}
	}

	/**
	 * Removes a world from the sao world list.
	 * @param player
	 * @param worldname
	 */
	private void removeSaoWorldCommand(Player player, String worldname) {
		World world = null;
		// A null lookup means no loaded world has this name, which is why the message asks the
		// player to activate the world first.
		if ((world = Utilities.getUtilities().getWorldbyName(worldname)) == null) {
			player.sendMessage(SwordArtOnlineManager.PREFIX_ERROR + "World not found. Make sure you activated world "
					+ worldname + ".");
		} else {
			// Removal requires membership, so worlds.txt is rewritten only when the list really
			// changes.
			if (!Arrays.asList(worldManager.getSaoWorlds()).contains(world)) {
				player.sendMessage(SwordArtOnlineManager.PREFIX_ERROR + "This world is not a sao world.");
			} else {
				worldManager.removeSwordArtOnlineWorld(world);
				player.sendMessage(SwordArtOnlineManager.PREFIX_SUCCESS + "Converted " + worldname
						+ " into a standard world.");
			}
		}
	}

	/**
	 * Adds a new world to the sao world list.
	 * 
	 * @param player
	 * @param worldname
	 */
	private void addSaoWorldCommand(Player player, String worldname) {
		World world = null;
		if ((world = Utilities.getUtilities().getWorldbyName(worldname)) == null) {
			player.sendMessage(SwordArtOnlineManager.PREFIX_ERROR + "World not found. Make sure you activated world "
					+ worldname + ".");
		} else {
			// The duplicate check keeps the same world from appearing twice in the list and in
			// worlds.txt.
			if (Arrays.asList(worldManager.getSaoWorlds()).contains(world)) {
				player.sendMessage(SwordArtOnlineManager.PREFIX_ERROR + "This world is already a sao world.");
			} else {
				worldManager.addSwordArtOnlineWorld(world);
				player.sendMessage(SwordArtOnlineManager.PREFIX_SUCCESS + "Converted " + worldname
						+ " into a sao world.");
			}
		}
	}
}
