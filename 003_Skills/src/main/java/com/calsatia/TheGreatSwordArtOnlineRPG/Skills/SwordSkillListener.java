package com.calsatia.TheGreatSwordArtOnlineRPG.Skills;

import com.calsatia.BukkitUtilities.BukkitUtilities;
import com.calsatia.BukkitUtilities.EnchantmentData;
import com.calsatia.BukkitUtilities.ParticleEffectData;
import com.calsatia.BukkitUtilities.ParticleEffects;
import com.calsatia.BukkitUtilities.PotionEffectData;
import com.calsatia.TheGreatSwordArtOnlineRPG.SwordArtOnlineManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;

/**
 * Defines the listener of swordskills. Extends {@link Listener}.
 * 
 */
public class SwordSkillListener implements Listener {

	/**
	 * Per-player lists of skills whose cooldown is still running, keyed by UUID string; entries
	 * are matched by skill name in isInCooldown.
	 */
	private HashMap<String, ArrayList<SwordSkill>> cooldown = new HashMap<String, ArrayList<SwordSkill>>();
	/**
	 * Skills currently loading or running for each player; a key here is what leaveGame uses to
	 * decide there is state to undo.
	 */
	protected HashMap<String, ArrayList<SwordSkillActivated>> activatedskill = new HashMap<String, ArrayList<SwordSkillActivated>>();
	/**
	 * Repeating task ids per player. The key's presence also acts as a live flag: the delayed load
	 * and end tasks check it and their skill before acting, so removing it in leaveGame turns
	 * already-scheduled tasks into no-ops, also after the player rejoins.
	 */
	private HashMap<String, ArrayList<Integer>> activatedschedulers = new HashMap<String, ArrayList<Integer>>();
	private final int slotnumber = 0;
	/**
	 * Copy of the slot 0 item as it should look with current skill enchantments; the repeating
	 * task compares against it to detect changes.
	 */
	private HashMap<String, ItemStack> actualitem = new HashMap<String, ItemStack>();
	/**
	 * Slot 0 item as it was before the first running skill, put back when the last skill ends or
	 * the player leaves.
	 */
	private HashMap<String, ItemStack> originitem = new HashMap<String, ItemStack>();
	/**
	 * Number of running skills per player; originitem and actualitem are cleared only when it drops back to
	 * 0.
	 */
	private HashMap<String, Integer> skillamount = new HashMap<String, Integer>();
	private SwordSkillManager skillmanager;

	private SwordArtOnlineManager sao = null;

	/**
	 * Constructor
	 * 
	 * @param manager
	 *            swordSkillManager
	 */
	public SwordSkillListener(SwordSkillManager manager, SwordArtOnlineManager sao) {
		this.skillmanager = manager;
		this.sao = sao;
	}

	/**
	 * Leaving the game cancels the player's active skills and restores the
	 * slot 0 item.
	 * 
	 * @param e
	 */
	@EventHandler
	public void leaveGame(PlayerQuitEvent e) {
		Player player = e.getPlayer();
		leaveGame(player);
		
	}

	/**
	 * Called when the player cancels the RPGMode.
	 * @param player
	 */
	public void leaveGame(Player player) {
		String uuid = player.getUniqueId().toString();
		if(sao.isInRPGWorld(player)){
			if (activatedskill.containsKey(player.getUniqueId().toString())) {
				// Only the repeating tasks are stored and cancelled here; the pending delayed
				// load and end tasks stay scheduled and are stopped by their check once the key
				// is removed below.
				for (Integer schedulerid : activatedschedulers.get(player.getUniqueId().toString())) {
					sao.getPlugin().getServer().getScheduler().cancelTask(schedulerid);
				}
				// Restore before removing the maps, since originitem.get(uuid) is read here. A skill
				// that already ended took its slot entry with it, and slot 0 holds the item.
				if (originitem.containsKey(uuid))
					player.getInventory().setItem(slotnumber, originitem.get(uuid));
				activatedskill.remove(uuid);
				skillamount.remove(uuid);
				originitem.remove(uuid);
				actualitem.remove(uuid);
				activatedschedulers.remove(uuid);
				player.updateInventory();
			}
		}
	}

	/**
	 * Opens the skillbar in place of the player's inventory. Also gives
	 * the player a button to exit it.
	 * 
	 * @param e
	 */
	@EventHandler
	public void openSkillBar(PlayerInteractEvent e) {

		Player player = e.getPlayer();

		if (e.getAction() != Action.RIGHT_CLICK_AIR && e.getAction() != Action.RIGHT_CLICK_BLOCK)
			return;
		
		if (!player.hasPermission("sao.skills.use"))
			return;
		
		if (!sao.getRestrictions().isSkillEnabled())
			return;

		if (!sao.isInRPGWorld(player))
			return;

		if (!sao.getSwordSkillManager().isSkillItem(player.getItemInHand()))
			return;

		// Slot 0 holds the item that receives skill enchantments, so the skill bar cannot be
		// opened from it.
		if (player.getInventory().getHeldItemSlot() == slotnumber) {
			player.sendMessage(ChatColor.RED + sao.getMessageBox().ERROR_SECONDARY_INVENTORY);
			return;
		}

		// The current inventory is saved before it is overwritten with the skill inventory;
		// releaseSkill and the duration tasks restore it.
		sao.getInventoryManager().storeToTemporaryInventory(player, "SkillsInventory");

		sao.getInventoryManager().addSkillInventory(player.getUniqueId().toString());

		player.getInventory().setContents(
				sao.getInventoryManager().getSkillInventoryFromPlayerUUID(player.getUniqueId().toString()));

		// Slot 8 gets the exit button and becomes the held slot, so the held item no longer
		// matches a skill item.
		player.getInventory().setItem(
				8,
				(BukkitUtilities.nameItem(
						new ItemStack(Material.REDSTONE_BLOCK),
						sao.getMessageBox().DISPLAYNAME_EXIT,
						sao.getMessageBox().LORE_EXIT)));

		player.getInventory().setHeldItemSlot(8);

		player.updateInventory();
	}

	/**
	 * Prevents the moving the items on slot 0 item inside the storage.
	 * 
	 * @param e
	 */
	@EventHandler
	public void inventorymoveEvent(InventoryClickEvent e) {
		Player player = (Player) e.getWhoClicked();
		System.out.print("OK");

		if (actualitem.containsKey(player.getUniqueId().toString())) {
			// Both slot and raw slot are checked so a click on slot 0 is blocked whichever index
			// the view reports it as.
			if (e.getSlot() == 0 || e.getRawSlot() == 0) {
	            // cancel clicks on slot 0, and empty the cursor unless it carries an item
	                e.setCancelled(true);
	                if (e.getCursor() == null || e.getCursor().getType() == Material.AIR)
	                	e.setCursor(new ItemStack(Material.AIR));
	                player.updateInventory();
			}
		}
	}

	/**
	 * Prevents the droping of the slot 0 item to the world while the player has
	 * skillitems.
	 * 
	 * @param e
	 */
	@EventHandler
	public void onPlayerDropItem(PlayerDropItemEvent e) {
		Player player = e.getPlayer();
		System.out.print("OK2");
		if (actualitem.containsKey(player.getUniqueId().toString())) {
			if (player.getInventory().getHeldItemSlot() == slotnumber)
				e.setCancelled(true);
		}
	}

	/**
	 * Activates a sword skill and loads it. Also checks if the skill is already loaded or on cooldown.
	 * @param e PlayerInteractEvent
	 */
	@EventHandler
	public void activateSwordSkill(PlayerInteractEvent e) {
		Player player = e.getPlayer();
		String uuid = player.getUniqueId().toString();

		if (e.getAction() != Action.RIGHT_CLICK_AIR && e.getAction() != Action.RIGHT_CLICK_BLOCK)
			return;

		if (!sao.isInRPGWorld(player))
			return;
		
		if (!sao.getRestrictions().isSkillEnabled())
			return;

		SwordSkill skill = getSkillByItem(player.getItemInHand());

		if (skill == null)
			return;

		if (!(player.hasPermission("sao.skills.use." + skill.getName())) && !player.hasPermission("sao.skills.all"))
			return;

		if (!skill.enabled) {
			player.sendMessage(ChatColor.RED + sao.getMessageBox().SKILL_DISABLED_MESSAGE);
			return;
		}

		if (this.isInCooldown(skill, player)) {
			player.sendMessage(ChatColor.RED + sao.getMessageBox().SKILL_COOLDOWN_MESSAGE);
			return;
		}

		// While in the standard inventory, right-clicking a skill item only stores it in the skill
		// bar; activation happens from the skill inventory. The comparison uses ==, so it depends
		// on the returned string being the same instance as this literal.
		if (sao.getInventoryManager().getActualInventoryType(player.getUniqueId().toString()) == "StandardInventory") {
			ItemStack item = player.getItemInHand().clone();
			if (sao.getInventoryManager().addSkill(player.getUniqueId().toString(), item)) {
				player.sendMessage(SwordArtOnlineManager.PREFIX + sao.getMessageBox().SKILL_DETECTED_MESSAGE);
				player.getInventory().remove(player.getInventory().getItem(player.getInventory().getHeldItemSlot()));
				player.updateInventory();
			} else {
				player.sendMessage(ChatColor.RED + sao.getMessageBox().SKILLBAR_FULL_MESSAGE);
			}
			return;
		}

		// The per-player lists are created lazily here, since loadSkill, isActivated,
		// coolDownSkill and skillduration call get() on them without checking.
		if (!activatedschedulers.containsKey(uuid))
			activatedschedulers.put(uuid, new ArrayList<Integer>());

		if (!cooldown.containsKey(uuid))
			cooldown.put(uuid, new ArrayList<SwordSkill>());

		if (!activatedskill.containsKey(uuid))
			activatedskill.put(uuid, new ArrayList<SwordSkillActivated>());

		this.loadSkill(player, skill);
	}

	/**
	 * Adds Effects to the enemy.
	 * 
	 * @param e
	 */
	@EventHandler
	public void entityDamageEvent(EntityDamageByEntityEvent e) {
		if (!(e.getDamager() instanceof Player) || !(e.getEntity() instanceof LivingEntity))
			return;

		Player player = (Player) e.getDamager();
		LivingEntity enemy = (LivingEntity) e.getEntity();

		if (!sao.isInRPGWorld(player))
			return;

		if (!activatedskill.containsKey(player.getUniqueId().toString()))
			return;

		for (SwordSkillActivated skill : activatedskill.get(player.getUniqueId().toString())) {
			for (int i = 0; i < skill.getSwordSkill().getEnemyEffects().size(); i++) {
				// Enemy effects of every running skill are applied on each hit the player deals.
				enemy.addPotionEffect(new PotionEffect(skill.getSwordSkill().getEnemyEffects().get(i).potiontype, skill
						.getSwordSkill().getEnemyEffects().get(i).time, skill.getSwordSkill().getEnemyEffects().get(i).amplifier));
			}
		}
	}

	// Loading the skill.
	private void loadSkill(Player player, SwordSkill swordskill) {
		
		// A skill already loading or running is not loaded a second time.
		if(this.isActivated(player, swordskill))
			return;

		final SwordSkillActivated skill = new SwordSkillActivated(swordskill);

		activatedskill.get(player.getUniqueId().toString()).add(skill);

		player.sendMessage(ChatColor.AQUA + ""
				+ ChatColor.BOLD + "" + ChatColor.ITALIC + sao.getMessageBox().SKILL_PREPARING_MESSAGE
				+ skill.getSwordSkill().getDisplayName() + ChatColor.AQUA + ""
				+ ChatColor.BOLD + "" + ChatColor.ITALIC + ".");

		// Loading time is in seconds; Bukkit ticks run at 20 per second, so a loading time of 3
		// fires after 60 ticks.
		sao.getPlugin().getServer().getScheduler()
				.scheduleSyncDelayedTask(sao.getPlugin(), new Runnable() {

					@Override
					public void run() {
						if (activatedschedulers.containsKey(player.getUniqueId().toString())
								&& activatedskill.get(player.getUniqueId().toString()).contains(skill)) {
							releaseSkill(player, skill);
						}
					}
				}, skill.getSwordSkill().getLoadingTime() * 20L);
	}
	
	private boolean isActivated(Player player, SwordSkill skill){
		for(SwordSkillActivated activated : activatedskill.get(player.getUniqueId().toString())){
			if(activated.getSwordSkill().equals(skill))
				return true;
		}
		
		return false;
	}

	// Releasing the Skills inside the player's inventory.
	private void releaseSkill(Player player, SwordSkillActivated skill) {

		sao.getInventoryManager().restoreFromTemporaryInventory(player);

		player.sendMessage(ChatColor.YELLOW + ""
				+ ChatColor.BOLD + "" + ChatColor.ITALIC + "Skill "
				+ skill.getSwordSkill().getDisplayName() + ChatColor.YELLOW + ""
				+ ChatColor.BOLD + "" + ChatColor.ITALIC + sao.getMessageBox().SKILL_ACTIVATED_MESSAGE);

		// The slot 0 item is captured after the inventory restore, so it is the player's real
		// item, not a skill bar entry.
		ItemStack item = player.getInventory().getItem(slotnumber);

		// Only the first running skill records the original item; later skills keep it so the
		// unenchanted version survives overlapping skills.
		if (!originitem.containsKey(player.getUniqueId().toString()) && item != null) {
			originitem.put(player.getUniqueId().toString(), item.clone());
		}

		if (!skillamount.containsKey(player.getUniqueId().toString())) {
			skillamount.put(player.getUniqueId().toString(), 1);
		} else {
			skillamount.put(player.getUniqueId().toString(),
					skillamount.get(player.getUniqueId().toString()) + 1);
		}

		if (item != null)
			actualitem.put(player.getUniqueId().toString(), item.clone());

		// Enchantments are added to the live stack in slot 0, while originitem and actualitem hold clones
		// taken before this.
		this.addEnchantMents(item, skill.getSwordSkill());

		this.addOwnEffects(player, skill.getSwordSkill());

		this.sendParticleAndSound(player, skill.getSwordSkill());

		player.updateInventory();

		this.skillduration(player, skill);
	}

	// Sending the particle and sound.
	private void sendParticleAndSound(final Player player, final SwordSkill skill) {
		ParticleEffectData effectdata = skill.getParticleEffectData();
		if (effectdata != null && effectdata.getEffect() != null)
			ParticleEffects.sendToLocation(effectdata.getEffect(), player.getLocation(), effectdata.getSizeX(),
					effectdata.getSizeY(), effectdata.getSizeZ(), effectdata.getSpeed(), effectdata.getCount());
		for (int i = 0; i < Bukkit.getServer().getOnlinePlayers().length; i++) {
			if (skill.getSound() != null) {
				Bukkit.getServer().getOnlinePlayers()[i].playSound(player.getLocation(), skill.getSound(), 1f, 1f);
			}
		}
	}

	// Duration of the skill.
	private void skillduration(final Player player, final SwordSkillActivated skill) {
		final String uuid = player.getUniqueId().toString();
		// Runs once per second (20 ticks), starting at once: updates the skill, the scoreboard and
		// potion effects, and re-applies enchantments when slot 0 no longer matches actualitem.
		final int schedulerid = sao.getPlugin().getServer().getScheduler()
				.scheduleSyncRepeatingTask(sao.getPlugin(), new Runnable() {

					@Override
					public void run() {
						if (activatedschedulers.containsKey(player.getUniqueId().toString())) {
							skill.update();
							sao.getDisplayManager().getSkillScoreboard().updateSkillScoreBoard(player, skill);
							BukkitUtilities.correctPotionEffects(player, skill.getSwordSkill().getOwnEffects()
									.toArray(new PotionEffectData[skill.getSwordSkill().getOwnEffects().size()]));
							if (player.getInventory().getItem(slotnumber) != null
									&& actualitem.containsKey(uuid)
									&& actualitem.get(uuid) != null
									&& sao.getInventoryManager().getActualInventoryType(uuid).equals("StandardInventory")
									&& !BukkitUtilities.compareEnchantments(player.getInventory()
											.getItem(slotnumber),
											actualitem.get(player.getUniqueId().toString()))) {
								sao.getInventoryManager().restoreFromTemporaryInventory(player);
								// All running skills' enchantments are re-applied, not just this
								// one, so overlapping skills stay combined on the item.
								for (SwordSkillActivated activatedSkill : activatedskill.get(uuid)) {
									BukkitUtilities.addbiggerEnchantMent(player.getInventory().getItem(slotnumber),
											activatedSkill.getSwordSkill().getEnchantments());
								}
								// The new reference copy stops this branch firing again on the
								// next run until the item changes once more.
								actualitem.put(uuid, player.getInventory().getItem(slotnumber).clone());
							}
						}
					}
				}, 0L, 20L);
		sao.getPlugin().getServer().getScheduler()
				.scheduleSyncDelayedTask(sao.getPlugin(), new Runnable() {

					@Override
					public void run() {
						if (activatedschedulers.containsKey(uuid) && activatedskill.get(uuid).contains(skill)) {
							sao.getInventoryManager().restoreFromTemporaryInventory(player);
							coolDownSkill(player, skill.getSwordSkill());
							player.sendMessage(ChatColor.RED + ""
									+ ChatColor.BOLD + "" + ChatColor.ITALIC + "Skill "
									+ skill.getSwordSkill().getDisplayName() + ChatColor.RED + ""
									+ ChatColor.BOLD + "" + ChatColor.ITALIC + sao.getMessageBox().SKILL_DEACTIVATED_MESSAGE);
							// The repeating task is cancelled when the duration ends; durationTime
							// is in seconds, so 10 means 200 ticks.
							sao.getPlugin().getServer().getScheduler().cancelTask(schedulerid);
							removeSchedulerid(schedulerid, uuid);
							// The original item goes back on each expiry, which also drops the
							// enchantments of skills that are still running.
							player.getInventory().setItem(slotnumber, originitem.get(uuid));
							skillamount.put(uuid, skillamount.get(uuid) - 1);
							activatedskill.get(uuid).remove(skill);
							// State is cleared only when no skill is left running, keeping the
							// original item available to the others.
							if (skillamount.get(uuid) == 0) {
								skillamount.remove(uuid);
								originitem.remove(uuid);
								actualitem.remove(uuid);
							}
						}
					}

				}, skill.getSwordSkill().getDurationTime() * 20L);

		activatedschedulers.get(uuid).add(schedulerid);
	}

	// Remove sceduler ID.
	private boolean removeSchedulerid(int schedulerid, String uuid) {
		for (int i = 0; i < activatedschedulers.get(uuid).size(); i++) {
			// Compares unboxed int with the stored Integer, so values are compared, not
			// references.
			if (activatedschedulers.get(uuid).get(i) == schedulerid) {
				activatedschedulers.get(uuid).remove(i);
				return true;
			}
		}
		return false;
	}

	// Cooldown of the skill.
	private void coolDownSkill(final Player player, final SwordSkill skill) {
		// The skill stays blocked until the delayed removal runs coolDownTime seconds later, even
		// if the player left in between.
		cooldown.get(player.getUniqueId().toString()).add(skill);

		sao.getPlugin().getServer().getScheduler()
				.scheduleSyncDelayedTask(sao.getPlugin(), new Runnable() {

					@Override
					public void run() {
						if (cooldown.containsKey(player.getUniqueId().toString())) {
							cooldown.get(player.getUniqueId().toString()).remove(skill);
						}
					}
				}, skill.getCoolDownTime() * 20L);
	}

	// Setting the Enchantments of the skill to the item.
	private void addEnchantMents(ItemStack item, SwordSkill skill) {
		// Empty or air items are skipped because enchantments cannot be put on them.
		if (item == null || item.getType() == Material.AIR)
			return;
		for (int i = 0; i < skill.getEnchantments().size(); i++) {
			// The unsafe variant allows levels and item types that normal enchanting would reject.
			item.addUnsafeEnchantment(skill.getEnchantments().get(i).enchantment,
					skill.getEnchantments().get(i).level);

		}
	}

	// Setting the Effects of the skill.
	private void addOwnEffects(Player player, SwordSkill skill) {
		for (int i = 0; i < skill.getOwnEffects().size(); i++) {
			// The old effect is removed first so the new duration and amplifier replace it rather
			// than being merged with it.
			player.removePotionEffect(skill.getOwnEffects().get(i).potiontype);
			player.addPotionEffect(new PotionEffect(skill.getOwnEffects().get(i).potiontype, skill
					.getOwnEffects().get(i).time, skill.getOwnEffects().get(i).amplifier));

		}
	}

	// Returns the skill matching the given item.
	private SwordSkill getSkillByItem(ItemStack item) {
		for (SwordSkill skill : skillmanager.getSkills()) {
			// This check does not depend on the skill, so a null or air item falls through every
			// skill and returns null.
			if (item == null || item.getType() == Material.AIR)
				continue;

			if (item.getItemMeta().getDisplayName() == null)
				continue;

			if (!item.getItemMeta().getDisplayName().equals(skill.getDisplayName()))
				continue;

			if (item.getItemMeta().getLore() == null)
				continue;

			if (item.getItemMeta().getLore().size() < 1)
				continue;

			// The first lore line must contain the green "Skill" marker and the skill name; a
			// matching display name alone is not enough.
			if (!item.getItemMeta().getLore().get(0).contains(ChatColor.GREEN + "Skill"))
				continue;

			if (!item.getItemMeta().getLore().get(0).contains(skill.getName()))
				continue;

			return skill;
		}
		return null;
	}

	// Returns true if the skill is in the cooldown.
	private boolean isInCooldown(SwordSkill skill, Player player) {
		if (!cooldown.containsKey(player.getUniqueId().toString()))
			return false;

		for (SwordSkill cooldownskill : cooldown.get(player.getUniqueId().toString())) {
			// Matched by name, not by identity, so equal-named skill objects share one cooldown.
			if (cooldownskill.getName().equals(skill.getName())) {
				return true;
			}
		}
		return false;
	}
}
