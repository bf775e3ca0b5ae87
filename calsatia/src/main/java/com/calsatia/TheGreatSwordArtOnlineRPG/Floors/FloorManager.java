/*
 * Keeps the floors in memory by id, each player's current floor by UUID string, and the link-stop
 * location, and handles the floor admin subcommands of /sao. Each change to a floor or to the link
 * stop is written at once through FloorFileManager, while the current-floor map stays only in
 * memory. The floor map starts empty until reloadSaoFloors reads it from disk. FloorListener,
 * registered in the constructor when floor restriction is enabled, uses getFloors, getFloorFromId,
 * hasFloorPermission and addPlayerToNewFloor as players reach finish points.
 */
package com.calsatia.TheGreatSwordArtOnlineRPG.Floors;

import com.calsatia.SkillRessources.Utilities;
import com.calsatia.TheGreatSwordArtOnlineRPG.SwordArtOnlineManager;

import java.util.Arrays;
import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.entity.Player;

public class FloorManager {

	// Floors mapped by their floor id
	private HashMap<Integer,Floor> floors = new HashMap<Integer,Floor>();

	// Map that maps the current floor to a player; a player can only be
	// on one floor.
	private HashMap<String, Integer> currentfloor = new HashMap<String, Integer>();
	
	/**
	 * Null until it is set by command or loaded by reloadSaoFloors, and still null there when the
	 * stored world is not found.
	 */
	private Location linkstoplocation=null;
	
	private SwordArtOnlineManager sao;
	
	private FloorFileManager fileManager;
	

	/**
	 * The restriction setting is read only here, so the listener is registered once at
	 * construction or not at all.
	 */
	public FloorManager(SwordArtOnlineManager sao) {
		this.sao = sao;
		fileManager=new FloorFileManager(sao.getPlugin());
		if (this.sao.getRestrictions().isFloorRestrictionEnabled()) {
			Bukkit.getPluginManager().registerEvents(new FloorListener(this, sao), sao.getPlugin());
		}
	}

	/**
	 * Sets the current floor of the player to the first floor
	 * 
	 * @param player player to start on the first floor
	 */
	public void startFloor(Player player) {
		// Floor 1 is assumed without checking that it is registered.
		currentfloor.put(player.getUniqueId().toString(), 1);
	}

	/**
	 * Sets the current floor of the player, replacing the one before.
	 */
	public void addPlayerToFloor(Player player, int floorid) {
		currentfloor.put(player.getUniqueId().toString(), floorid);
	}

	/**
	 * Runs the floor admin commands of /sao at the player's location; false leaves the args to the
	 * other managers.
	 */
	public boolean isCommand(Player player, String[] args) {
		// Floor ids start at 1, as the file manager makes folders only for those.
		if (args.length == 2 && Utilities.getUtilities().tryParseInt(args[1]) && Integer.parseInt(args[1]) > 0) {
			int floorid = Integer.parseInt(args[1]);
			if (args[0].equalsIgnoreCase("addfloor")) {
				// An existing floor with the same id is replaced in the map by a new Floor at this
				// spawn, and its files are rewritten.
				createSwordArtOnlineFloor(floorid, player.getLocation());
				player.sendMessage(SwordArtOnlineManager.PREFIX_SUCCESS + "Created floor " + floorid + " at your location.");
				return true;
			} else if (args[0].equalsIgnoreCase("removefloor") || args[0].equalsIgnoreCase("setfinish")) {
				// The removefloor and setfinish helpers fetch the floor by id and use it directly,
				// so an unknown id has to be caught and reported here.
				if (getFloorFromId(floorid) == null) {
					player.sendMessage(SwordArtOnlineManager.PREFIX_ERROR + sao.getMessageBox().COMMAND_ERROR_LINK_FLOOR_3);
				} else if (args[0].equalsIgnoreCase("removefloor")) {
					removeSwordArtOnlineFloor(floorid);
					player.sendMessage(SwordArtOnlineManager.PREFIX_SUCCESS + "Removed floor " + floorid + ".");
				} else {
					setSwordArtOnlineFloorFinishStatue(floorid, player.getLocation());
					player.sendMessage(SwordArtOnlineManager.PREFIX_SUCCESS + "Set the finish point of floor " + floorid + " to your location.");
				}
				return true;
			}
		} else if (args.length == 1 && args[0].equalsIgnoreCase("setlinkstop")) {
			setSwordArtOnlineLinkStopPosition(player.getLocation());
			player.sendMessage(SwordArtOnlineManager.PREFIX_SUCCESS + "Set the link-stop location to your location.");
			return true;
		} else if (args.length == 1 && args[0].equalsIgnoreCase("floors")) {
			player.sendMessage(ChatColor.WHITE + "" + ChatColor.ITALIC + "" + ChatColor.BOLD + "Registered Floors:");
			for (Integer floorid : getFloorIds()) {
				player.sendMessage(ChatColor.GRAY + "Floor " + floorid + ".");
			}
			return true;
		}
		// Any other args, including a non-numeric or non-positive id, fall through so that other
		// managers can handle them.
		return false;
	}

	public void printCommands(Player player) {
		player.sendMessage(ChatColor.AQUA + "" + ChatColor.BOLD + "" + ChatColor.ITALIC + " ------- Floors -------");
		player.sendMessage(SwordArtOnlineManager.PREFIX + "/sao addfloor <id> - Sets the floor's spawn to your location.");
		player.sendMessage(SwordArtOnlineManager.PREFIX + "/sao removefloor <id>");
		player.sendMessage(SwordArtOnlineManager.PREFIX + "/sao setfinish <id> - Sets the floor's finish to your location.");
		player.sendMessage(SwordArtOnlineManager.PREFIX + "/sao setlinkstop - Sets the link-stop location to your location.");
		player.sendMessage(SwordArtOnlineManager.PREFIX + "/sao floors - Displays a floorlist.");
	}

	
	protected void createSwordArtOnlineFloor(int floorid, Location location) {
		Floor floor = new Floor(location, floorid);
		floors.put(floorid, floor);//add floor to map
		fileManager.saveFloor(floor);
	}
	
	protected void removeSwordArtOnlineFloor(int floorid) {
		// The file removal needs the Floor object, so it runs before the map entry is dropped.
		fileManager.deleteFloor(floors.get(floorid));
		floors.remove(floorid);
	}

	protected void setSwordArtOnlineFloorFinishStatue(int floorid, Location location) {
		floors.get(floorid).setFinishPoint(location);
		// Saving rewrites floor.yml with the new finish and players.txt with the current allowed
		// list.
		fileManager.saveFloor(floors.get(floorid));
	}
	
	protected void setSwordArtOnlineLinkStopPosition(Location location){
		linkstoplocation=location;
		fileManager.saveLinkStop(linkstoplocation);
	}

	/**
	 * FloorListener calls this when a player reaches the finish of floor n-1, so for next floor 3
	 * the broadcast names floor 2. Saving right away keeps the new permission in players.txt
	 * across reloads.
	 */
	protected void addPlayerToNewFloor(Player player, Floor nextfloor) {
		nextfloor.getAllowedPlayers().add(player.getUniqueId().toString());
		Utilities.getUtilities().sendServerMessage(ChatColor.GREEN+""+ChatColor.BOLD+""+ChatColor.ITALIC+player.getDisplayName()+" finished floor "+(nextfloor.getFloorId()-1)+" and got access to floor "+nextfloor.getFloorId()+"!", Arrays.asList(Bukkit.getOnlinePlayers()));
		currentfloor.put(player.getUniqueId().toString(), nextfloor.getFloorId());
		fileManager.saveFloor(nextfloor);
	}

	public boolean hasFloorPermission(Player player, int floorid) {
		// Only the floor's allowed list is checked, and an unregistered floor id gives false.
		if (floors.containsKey(floorid) && floors.get(floorid).getAllowedPlayers().contains(player.getUniqueId().toString()))
			return true;
		return false;
	}

	public Floor getFloorFromId(int floorid) {
		if (floors.containsKey(floorid))
			return floors.get(floorid);
		return null;
	}

	public void removePlayerFromFloors(Player player) {
		if (currentfloor.containsKey(player.getUniqueId().toString())) {
			currentfloor.remove(player.getUniqueId().toString());
		}
	}

	public int getCurrentFloorFromPlayer(Player player) {
		if (currentfloor.containsKey(player.getUniqueId().toString()))
			return currentfloor.get(player.getUniqueId().toString());
		// A value of -1 means the player has no current floor, for example before startFloor or
		// after removePlayerFromFloors.
		return -1;
	}

	public Floor[] getFloors() {
		// Returns a new array on each call, in HashMap order rather than sorted by id.
		return floors.values().toArray(new Floor[floors.values().size()]);
	}

	public Integer[] getFloorIds() {
		return floors.keySet().toArray(new Integer[floors.keySet().size()]);
	}

	public Location getLinkStopLocation() {
		return linkstoplocation;
	}

	/**
	 * Clearing first drops floors whose folders were deleted on disk. If two folders store the
	 * same id, the one listed later wins. The current-floor map is left as it is.
	 */
	public void reloadSaoFloors() {
		this.floors.clear();
		this.linkstoplocation = fileManager.loadLinkStop();
		Floor[] floors= fileManager.loadFloors();
		for (int i = 0; i < floors.length; i++) {
			this.floors.put(floors[i].getFloorId(), floors[i]);
		}
	}
}
