/*
 * Handles player events for the plugin's menu items. A right-click with the chest item opens the
 * player's storage, and a right-click with the exit item restores the stashed inventory. Non-op
 * players are stopped from clicking or dropping any of the standard special items. Recognising
 * items and swapping contents is left to the InventoryManager passed in. World, permission and
 * feature checks come from the SwordArtOnlineManager.
 */
package com.calsatia.TheGreatSwordArtOnlineRPG.Inventory;

import com.calsatia.TheGreatSwordArtOnlineRPG.SwordArtOnlineManager;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

public class InventoryListener implements Listener {
	private InventoryManager invmanager;
	private SwordArtOnlineManager sao;

	public InventoryListener(InventoryManager invmanager, SwordArtOnlineManager saomanager) {
		this.invmanager = invmanager;
		this.sao = saomanager;
	}
	

	
	// Player wants to open the virtual inventory
	@EventHandler
	public void openVirtualInventory(PlayerInteractEvent e){	
		Player player = e.getPlayer();
		if(e.getAction() == Action.RIGHT_CLICK_AIR || e.getAction() == Action.RIGHT_CLICK_BLOCK){
			if(player.hasPermission("sao.virtualstorage.use") && sao.isInRPGWorld(player) && sao.getRestrictions().isVirtualInventoryEnabled() && invmanager.isInventoryItem(player.getItemInHand())){
				player.openInventory(this.sao.getInventoryManager().getVirtualInventory(player));
			}
		}
	}
	
	//Player is in Virtual Inventory, Skill Inventory and wants to return to the standard Inventory
	@EventHandler(priority = EventPriority.LOWEST)
	public void closeAllSecondaryInventories(PlayerInteractEvent e){
		// LOWEST priority makes this handler run before the other PlayerInteractEvent handlers, so
		// the exit click is cancelled early.
		Player player = e.getPlayer();
		if(e.getAction() == Action.RIGHT_CLICK_AIR || e.getAction() == Action.RIGHT_CLICK_BLOCK){
			if(sao.isInRPGWorld(player) && invmanager.isExitItem(player.getItemInHand())){
				invmanager.restoreFromTemporaryInventory(player);			
				// After the restore, the held slot moves to 0, away from slot 8 where the exit
				// item was.
				player.getInventory().setHeldItemSlot(0);
				player.updateInventory();
				e.setCancelled(true);
			}
		}
	}
	
	
	@EventHandler
	public void inventorymoveEvent(InventoryClickEvent e){
		Player player = (Player) e.getWhoClicked();
		if(invmanager.isSpecialItem(e.getCurrentItem())){
			if(!player.isOp()){
				e.setCancelled(true);
				// The cursor is cleared as well as the click being cancelled, so the item does not
				// stay picked up; ops are exempt.
				e.setCursor(new ItemStack(Material.AIR));
				player.updateInventory();
			}
		}
	}
	
	
	@EventHandler
	public void onPlayerDropItem(PlayerDropItemEvent e){
		final Player player = e.getPlayer();
		if(invmanager.isSpecialItem(e.getItemDrop().getItemStack())){
			if(!player.isOp()){
				// The held stack is cloned before the dropped entity is removed, and the clone is
				// put back in the hand after the drop is cancelled.
				ItemStack itemStack = player.getItemInHand().clone();
				e.getItemDrop().remove();
				e.setCancelled(true);
				player.setItemInHand(itemStack);
				player.updateInventory();
				
				// The inventory is sent to the client again 20 ticks later, about one second at
				// the normal tick rate.
				sao.getPlugin().getServer().getScheduler().scheduleSyncDelayedTask(sao.getPlugin(), new Runnable(){
					@Override
					public void run() {
						player.updateInventory();
					}
				},20L);
			}
		}
	}
}
