/*
 * Stores each player's party as a map from the player's name to an ordered list of member names,
 * and registers the PartyListener that edits it. Parties are one-sided: adding B to A's list does
 * not add A to B's. Entries are created lazily by insertPlayer or addMember and removed on quit
 * through removePlayer. getPartyMembers returns a copied array, or null when the player has no
 * entry.
 */
package com.calsatia.TheGreatSwordArtOnlineRPG.Party;

import com.calsatia.SkillRessources.Utilities;
import com.calsatia.TheGreatSwordArtOnlineRPG.SwordArtOnlineManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class PartyManager {

	public final int slot = 6;

	/**
	 * List order decides which hotbar slot and color each member head gets in the party bar.
	 */
	private HashMap<String, List<String>> parties = new HashMap<String, List<String>>();
	private SwordArtOnlineManager sao;

	public PartyManager(SwordArtOnlineManager manager) {
		this.sao = manager;
		// Each instance registers its own listener bound to this map.
		Bukkit.getPluginManager().registerEvents(new PartyListener(this, sao), sao.getPlugin());
	}

	protected SwordArtOnlineManager getSaoManager() {
		return sao;
	}

	/**
	 * Creates the entry if missing, then refuses a duplicate name; the size check lets the list
	 * grow until it holds eight names, so with seven members the eighth is accepted and with eight
	 * the next gets the second error.
	 */
	protected void addMember(Player player, Player member) {
		if (!parties.containsKey(player.getName())) {
			parties.put(player.getName(), new ArrayList<String>());
		}
		if (parties.get(player.getName()).contains(member.getName())) {
			player.sendMessage(SwordArtOnlineManager.PREFIX + sao.getMessageBox().PARTY_ADD_ERROR_1);
		} else if (parties.get(player.getName()).size() != 8) {
			parties.get(player.getName()).add(member.getName());
			member.sendMessage(
					SwordArtOnlineManager.PREFIX + sao.getMessageBox().PARTY_WERE_ADD_MESSAGE + player.getDisplayName() + ".");
			player.sendMessage(SwordArtOnlineManager.PREFIX + member.getDisplayName() + sao.getMessageBox().PARTY_ADD_MESSAGE);
		} else {
			player.sendMessage(SwordArtOnlineManager.PREFIX + sao.getMessageBox().PARTY_ADD_ERROR_2);
		}
	}

	/**
	 * Matches a skull item by the configured party display name and lore.
	 */
	protected boolean isPartyItem(ItemStack item) {
		return Utilities.getUtilities().compareItemNames(item, sao.getMessageBox().DISPLAYNAME_PARTY,
				sao.getMessageBox().LORE_PARTY, Material.SKULL_ITEM, new int[1]);
	}

	protected void insertPlayer(Player player) {
		if (!parties.containsKey(player.getName())) {
			parties.put(player.getName(), new ArrayList<String>());
		}
	}

	protected void removePlayer(Player player) {
		if (parties.containsKey(player.getName())) {
			parties.remove(player.getName());
		}
	}

	/**
	 * Returns true only when the name was listed, which deleteMemberEvent uses to decide whether
	 * to cancel the click.
	 */
	protected boolean removeMember(Player player, String member) {
		if (parties.containsKey(player.getName()) && parties.get(player.getName()).contains(member)) {
			parties.get(player.getName()).remove(member);
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Parties are made with the party item, so /sao claims no command.
	 */
	public boolean isCommand(Player player, String[] args) {
		return false;
	}

	/**
	 * Lists the only party command, which hands out the party item.
	 */
	public void printCommands(Player player) {
		player.sendMessage(ChatColor.AQUA + "" + ChatColor.BOLD + "" + ChatColor.ITALIC + " ------- Party -------");
		player.sendMessage(SwordArtOnlineManager.PREFIX + "/saoitems partybar");
	}

	/**
	 * Returns null rather than an empty array when the player has no entry, so callers must check
	 * or call insertPlayer first.
	 */
	public String[] getPartyMembers(Player player){
		if(parties.containsKey(player.getName())){
			return parties.get(player.getName()).toArray(new String[parties.get(player.getName()).size()]);
		}else{
			return null;
		}
	}

}
