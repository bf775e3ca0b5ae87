/*
 * Keeps each player's extra inventories in memory, keyed by the UUID string. It moves contents
 * between the player, these maps and the YAML files written by InventoryFileManager. When floor
 * restriction is on, joining swaps the player's normal items for the saved RPG set, and leaving
 * swaps them back. For a secondary view, storeToTemporaryInventory stashes the current contents
 * and restoreFromTemporaryInventory brings them back; the exit item triggers the restore. Storage
 * and skill inventories load on first use, and leaveServer writes and drops them; creating the
 * manager also registers its InventoryListener.
 */
package com.calsatia.TheGreatSwordArtOnlineRPG.Inventory;

import com.calsatia.SkillRessources.Utilities;
import com.calsatia.TheGreatSwordArtOnlineRPG.SwordArtOnlineManager;
import com.calsatia.TheGreatSwordArtOnlineRPG.Skills.Skill;

import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryManager {
	/**
	 * Cached storage inventories: the same Inventory object is returned until
	 * saveAndRemoveVirtualInventory writes and drops it.
	 */
	private HashMap<String,Inventory> virtualinventories = new HashMap<String,Inventory>(); 
	/**
	 * Skill arrays are held live: getSkillInventoryFromPlayerUUID returns the stored array itself,
	 * and scanInventoriesAndRemoveSkill changes it in place.
	 */
	private HashMap<String,ItemStack[]> skillinventories = new HashMap<String,ItemStack[]>();
	/**
	 * Contents stashed while a secondary view is shown, paired with the view's type name in
	 * tmpinventorytype; a restore removes both entries together.
	 */
	private HashMap<String,ItemStack[]> tmpinventory = new HashMap<String,ItemStack[]>();	
	private HashMap<String,String> tmpinventorytype = new HashMap<String,String>();
	private SwordArtOnlineManager sao;
	private InventoryFileManager fileManager;

	public InventoryManager(SwordArtOnlineManager swordArtOnlineManager){
		this.sao= swordArtOnlineManager;
		this.fileManager =  new InventoryFileManager(sao.getPlugin());
		Bukkit.getPluginManager().registerEvents(new InventoryListener(this,sao), sao.getPlugin());
	}
	
	public void joinAndLeaveSwordArtOnlineRPG(Player player,boolean isjoining){
		// With floor restriction off, this method does nothing.
		if(this.sao.getRestrictions().isFloorRestrictionEnabled()){
			ItemStack[] armorcontents;
			ItemStack[] contents;
			String uuid = player.getUniqueId().toString();
			if(isjoining){
				// Saving must happen before clearCompleteInventory, or the outside items would be
				// lost. Armor and main contents go to separate files through the _armor suffix.
				fileManager.saveInventory(uuid, player.getInventory().getArmorContents(),"/Inventory/SwordArtOffline/","_armor");
				fileManager.saveInventory(uuid, player.getInventory().getContents(),"/Inventory/SwordArtOffline/",null);				
				Utilities.getUtilities().clearCompleteInventory(player);			
											
				// If no RPG set was saved, loadInventory returns null and the slots stay empty
				// after the clear.
				if((armorcontents = fileManager.loadInventory(uuid, "/Inventory/SwordArtOnline/", "_armor", 4))!=null){
					player.getInventory().setArmorContents(armorcontents);
				}		
				if((contents = fileManager.loadInventory(uuid, "/Inventory/SwordArtOnline/", null, SwordArtOnlineManager.INVENTORYSIZE_STANDARD))!=null){
					player.getInventory().setContents(contents);
				}
				
				// Standard items are placed after the load, so they overwrite anything the saved
				// set held in their slots 5 to 8.
				addStandardItems(player);
				player.teleport(sao.getFloorManager().getFloorFromId(1).getSpawnPoint());
				sao.getFloorManager().startFloor(player);
				
				player.setGameMode(GameMode.SURVIVAL);
				player.setFlying(false);
				player.setAllowFlight(false);
				player.updateInventory();
			}else{
				// Only players on a floor (current floor not -1) are swapped back; for anyone
				// else, leaving changes nothing.
				if(sao.getFloorManager().getCurrentFloorFromPlayer(player)!=-1){
					fileManager.saveInventory(uuid, player.getInventory().getArmorContents(),"/Inventory/SwordArtOnline/","_armor");
					fileManager.saveInventory(uuid, player.getInventory().getContents(),"/Inventory/SwordArtOnline/",null);					
					Utilities.getUtilities().clearCompleteInventory(player);
						
					if((armorcontents = fileManager.loadInventory(uuid, "/Inventory/SwordArtOffline/", "_armor", 4))!=null){
						player.getInventory().setArmorContents(armorcontents);
					}	
					if((contents = fileManager.loadInventory(uuid, "/Inventory/SwordArtOffline/", null, SwordArtOnlineManager.INVENTORYSIZE_STANDARD))!=null){
						player.getInventory().setContents(contents);
					}
					sao.getFloorManager().removePlayerFromFloors(player);
					player.updateInventory();
				}
			}
		}
	}
	
	private void addStandardItems(Player player) {
		// Each menu item has a fixed hotbar slot from 5 to 8 and is given only when its feature is
		// enabled.
		if(this.sao.getRestrictions().isScoreboardEnabled()){
			player.getInventory().setItem(5, Utilities.getUtilities().nameItem(new ItemStack(Material.PAINTING), sao.getMessageBox().DISPLAYNAME_DISPLAY, sao.getMessageBox().LORE_DISPLAY));
		}
		if(this.sao.getRestrictions().isPartyEnabled()){
			player.getInventory().setItem(6, Utilities.getUtilities().nameItem(new ItemStack(Material.SKULL_ITEM,1, (short) 3), sao.getMessageBox().DISPLAYNAME_PARTY, sao.getMessageBox().LORE_PARTY));
		}
		if(this.sao.getRestrictions().isVirtualInventoryEnabled()){
			player.getInventory().setItem(7, Utilities.getUtilities().nameItem(new ItemStack(Material.CHEST), sao.getMessageBox().DISPLAYNAME_INVENTORY, sao.getMessageBox().LORE_INVENTORY));
		}
		if(this.sao.getRestrictions().isSkillEnabled()){
			player.getInventory().setItem(8, Utilities.getUtilities().nameItem(new ItemStack(Material.CLAY_BALL), sao.getMessageBox().DISPLAYNAME_SKILLS, sao.getMessageBox().LORE_SKILLS));
		}
	}
	
	public boolean isSpecialItem(ItemStack itemStack) {
		// The exit item is not in this list, so the listener's click and drop guards do not cover
		// it.
		if(Utilities.getUtilities().compareItemNames(itemStack,sao.getMessageBox().DISPLAYNAME_DISPLAY, sao.getMessageBox().LORE_DISPLAY, Material.PAINTING, new int[1])||				
			Utilities.getUtilities().compareItemNames(itemStack,sao.getMessageBox().DISPLAYNAME_INVENTORY, sao.getMessageBox().LORE_INVENTORY, Material.CHEST, new int[1])||	
			Utilities.getUtilities().compareItemNames(itemStack,sao.getMessageBox().DISPLAYNAME_SKILLS, sao.getMessageBox().LORE_SKILLS, Material.CLAY_BALL, new int[1])||
			Utilities.getUtilities().compareItemNames(itemStack,sao.getMessageBox().DISPLAYNAME_PARTY, sao.getMessageBox().LORE_PARTY, Material.SKULL_ITEM, new int[1])){
			return true;
		}else{
			return false;
		}
	}
	
	
	
	public void storeToTemporaryInventory(Player player, String type){
		String uuid = player.getUniqueId().toString();
		// The cloned array is stored, then the inventory is emptied and only the exit item is
		// placed in slot 8.
		tmpinventory.put(uuid, player.getInventory().getContents().clone());
		tmpinventorytype.put(uuid, type);
		player.getInventory().clear();
		player.getInventory().setItem(8,Utilities.getUtilities().nameItem(new ItemStack(Material.REDSTONE_BLOCK), sao.getMessageBox().DISPLAYNAME_EXIT, sao.getMessageBox().LORE_EXIT));
	}
	
	public void restoreFromTemporaryInventory(Player player){
		String uuid = player.getUniqueId().toString();
		// Without a stash this does nothing, so leaveServer can call it whether or not a view is
		// open.
		if(tmpinventory.containsKey(uuid)){
			// A skills view is written back to skillinventories before the clear, so changes made
			// in it are kept; contents shown in other view types are discarded.
			if("SkillsInventory".equals(getActualInventoryType(player.getUniqueId().toString()))){
				skillinventories.put(uuid, player.getInventory().getContents());
			}
			player.getInventory().clear();
			player.getInventory().setContents(tmpinventory.get(uuid));
			tmpinventory.remove(uuid);
			tmpinventorytype.remove(uuid);
			player.updateInventory();
		}
	}
	
	protected void saveAndRemoveVirtualInventory(Player player){
		String uuid = player.getUniqueId().toString();
		if(virtualinventories.containsKey(uuid)){
			// Writing and then removing means the next getVirtualInventory call reloads the
			// storage from the file.
			fileManager.saveInventory(uuid, virtualinventories.get(uuid).getContents(),"/Inventory/VirtualInventories/",null);		
			virtualinventories.remove(uuid);
		}
	}
	
	protected void saveAndRemoveSkillInventory(Player player){
		String uuid = player.getUniqueId().toString();
		if(skillinventories.containsKey(uuid)){
			fileManager.saveInventory(uuid, skillinventories.get(uuid),"/Inventory/SkillInventories/",null);		
			skillinventories.remove(uuid);
		}
	}
	
	protected boolean isInventoryItem(ItemStack item){
		return Utilities.getUtilities().compareItemNames(item, sao.getMessageBox().DISPLAYNAME_INVENTORY, sao.getMessageBox().LORE_INVENTORY, Material.CHEST, new int[1]);
	}
	
	protected boolean isExitItem(ItemStack item){
		return Utilities.getUtilities().compareItemNames(item, sao.getMessageBox().DISPLAYNAME_EXIT, sao.getMessageBox().LORE_EXIT, Material.REDSTONE_BLOCK, new int[1]);
	}
	
	public boolean addSkill(String uuid,ItemStack item){
		if(!skillinventories.containsKey(uuid)){
			addSkillInventory(uuid);
		}
		if(Utilities.getUtilities().addSaveInventory(skillinventories.get(uuid),item)){
			return true;
		}else return false;
	}
	
	
	public void addSkillInventory(String uuid){
		ItemStack[] items;
		// A saved file always replaces any cached array. An empty array of INVENTORYSIZE_STANDARD
		// slots is created only when there is no file and no cache entry.
		if((items = fileManager.loadInventory(uuid, "/Inventory/SkillInventories/", null, SwordArtOnlineManager.INVENTORYSIZE_STANDARD)) != null  ){
			skillinventories.put(uuid, items);
		}else{
			if(!skillinventories.containsKey(uuid)){
				skillinventories.put(uuid,new ItemStack[SwordArtOnlineManager.INVENTORYSIZE_STANDARD]);
			}
		}
	}
			
	/**
	 * Gives back any stored temporary inventory first, so that an open skills view is kept as the
	 * skill inventory, then saves virtual and skill inventories.
	 */
	public void leaveServer(Player player){
		restoreFromTemporaryInventory(player);
		saveAndRemoveVirtualInventory(player);
		saveAndRemoveSkillInventory(player);
	}
	
	/**
	 * Empties every slot of the loaded skill inventories that holds an item of the skill.
	 */
	public void scanInventoriesAndRemoveSkill(Skill skill){
		for(ItemStack[] items : skillinventories.values()){
			for(int i=0;i<items.length;i++){
				// Only loaded arrays are changed; files of players who are not cached stay as they
				// are. The match uses the skill's display name and its first lore line, with no
				// material.
				if(Utilities.getUtilities().compareItemNames(items[i], skill.getDisplayName(), new String[] { skill.getLore(0) }, null, new int[1])){
					items[i]=null;
				}
			}
		}
	}
	
	/**
	 * The storage is opened with its item, so /sao claims no command.
	 */
	public boolean isCommand(Player player, String[] args){
		return false;
	}
	
	public void printCommands(Player player){
		player.sendMessage(ChatColor.AQUA + "" + ChatColor.BOLD + "" + ChatColor.ITALIC + " ------- Storage -------");
		player.sendMessage(SwordArtOnlineManager.PREFIX + "/saoitems storage");
	}
	
	public ItemStack[] getSkillInventoryFromPlayerUUID(String uuid){
		if(skillinventories.containsKey(uuid)){
			// Null means the player's skill inventory is not loaded, not that it is empty.
			return skillinventories.get(uuid);
		}else return null;
	}
		
	@SuppressWarnings("deprecation")
	public Inventory getVirtualInventory(Player player){
		String uuid = player.getUniqueId().toString(); 
		if(!virtualinventories.containsKey(uuid)){
			// On the first call, a "Storage" inventory of INVENTORYSIZE_VIRTUAL slots owned by the
			// player is created and filled from the saved file if one exists.
			Inventory inv = Bukkit.getServer().createInventory(player, SwordArtOnlineManager.INVENTORYSIZE_VIRTUAL, "Storage");
			ItemStack[] items;
			if((items = fileManager.loadInventory(player.getUniqueId().toString(),"/Inventory/VirtualInventories/",null,SwordArtOnlineManager.INVENTORYSIZE_VIRTUAL)) != null ){
				inv.setContents(items);
			}
			virtualinventories.put(uuid, inv);
		}
		return virtualinventories.get(uuid);
	}
	
	public String getActualInventoryType(String uuid) {
		// Players with no stashed view report StandardInventory.
		if(tmpinventorytype.containsKey(uuid)){
			return tmpinventorytype.get(uuid);
		}else{
			return "StandardInventory";
		}
	}
}
