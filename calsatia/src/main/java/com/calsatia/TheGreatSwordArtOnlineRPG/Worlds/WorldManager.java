package com.calsatia.TheGreatSwordArtOnlineRPG.Worlds;

import com.calsatia.TheGreatSwordArtOnlineRPG.TheGreatSwordArtOnlineRPG;

import java.util.ArrayList;

import org.bukkit.World;
import org.bukkit.entity.Player;

/**
 * Class to handle sao worlds.
 */
public class WorldManager {
	private TheGreatSwordArtOnlineRPG plugin;
	private WorldFileManager fileManager;
	/**
	 * Null until reloadSaoWorlds runs. Adding, removing or reading before then throws a
	 * NullPointerException.
	 */
	private ArrayList<World> worlds;

	/**
	 * Initializes the WorldManager with the main plugin.
	 * 
	 * @param plugin
	 */
	public WorldManager(TheGreatSwordArtOnlineRPG plugin) {
		this.plugin = plugin;
		this.fileManager = new WorldFileManager(plugin);
		plugin.getCommand("saoworlds").setExecutor(new WorldCommandExecutor(this));
	}

	/**
	 * World commands live under /saoworlds, so /sao claims none of them.
	 */
	public boolean isCommand(Player player, String[] args) {
		return false;
	}

	/**
	 * Shows the /saoworlds help through the command's own executor.
	 */
	public void printCommands(Player player) {
		plugin.getCommand("saoworlds").getExecutor().onCommand(player, plugin.getCommand("saoworlds"), "saoworlds", new String[0]);
	}

	/**
	 * Adds a new world to the sao worlds and marks it as a sao world by saving it into the worlds.txt file.
	 * 
	 * @param world
	 */
	protected void addSwordArtOnlineWorld(World world) {
		worlds.add(world);
		// Saves after every change so worlds.txt matches the list.
		fileManager.saveSaoWorld(getSaoWorlds());
	}

	/**
	 * Removes a sao world from the world list and sets it to a standard world.
	 * 
	 * @param world
	 */
	protected void removeSwordArtOnlineWorld(World world) {
		worlds.remove(world);
		fileManager.saveSaoWorld(getSaoWorlds());
	}

	/**
	 * Reloads all worlds.
	 */
	public void reloadSaoWorlds() {
		worlds = fileManager.loadSaoWorlds();
	}

	/**
	 * Returns all sao worlds.
	 * 
	 * @return
	 */
	public World[] getSaoWorlds() {
		// Returns a new array, so changing it leaves the list untouched.
		return worlds.toArray(new World[worlds.size()]);
	}
}
