package com.calsatia.TheGreatSwordArtOnlineRPG.Floors;

import com.calsatia.SkillRessources.Utilities;
import com.calsatia.TheGreatSwordArtOnlineRPG.SwordArtOnlineManager;

import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

public class FloorListener implements Listener {

	private FloorManager floorManager;
	private SwordArtOnlineManager sao;
	
	public FloorListener(FloorManager floorManager,SwordArtOnlineManager sao){
		this.floorManager=floorManager;
		this.sao=sao;
	}
	
	@EventHandler
	public void playerNextFloorAccess(PlayerMoveEvent e){
		//Only process block changes inside the rpg world with floor restriction enabled
		if(e.getFrom().getBlock().equals(e.getTo().getBlock())||!sao.isInRPGWorld(e.getPlayer())||! sao.getRestrictions().isFloorRestrictionEnabled())
			return;
		
		for(Floor floor:floorManager.getFloors()){
			// A player counts as finishing a floor within 5 blocks of its finish point, in the world he walks in.
			if(floor.getFinishPoint()!=null && floor.getFinishPoint().getWorld().equals(e.getTo().getWorld()) && floor.getFinishPoint().distance(e.getTo())<=5){
				//Give the Player access to the next Floor if the player does not have access to it yet
				if(floorManager.getFloorFromId(floor.getFloorId()+1)!=null && !floorManager.hasFloorPermission(e.getPlayer(), floor.getFloorId()+1)){
					floorManager.addPlayerToNewFloor(e.getPlayer(), floorManager.getFloorFromId(floor.getFloorId()+1));
				}else if(floorManager.getFloorFromId(floor.getFloorId()+1)==null){
					Utilities.getUtilities().sendServerMessage(ChatColor.GREEN+""+ChatColor.BOLD+""+ChatColor.ITALIC+e.getPlayer().getDisplayName()+" finished the last floor "+ floor.getFloorId()+"!", Arrays.asList(Bukkit.getOnlinePlayers()));
					e.getPlayer().teleport(floor.getSpawnPoint());
				}
			}
		}
	}
}
