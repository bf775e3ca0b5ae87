/*
 * Persists floors and the link-stop location under the plugin's data folder. Each floor gets its
 * own folder Floors/<id>, which holds floor.yml (id, spawn and an optional finish point) and
 * players.txt (the allowed player entries, one per line). The link stop goes to store.yml in the
 * data folder root. FloorManager calls saveFloor after each floor change, and loadFloors and
 * loadLinkStop on reload. The save and load methods catch their own exceptions and report failure
 * by returning false, null or a partial array.
 */
package com.calsatia.TheGreatSwordArtOnlineRPG.Floors;

import com.calsatia.SkillRessources.Utilities;
import com.calsatia.TheGreatSwordArtOnlineRPG.SwordArtOnlineManager;
import com.calsatia.TheGreatSwordArtOnlineRPG.TheGreatSwordArtOnlineRPG;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class FloorFileManager {

	private TheGreatSwordArtOnlineRPG plugin;

	public FloorFileManager(TheGreatSwordArtOnlineRPG plugin) {
		this.plugin=plugin;
	}
	
	/**
	 * The folder is created first because both file writes below need Floors/<id> to exist. The
	 * floor id is the folder name, and createFloorFolder only makes folders for ids above 0.
	 */
	protected boolean saveFloor(Floor floor){
		try{
			createFloorFolder(floor.getFloorId());
			File playeraccess = new File(plugin.getDataFolder() +"/Floors/" + floor.getFloorId(),"players.txt");
			File floordata = new File(plugin.getDataFolder()+"/Floors/"+ floor.getFloorId(),"floor.yml");
			// floor.yml is seeded from the plugin's bundled floor.yml resource, then loaded,
			// filled by saveFloorData and saved back.
			Utilities.getUtilities().copyFile(plugin.getResource("floor.yml"), floordata);
			FileConfiguration dataconfig=new YamlConfiguration();
			dataconfig.load(floordata);
			saveFloorData(floor,dataconfig);
			dataconfig.save(floordata);
			// players.txt gets the allowed player list, which loadFloors reads back line by line.
			Utilities.getUtilities().writeAllLines(playeraccess, floor.getAllowedPlayers());
			return true;
		}catch (Exception e){
			e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * Only block coordinates and the world name are stored, so an x of 10.7 is saved as 10 and
	 * loadLinkStop rebuilds a whole-block position.
	 */
	protected boolean saveLinkStop(Location location) {
		try {
			File linkstop = new File(plugin.getDataFolder(), "store.yml");
			Utilities.getUtilities().copyFile(plugin.getResource("tmp.yml"), linkstop);
			FileConfiguration dataconfig = new YamlConfiguration();
			dataconfig.load(linkstop);
			dataconfig.set("x", location.getBlockX());
			dataconfig.set("y", location.getBlockY());
			dataconfig.set("z", location.getBlockZ());
			dataconfig.set("w", location.getWorld().getName());
			dataconfig.save(linkstop);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * Returns null when store.yml is absent, when its world is not found by name, or when reading
	 * fails, so callers must handle a missing link stop.
	 */
	protected Location loadLinkStop(){
		try{
		File linkstop = new File(plugin.getDataFolder(), "store.yml");
		if(!linkstop.exists()){
			return null;
		}
		FileConfiguration dataconfig = new YamlConfiguration();
		dataconfig.load(linkstop);
		if(Utilities.getUtilities().getWorldbyName(dataconfig.getString("w"))==null){
			return null;
		}
		return new Location(Utilities.getUtilities().getWorldbyName(dataconfig.getString("w")), dataconfig.getInt("x"), dataconfig.getInt("y"), dataconfig.getInt("z"));
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}
		
	}
	
	/**
	 * Removes the floor's folder, holding both floor.yml and players.txt, through Utilities.
	 * Dropping the in-memory floor is left to the caller.
	 */
	protected boolean deleteFloor(Floor floor) {
		File dir=new File(plugin.getDataFolder()+"/Floors/"+ floor.getFloorId());
		return Utilities.getUtilities().saveFolderDeleting(dir);
	}

	/**
	 * The finish point is written without a world of its own, and loadFloors rebuilds it in the
	 * spawn point's world.
	 */
	private void saveFloorData(Floor floor,FileConfiguration dataconfig) {
		dataconfig.set("id",floor.getFloorId());
		dataconfig.set("x", floor.getSpawnPoint().getX());
		dataconfig.set("y", floor.getSpawnPoint().getY());
		dataconfig.set("z", floor.getSpawnPoint().getZ());
		dataconfig.set("world", floor.getSpawnPoint().getWorld().getName());
		if (floor.getFinishPoint() != null) {
			dataconfig.set("x1", floor.getFinishPoint().getX());
			dataconfig.set("y1", floor.getFinishPoint().getY());
			dataconfig.set("z1", floor.getFinishPoint().getZ());
		}
	}
	
	/**
	 * Builds a Floor from each subfolder of Floors, using the id stored in floor.yml rather than
	 * the folder name. Floors whose world cannot be found by name are skipped. An exception ends
	 * the loop, but floors added before it are still returned.
	 */
	protected Floor[] loadFloors(){
		ArrayList<Floor> floors = new ArrayList<Floor>();
		try{
			// Passing -1 makes createFloorFolder ensure only that the Floors root exists before it
			// is listed.
			createFloorFolder(-1);
			String[] files = new File(plugin.getDataFolder() +"/Floors").list();
			for (int i = 0; i < files.length; i++) {
				FileConfiguration file = new YamlConfiguration();
				File playeraccess = new File(plugin.getDataFolder() +"/Floors/" + files[i],"players.txt");
				String[] players = Utilities.getUtilities().readMyLines(playeraccess);
				File floordata=new File(plugin.getDataFolder() +"/Floors/" + files[i],"floor.yml");
				file.load(floordata);
				if (Utilities.getUtilities().getWorldbyName(file.getString("world")) != null) {
					Floor floor= new Floor(new Location(Utilities.getUtilities()
							.getWorldbyName(file.getString("world")), file.getDouble("x"), file.getDouble("y"), file.getDouble("z")),
							file.getInt("id"));
					if (file.contains("x1"))
					floor.setFinishPoint(new Location(Utilities.getUtilities()
							.getWorldbyName(file.getString("world")), file.getDouble("x1"), file.getDouble("y1"), file.getDouble("z1")));
					floor.getAllowedPlayers().addAll(Arrays.asList(players));
					floors.add(floor);
				}
			}
			Utilities.getUtilities().sendColoredConsoleMessage("Loaded SAO floors.", ChatColor.GREEN,SwordArtOnlineManager.PREFIX_CONSOLE);
		}catch(Exception e){
			Utilities.getUtilities().sendColoredConsoleMessage("Error occurred while loading SAO floors.", ChatColor.DARK_RED,SwordArtOnlineManager.PREFIX_CONSOLE);
		}
		return floors.toArray(new Floor[floors.size()]);
	}
	
	/**
	 * mkdir creates one level at a time, so Floors is made before Floors/<id>. Ids of 0 or below
	 * only ensure the root.
	 */
	private void createFloorFolder(int floorid) {
		File dir = new File(plugin.getDataFolder() +"/Floors");
		if (!dir.exists()) {
			dir.mkdir();
		}
		if(floorid>0){
			dir = new File(plugin.getDataFolder() +"/Floors/"+ floorid);
			if (!dir.exists()) {
				dir.mkdir();
			}
		}
	}
	
}
