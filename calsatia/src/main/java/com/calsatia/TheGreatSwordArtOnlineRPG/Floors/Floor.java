package com.calsatia.TheGreatSwordArtOnlineRPG.Floors;

import java.util.ArrayList;

import org.bukkit.Location;

/**
 * One floor: its id, spawn point, optional finish point and the UUIDs of the players allowed on it.
 */
public class Floor {

	private int floorid;
	private Location spawnpoint;
	private Location finishpoint = null;
	private ArrayList<String> allowedplayers = new ArrayList<String>();

	public Floor(Location spawnpoint, int floorid) {
		this.spawnpoint = spawnpoint;
		this.floorid = floorid;
	}

	public int getFloorId() {
		return floorid;
	}

	public Location getSpawnPoint() {
		return spawnpoint;
	}

	public Location getFinishPoint() {
		return finishpoint;
	}

	public void setFinishPoint(Location finishpoint) {
		this.finishpoint = finishpoint;
	}

	public ArrayList<String> getAllowedPlayers() {
		return allowedplayers;
	}
}
