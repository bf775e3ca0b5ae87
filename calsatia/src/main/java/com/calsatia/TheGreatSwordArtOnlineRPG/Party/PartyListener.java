/*
 * Bukkit event handlers drive the party feature, reading and writing the name-keyed party lists in
 * PartyManager. Right-clicking with the party item from any hotbar slot but the first creates the
 * holder's party entry. It also switches their inventory type to "PartyInventory" and lays one
 * named skull per online member into the hotbar. While that type is active, right-clicking a
 * player adds them, right-clicking a member skull removes that member, and chat goes only to
 * members who list the sender in turn. Quitting drops the player's own party list.
 */
package com.calsatia.TheGreatSwordArtOnlineRPG.Party;

import com.calsatia.SkillRessources.Utilities;
import com.calsatia.TheGreatSwordArtOnlineRPG.SwordArtOnlineManager;

import java.util.ArrayList;
import java.util.Arrays;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;

public class PartyListener implements Listener {

	private SwordArtOnlineManager sao;
	private PartyManager partyManager;

	public PartyListener(PartyManager partyManager, SwordArtOnlineManager sao) {
		this.partyManager = partyManager;
		this.sao = sao;
	}

	/*
	 * Listens to an InventoryClickEvent
	 * 
	 * Handles a possible removal of a member.
	 */

	@EventHandler
	public void deleteMemberEvent(InventoryClickEvent e) {
		Player p = (Player) e.getWhoClicked();
		// Only a right-click on a skull carrying the yellow "Member" lore counts, which matches
		// the heads openPartyBar places.
		if (e.getClick() == ClickType.RIGHT && Utilities.getUtilities().compareItemNames(e.getCurrentItem(), null,
				new String[] { ChatColor.YELLOW + "Member" }, Material.SKULL_ITEM, new int[1])) {
			if (sao.isInRPGWorld(p) && sao.getInventoryManager().getActualInventoryType(p.getUniqueId().toString())
					.equals("PartyInventory")) {
				// The skull owner holds the member's plain name, set in openPartyBar, so it
				// matches the stored key even though the display name carries a color prefix.
				SkullMeta meta = (SkullMeta) e.getCurrentItem().getItemMeta();
				if (partyManager.removeMember(p, meta.getOwner())) {
					p.sendMessage(SwordArtOnlineManager.PREFIX + sao.getMessageBox().PARTY_REMOVE_1
							+ e.getCurrentItem().getItemMeta().getDisplayName() + ChatColor.GOLD
							+ sao.getMessageBox().PARTY_REMOVE_2);
					// The click is cancelled and the cursor cleared only after a successful
					// removal, so the head does not stay picked up; a failed removal leaves the
					// click as it was.
					e.setCancelled(true);
					e.setCursor(new ItemStack(Material.AIR));
					p.updateInventory();
				
				}
			}
		}
	}

	/*
	 * Event listener if a player leaves a game
	 * 
	 * Removes the player from the party
	 */
	@EventHandler
	public void leaveGame(PlayerQuitEvent e) {
		// Only the quitting player's own entry goes away; their name stays in other players'
		// lists.
		partyManager.removePlayer(e.getPlayer());
	}

	/*
	 * Listens to PlayerInteractEvent
	 * 
	 * Opens the inventory of the party
	 */

	@EventHandler
	public void openPartyBar(PlayerInteractEvent e) {
		Player player = e.getPlayer();
		if ((e.getAction() == Action.RIGHT_CLICK_AIR || e.getAction() == Action.RIGHT_CLICK_BLOCK)
				&& player.hasPermission("sao.party.use") && sao.isInRPGWorld(player)) {
			if (sao.getPartyManager().isPartyItem(player.getItemInHand()) && sao.getRestrictions().isPartyEnabled()) {
				// Holding the party item in hotbar slot 0 gets the error message instead of the
				// party bar.
				if (player.getInventory().getHeldItemSlot() != 0) {
					// Creating the entry first means getPartyMembers below returns an array rather
					// than null.
					sao.getPartyManager().insertPlayer(player);
					// This type name is the one the click, touch and chat handlers compare against
					// before acting.
					sao.getInventoryManager().storeToTemporaryInventory(player, "PartyInventory");

					// getPartyMembers builds a new array on every call, so the bound shrinks after
					// a removal; with members [A, B] and A offline, A is removed at i=0, i drops
					// to -1, and B then lands in slot 0.
					for (int i = 0; i < sao.getPartyManager().getPartyMembers(player).length; i++) {
						final Player p = Utilities.getUtilities()
								.getPlayerbyName(sao.getPartyManager().getPartyMembers(player)[i]);
						if (p != null) {
							player.getInventory().setItem(i,
									Utilities.getUtilities().nameItem(new ItemStack(Material.SKULL_ITEM, 1, (short) 3),
											Utilities.getUtilities().getStringColorByNumber(i) + p.getName(),
											new String[] { ChatColor.YELLOW + "Member" }));
							// Setting the owner to the member's name lets deleteMemberEvent read
							// the name back from the skull.
							SkullMeta meta = (SkullMeta) player.getInventory().getItem(i).getItemMeta();
							meta.setOwner(p.getName());
							player.getInventory().getItem(i).setItemMeta(meta);
						} else {
							sao.getPartyManager().removeMember(player,
									sao.getPartyManager().getPartyMembers(player)[i]);
							i--;
						}
					}
					// addMember caps a party at eight names, so member heads fill at most slots 0
					// to 7 and slot 8 stays free for the selection.
					player.getInventory().setHeldItemSlot(8);
					player.updateInventory();
					return;
				} else {
					player.sendMessage(ChatColor.RED + sao.getMessageBox().ERROR_SECONDARY_INVENTORY);
				}
			}
		}
	}

	/*
	 * Event when a player fill in the party. Adds the player to the party.
	 */
	@EventHandler
	public void playerTouchEvent(PlayerInteractEntityEvent event) {
		Player player = event.getPlayer();
		if (sao.isInRPGWorld(player)
				&& event.getRightClicked() instanceof Player) {
			// Players can only be added while the clicker has the party inventory active.
			if(sao.getInventoryManager().getActualInventoryType(player.getUniqueId().toString())
					.equals("PartyInventory")){
				Player clickedplayer = (Player) event.getRightClicked();
				// addMember handles duplicates and the eight-member cap itself.
				sao.getPartyManager().addMember(player, clickedplayer);
			}
		}

	}

	/*
	 * Event that is called when a Player uses the chat. Shows the message to
	 * the party members, if the player is in the party.
	 */
	@EventHandler
	public void partyChat(AsyncPlayerChatEvent e) {
		Player player = e.getPlayer();
		// Outside the party inventory the chat event is left untouched and goes out normally.
		if (sao.isInRPGWorld(player)
				&& sao.getInventoryManager().getActualInventoryType(player.getUniqueId().toString())
				.equals("PartyInventory")) {
			ArrayList<Player> players = new ArrayList<Player>();
			players.addAll(Arrays.asList(
					Utilities.getUtilities().getPlayersByNames(sao.getPartyManager().getPartyMembers(player))));
			// Only members who also list the sender in their own party keep receiving, so party
			// chat needs both sides to have added each other.
			filterPlayers(players, player);
			// The sender is added after filtering, since they are not in their own list and would
			// otherwise be dropped.
			players.add(player);
			Utilities.getUtilities()
					.sendServerMessage(ChatColor.DARK_GRAY + "[" + ChatColor.YELLOW + "Party" + ChatColor.DARK_GRAY
							+ "] " + ChatColor.GRAY + player.getName() + ChatColor.GRAY + ": " + e.getMessage(),
							players);
			// Blanking and cancelling keeps the normal public chat from also sending the message.
			e.setMessage("");
			e.setCancelled(true);
		}
	}

	/**
	 * Removes in place; the i-- after each removal stops the following element from being skipped,
	 * and players with no party entry at all are dropped too.
	 */
	private void filterPlayers(ArrayList<Player> players, Player player) {
		for (int i = 0; i < players.size(); i++) {
			Player p = players.get(i);
			if (sao.getPartyManager().getPartyMembers(p) == null || !Arrays
					.asList(sao.getPartyManager().getPartyMembers(p)).contains(player.getName())) {
				players.remove(i);
				i--;
			}
		}

	}
}
