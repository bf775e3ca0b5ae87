/*
 * Builds and recognizes the plugin's special hotbar items. A single lazily created instance offers
 * checks that match a stack against a fixed material plus display-name and lore texts, and give
 * methods that put named items into fixed slots only when the matching restriction flag is on.
 * isSpecialItem combines the six checks, so a new item type needs both a check and an entry there.
 */
package com.calsatia.TheGreatSwordArtOnlineRPG.Items;

import com.calsatia.TheGreatSwordArtOnlineRPG.SwordArtOnlineManager;
import com.calsatia.TheGreatSwordArtOnlineRPG.Tools.BukkitUtilities;
import com.calsatia.TheGreatSwordArtOnlineRPG.Tools.PluginMessages;
import com.calsatia.TheGreatSwordArtOnlineRPG.Tools.Restrictions;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * Creates and recognizes the special items of the plugin.
 */
public class SwordArtOnlineItems {
	/**
	 * Shared by initialize and items(); whichever runs first creates it, and it is never replaced
	 * afterwards.
	 */
	private static SwordArtOnlineItems instance;

	/**
	 * The "saoitems" executor is set only when this call creates the instance, so this must run
	 * before any call to items(); otherwise the command never gets its executor.
	 */
	public static SwordArtOnlineItems initialize(SwordArtOnlineManager sao) {
		if (instance == null) {
			instance = new SwordArtOnlineItems();
			sao.getPlugin().getCommand("saoitems")
					.setExecutor(new SwordArtOnlineItemsCommandExecutor());
		}
		return instance;
	}

	/**
	 * Creates the instance without touching commands, so callers after initialize always get the
	 * same object.
	 */
	public static SwordArtOnlineItems items() {
		if (instance == null) {
			instance = new SwordArtOnlineItems();
		}
		return instance;
	}

	private SwordArtOnlineItems() {
	}

	/**
	 * Is the given itemstack valid for the menue item?
	 */
	@SuppressWarnings("deprecation")
	public boolean isMenueItem(ItemStack itemStack) {
		// Each check passes a fresh one-element int array alongside the texts and material; the
		// other five checks follow the same pattern with their own material and texts.
		return BukkitUtilities.u().compareItemNames(itemStack,
				PluginMessages.m().DISPLAYNAME_MENUE,
				PluginMessages.m().LORE_MENUE, Material.SIGN, new int[1]);
	}

	/**
	 * Is the given itemstack valid for the inventory item?
	 */
	@SuppressWarnings("deprecation")
	public boolean isInventoryItem(ItemStack itemStack) {
		return BukkitUtilities.u().compareItemNames(itemStack,
				PluginMessages.m().DISPLAYNAME_INVENTORY,
				PluginMessages.m().LORE_INVENTORY, Material.CHEST, new int[1]);
	}

	/**
	 * Is the given itemstack valid for the exit item?
	 */
	@SuppressWarnings("deprecation")
	public boolean isExitItem(ItemStack itemStack) {
		return BukkitUtilities.u().compareItemNames(itemStack,
				PluginMessages.m().DISPLAYNAME_EXIT,
				PluginMessages.m().LORE_EXIT, Material.REDSTONE_BLOCK, new int[1]);
	}

	/**
	 * Is the given itemstack valid for the skill item?
	 */
	@SuppressWarnings("deprecation")
	public boolean isSkillItem(ItemStack itemStack) {
		return BukkitUtilities.u().compareItemNames(itemStack,
				PluginMessages.m().DISPLAYNAME_SKILLS,
				PluginMessages.m().LORE_SKILLS, Material.CLAY_BALL, new int[1]);
	}

	/**
	 * Is the given itemstack valid for the party item?
	 */
	@SuppressWarnings("deprecation")
	public boolean isPartyItem(ItemStack item) {
		// The skull given out uses data value 3, but this check passes only the material, names
		// and lore.
		return BukkitUtilities.u().compareItemNames(item,
				PluginMessages.m().DISPLAYNAME_PARTY,
				PluginMessages.m().LORE_PARTY, Material.SKULL_ITEM, new int[1]);
	}

	/**
	 * Is the given itemstack valid for the display item?
	 */
	@SuppressWarnings("deprecation")
	public boolean isDisplayItem(ItemStack item) {
		return BukkitUtilities.u().compareItemNames(item,
				PluginMessages.m().DISPLAYNAME_DISPLAY,
				PluginMessages.m().LORE_DISPLAY, Material.PAINTING, new int[1]);
	}

	/**
	 * Given the player the standard inventory items.
	 * 
	 * @param player
	 */
	@SuppressWarnings("deprecation")
	public void givePlayerStandardItems(Player player) {
		// Slot layout: 4 menu sign, 5 display painting, 6 party skull, 7 chest, 8 clay ball.
		// setItem replaces whatever is in a slot, and a disabled feature leaves its slot
		// untouched.
		if (Restrictions.r().isScoreboardEnabled()) {
			player.getInventory().setItem(
					5,
					BukkitUtilities.u().nameItem(
							new ItemStack(Material.PAINTING),
							PluginMessages.m().DISPLAYNAME_DISPLAY,
							PluginMessages.m().LORE_DISPLAY));
		}
		if (Restrictions.r().isPartyEnabled()) {
			player.getInventory().setItem(
					6,
					BukkitUtilities.u().nameItem(
							new ItemStack(Material.SKULL_ITEM, 1,
									(short) 3),
							PluginMessages.m().DISPLAYNAME_PARTY,
							PluginMessages.m().LORE_PARTY));
		}
		if (Restrictions.r().isVirtualInventoryEnabled()) {
			player.getInventory().setItem(
					7,
					BukkitUtilities.u().nameItem(
							new ItemStack(Material.CHEST),
							PluginMessages.m().DISPLAYNAME_INVENTORY,
							PluginMessages.m().LORE_INVENTORY));
		}
		// The menu sign is gated by the floor restriction flag, not a menu flag of its own.
		if (Restrictions.r().isFloorRestrictionEnabled()) {
			player.getInventory().setItem(
					4,
					BukkitUtilities.u().nameItem(
							new ItemStack(Material.SIGN),
							PluginMessages.m().DISPLAYNAME_MENUE,
							PluginMessages.m().LORE_MENUE));
		}
		if (Restrictions.r().isSkillEnabled()) {
			player.getInventory().setItem(
					8,
					BukkitUtilities.u().nameItem(
							new ItemStack(Material.CLAY_BALL),
							PluginMessages.m().DISPLAYNAME_SKILLS,
							PluginMessages.m().LORE_SKILLS));
		}
	}

	/**
	 * Gives the player the menue item.
	 * 
	 * @param player
	 */
	public void givePlayerMenueItems(Player player) {
		// Uses the scoreboard flag and overwrites slot 0; the logout texts here differ from the
		// exit texts that isExitItem matches.
		if (Restrictions.r().isScoreboardEnabled()) {
			player.getInventory().setItem(
					0,
					BukkitUtilities.u().nameItem(
							new ItemStack(Material.BEDROCK),
							PluginMessages.m().DISPLAYNAME_LOGOUT,
							PluginMessages.m().LORE_LOGOUT));
		}
	}

	/**
	 * Is the given itemstack one of the special items?
	 * 
	 * @param itemStack
	 * @return
	 */
	public boolean isSpecialItem(ItemStack itemStack) {
		// The || chain stops at the first check that matches.
		if (isInventoryItem(itemStack) || isExitItem(itemStack)
				|| isSkillItem(itemStack) || isPartyItem(itemStack)
				|| isDisplayItem(itemStack) || isMenueItem(itemStack)) {
			return true;
		}
		return false;
	}
}
