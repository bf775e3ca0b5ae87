/*
 * Stores the SAO world list in worlds.txt in the plugin's data folder by saving each world's name.
 * Loading reads the names back and turns them into World objects through Utilities. Only names
 * that match a loaded world are returned, and each name's result is logged to the console.
 */
package com.calsatia.TheGreatSwordArtOnlineRPG.Worlds;

import com.calsatia.SkillRessources.Utilities;
import com.calsatia.TheGreatSwordArtOnlineRPG.SwordArtOnlineManager;
import com.calsatia.TheGreatSwordArtOnlineRPG.TheGreatSwordArtOnlineRPG;

import java.io.File;
import java.util.ArrayList;

import org.bukkit.ChatColor;
import org.bukkit.World;

/**
 * Provides a method to handle sao files.
 */
public class WorldFileManager {
	private TheGreatSwordArtOnlineRPG plugin;
	
	/**
	 * Initializes the WorldFileManager with the main plugin.
	 * @param plugin
	 */
	public WorldFileManager(TheGreatSwordArtOnlineRPG plugin){
		this.plugin = plugin;
	}

	/**
	 * Saves all sao worlds.
	 * @param worlds
	 */
	protected void saveSaoWorld(World[] worlds) {
		// Each save rewrites the whole file from the full array that the caller passes in.
		File worldsfile = new File(plugin.getDataFolder(), "worlds.txt");
		Utilities.getUtilities().writeAllLines(worldsfile, convertToWorldNames(worlds));
	}
	
	/**
	 * Loads all sao worlds.
	 * @return
	 */
	protected ArrayList<World> loadSaoWorlds() {
		File worldsfile = new File(plugin.getDataFolder(), "worlds.txt");
		ArrayList<World> worlds = new ArrayList<World>();
		String[] worldnames = Utilities.getUtilities().readMyLines(worldsfile);
		
		for(int i =0; i<worldnames.length; i++){
			// A name that does not match a loaded world is logged and left out of the result.
			// Because later saves write only the in-memory list, the next save also drops that
			// name from the file.
			if(Utilities.getUtilities().getWorldbyName(worldnames[i])!=null){
				worlds.add(Utilities.getUtilities().getWorldbyName(worldnames[i]));
				Utilities.getUtilities().sendColoredConsoleMessage("Loaded world " + worldnames[i] + ".", ChatColor.GREEN, SwordArtOnlineManager.PREFIX_CONSOLE);
			}else{
				Utilities.getUtilities().sendColoredConsoleMessage("Error occurred! World " + worldnames[i] + " not found.", ChatColor.DARK_RED, SwordArtOnlineManager.PREFIX_CONSOLE);
			}
		}
		return worlds;
	}
	
	/**
	 * Converts all Worlds to world names.
	 * @param worlds
	 * @return
	 */
	private String[] convertToWorldNames(World[] worlds){
		// The names array has the same length and order as the input.
		String[] worldnames = new String[worlds.length];
		for(int i =0; i<worldnames.length; i++){
			worldnames[i] = worlds[i].getName();
		}
		return worldnames;
	}
}
