/*
 * Runs the per-player sword skill cycle in the RPG world on Bukkit events and scheduler tasks,
 * keying all state by the player's UUID string. A right click with the skill bar item swaps the
 * inventory for the saved skill inventory; a right click with a skill item either registers it
 * into that inventory, when the inventory manager reports another inventory type, or loads it.
 * Loading puts a SkillActivated into activatedskills, and after the loading time releaseSkill
 * restores the normal inventory, saves the slot 0 item in originitem and starts a repeating task
 * that fires timed effects each second, plus a delayed task that ends the skill and starts its
 * cooldown. Every scheduled task checks activatedskills or cooldowns before acting, so removing a
 * player's activatedskills key, as resetPlayerSkillStates does, keeps pending release and end
 * tasks from acting. While originitem holds an entry, clicks on slot 0 and drops from a held slot
 * 0 are cancelled.
 */
package com.calsatia.TheGreatSwordArtOnlineRPG.Skills;

import com.calsatia.SkillRessources.EnchantMentData;
import com.calsatia.SkillRessources.LaunchData;
import com.calsatia.SkillRessources.ParticleEffectData;
import com.calsatia.SkillRessources.PotionEffectData;
import com.calsatia.SkillRessources.SoundData;
import com.calsatia.SkillRessources.TeleportingData;
import com.calsatia.SkillRessources.Utilities;
import com.calsatia.TheGreatSwordArtOnlineRPG.SwordArtOnlineManager;

import java.util.ArrayList;
import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.util.Vector;

public class SkillListener implements Listener {
	/**
	 * Source of the skill list that getSkillByItem scans.
	 */
	private SwordSkillManager skillmanager;
	private SwordArtOnlineManager sao;
	/**
	 * Skills each player may not use yet. A skill is added when its duration ends and removed by a
	 * delayed task after its cooldown time; isInCooldown matches entries by name.
	 */
	private HashMap<String, ArrayList<Skill>> cooldowns = new HashMap<String, ArrayList<Skill>>();
	/**
	 * The presence of a player's key marks loading or running skills and is what the release,
	 * repeating and end tasks test. A skill enters the list when loading starts, not when it is
	 * released, and the key goes away only with the last ending skill or a reset.
	 */
	private HashMap<String, ArrayList<SkillActivated>> activatedskills = new HashMap<String, ArrayList<SkillActivated>>();
	private HashMap<String, ItemStack> actualitem = new HashMap<String, ItemStack>();
	/**
	 * Copy of the slot 0 item taken at the first release. Its presence locks slot 0 against clicks
	 * and drops, and it is written back into slot 0 when a skill ends or is reset.
	 */
	private HashMap<String, ItemStack> originitem = new HashMap<String, ItemStack>();

	/**
	 * Initializes the SkillListener
	 */
	public SkillListener(SwordSkillManager manager, SwordArtOnlineManager sao) {
		this.skillmanager = manager;
		this.sao = sao;
	}

	/**
	 * Resets the skillstate of a player in the RPG world.
	 */
	public void resetPlayerSkillStates(Player player) {
		String uuid = player.getUniqueId().toString();
		// Outside the RPG world nothing is reset, so the maps keep the player's entries and
		// pending tasks still see them.
		if (!sao.isInRPGWorld(player)) {
			return;
		}
		// Only players with an activatedskills entry are restored; the cooldowns map is not
		// touched, so skills in cooldown stay blocked.
		if (activatedskills.containsKey(uuid)) {
			for (SkillActivated skillActivated : activatedskills.get(uuid)) {
				// Only the repeating effect task is cancelled here. The delayed end task stays
				// scheduled and acts only if the uuid key is present and still lists its skill
				// when it fires.
				sao.getPlugin().getServer().getScheduler().cancelTask(skillActivated.getschedulerId());
				Bukkit.getServer().getScheduler().cancelTask(skillActivated.getschedulerId());
			}
			// The original slot 0 item exists only in originitem, so it is put back before the
			// maps are cleared.
			// As at the end of a skill, the normal inventory comes back first.
			sao.getInventoryManager().restoreFromTemporaryInventory(player);
			if (!Utilities.getUtilities().isEmpty(originitem.get(uuid))) {
				player.getInventory().setItem(0, originitem.get(uuid));
			}
			// With the key gone, a pending release task and any pending end task skip their work.
			activatedskills.remove(uuid);
			originitem.remove(uuid);
			actualitem.remove(uuid);
			player.updateInventory();
		}
	}

	/**
	 * Opens the player his skillinventory, when he interacts with the skill
	 * item.
	 */
	@EventHandler
	public void openPlayerSkillBarEvent(PlayerInteractEvent e) {
		Player player = e.getPlayer();
		// Needs a right click and the base permission; the global switch, the world and the held
		// item are checked next, in that order.
		if ((e.getAction() == Action.RIGHT_CLICK_AIR || e.getAction() == Action.RIGHT_CLICK_BLOCK)
				&& player.hasPermission("sao.skills.use")) {
			if (!sao.getRestrictions().isSkillEnabled()) {
				return;
			}
			if (!sao.isInRPGWorld(player)) {
				return;
			}
			if (!sao.getSwordSkillManager().isSkillItem(player.getItemInHand())) {
				return;
			}
			// Slot 0 is the slot whose item releaseSkill saves and sendOutEnchantMents changes, so
			// holding the bar item there only yields an error and leaves the inventory as it is.
			if (player.getInventory().getHeldItemSlot() == 0) {
				player.sendMessage(ChatColor.RED + sao.getMessageBox().ERROR_SECONDARY_INVENTORY);
				return;
			}
			// The current contents are stored under the skills type first because setContents
			// below overwrites them; restoreFromTemporaryInventory brings them back on release or
			// at the end of a skill.
			sao.getInventoryManager().storeToTemporaryInventory(player,
					SwordArtOnlineManager.INVENTORYTYPE_SKILLS);
			// Creates the skill inventory if needed so the array read on the next line exists.
			loadSkillInventory(player.getUniqueId().toString());
			player.getInventory().setContents(sao.getInventoryManager()
					.getSkillInventoryFromPlayerUUID(player.getUniqueId().toString()));
			// Slot 8 always gets the exit item, replacing whatever the skill inventory holds at
			// index 8, and the held slot moves there.
			player.getInventory()
					.setItem(8,
							Utilities.getUtilities().nameItem(new ItemStack(Material.REDSTONE_BLOCK),
									sao.getMessageBox().DISPLAYNAME_EXIT, sao.getMessageBox().LORE_EXIT));
			player.getInventory().setHeldItemSlot(8);
			player.updateInventory();
		}
	}

	/**
	 * Cancels when a player tries to move the item in his first slot while
	 * he is in skilleffect.
	 */
	@EventHandler
	public void cancelFirstSlotItemMoveEvent(InventoryClickEvent e) {
		Player player = (Player) e.getWhoClicked();
		if (originitem.containsKey(player.getUniqueId().toString())) {
			// getSlot is the index inside the clicked inventory and getRawSlot the index in the
			// whole view, so a 0 in either numbering cancels the click.
			if (e.getSlot() == 0 || e.getRawSlot() == 0) {
				e.setCancelled(true);
				// Empties the cursor unless it carries an item, and updateInventory resends the
				// client view after the cancelled click.
				if (Utilities.getUtilities().isEmpty(e.getCursor())) {
					e.setCursor(new ItemStack(Material.AIR));
				}
				player.updateInventory();
			}
		}
	}

	/**
	 * Cancels this event if the player tries to drop his first slot Item
	 */
	@EventHandler
	public void cancelPlayerDropItemEvent(PlayerDropItemEvent e) {
		Player player = e.getPlayer();
		if (originitem.containsKey(player.getUniqueId().toString())) {
			// The held slot decides, not the dropped item: with slot 0 selected every drop is
			// cancelled while originitem holds an entry.
			if (player.getInventory().getHeldItemSlot() == 0) {
				e.setCancelled(true);
			}
		}
	}

	/**
	 * Loads a skill when the player interacts with a skillitem. If the
	 * player is not in his skillinventory, the item is moved into the
	 * skillinventory instead.
	 */
	@EventHandler
	public void activateSkillEvent(PlayerInteractEvent e) {
		Player player = e.getPlayer();
		String uuid = player.getUniqueId().toString();
		if ((e.getAction() == Action.RIGHT_CLICK_AIR || e.getAction() == Action.RIGHT_CLICK_BLOCK)) {
			if (sao.isInRPGWorld(player)) {
				if (!sao.getRestrictions().isSkillEnabled()) {
					return;
				}
				// Matches by display name and first lore line; null for any other item ends the
				// handling, so the per-skill permission below is checked only for real skills.
				Skill skill = getSkillByItem(player.getItemInHand());
				if (skill != null) {
					if (!player.hasPermission("sao.skills.use." + skill.getName())
							&& !player.hasPermission("sao.skills.all")) {
						return;
					}
					// Both lists are created before the enabled and cooldown checks, so loadSkill,
					// isActivated and coolDownSkill can call get without a missing list. An empty
					// list made here stays until a reset or an ending skill removes the key.
					if (!activatedskills.containsKey(uuid)) {
						activatedskills.put(uuid, new ArrayList<SkillActivated>());
					}
					if (!cooldowns.containsKey(uuid)) {
						cooldowns.put(uuid, new ArrayList<Skill>());
					}
					// A disabled skill reports that before any cooldown message.
					if (!skill.isEnabled()) {
						player.sendMessage(ChatColor.RED + sao.getMessageBox().SKILL_DISABLED_MESSAGE);
						return;
					}
					if (isInCooldown(skill, player)) {
						player.sendMessage(ChatColor.RED + sao.getMessageBox().SKILL_COOLDOWN_MESSAGE);
						return;
					}
					// Clicking a skill item outside the skill inventory registers it instead of
					// firing it. Other copies of the skill are removed first. A one-item copy goes
					// into the first empty slot of the returned array, and the held stack is
					// cleared. With no empty slot the held stack stays.
					if (!SwordArtOnlineManager.INVENTORYTYPE_SKILLS.equals(sao.getInventoryManager()
							.getActualInventoryType(player.getUniqueId().toString()))) {
						loadSkillInventory(uuid);
						ItemStack[] itemStacks = sao.getInventoryManager()
								.getSkillInventoryFromPlayerUUID(player.getUniqueId().toString());
						sao.getInventoryManager().scanInventoriesAndRemoveSkill(skill);
						boolean stored = false;
						for (int i = 0; i < itemStacks.length; i++) {
							if (Utilities.getUtilities().isEmpty(itemStacks[i])) {
								itemStacks[i] = player.getItemInHand().clone();
								// Only one item is registered: for a held stack of 3, one copy
								// with amount 1 goes into the skill inventory and the held slot is
								// then emptied.
								itemStacks[i].setAmount(1);
								stored = true;
								break;
							}
						}
						if (!stored) {
							player.sendMessage(ChatColor.RED + sao.getMessageBox().SKILLBAR_FULL_MESSAGE);
							return;
						}
						player.sendMessage(
								SwordArtOnlineManager.PREFIX + sao.getMessageBox().SKILL_DETECTED_MESSAGE);
						player.getInventory().clear(player.getInventory().getHeldItemSlot());
						player.updateInventory();
						return;
					}
					// Inside the skill inventory the click loads the skill; loadSkill ignores a
					// skill that is already loading or running.
					loadSkill(player, skill);
				}
			}
		}
	}

	/**
	 * Plays the on-hit sounds and particles of the active skills and applies
	 * their on-hit potion effects to the damaged entity
	 */
	@EventHandler
	public void entityDamageEvent(EntityDamageByEntityEvent e) {
		// Only direct hits by a player on a living entity count, since for a projectile the
		// damager is the projectile entity.
		if (e.getDamager() instanceof Player && e.getEntity() instanceof LivingEntity) {
			if (activatedskills.containsKey(((Player) e.getDamager()).getUniqueId().toString())) {
				Player player = (Player) e.getDamager();
				LivingEntity entity = (LivingEntity) e.getEntity();
				boolean found = false;
				// Runs for every listed skill, including ones still loading, because loadSkill
				// adds them before release. Sounds play at the attacker's location for all players
				// in the world at volume 1 and pitch 1.
				for (SkillActivated skill : activatedskills.get(player.getUniqueId().toString())) {
					for (SoundData data : skill.getSkill().getOnHitSoundDatas()) {
						for (Player p : player.getWorld().getPlayers()) {
							p.playSound(player.getLocation(), data.getSound(), 1, 1);
						}
					}
					for (ParticleEffectData data : skill.getSkill().getOnHitParticleEffectDatas()) {
						data.getEffect().display(data.getSizeX(), data.getSizeY(), data.getSizeZ(), data.getSpeed(),
								data.getCount(), player.getLocation(), player.getWorld().getPlayers());
					}
					// An effect of the same type is replaced only when its amplifier is lower: a
					// target with amplifier 0 gets the skill's amplifier 1, while a target with
					// amplifier 2 keeps it. An absent type is added. found is reset for each
					// effect entry.
					for (PotionEffectData data : skill.getSkill().getOnHitPotionEffectDatas()) {
						found = false;
						for (PotionEffect ef : entity.getActivePotionEffects()) {
							if (ef.getType().getName().equals(data.getEffect().getType().getName())) {
								found = true;
								if (ef.getAmplifier() < data.getEffect().getAmplifier()) {
									entity.removePotionEffect(data.getEffect().getType());
									entity.addPotionEffect(data.getEffect());
								}
							}
						}
						if (!found) {
							entity.addPotionEffect(data.getEffect());
						}
					}
				}
			}
		}
	}

	/**
	 * Loads a skill with its loading time
	 */
	private void loadSkill(Player player, Skill skill) {
		// isActivated needs the player's list, which activateSkillEvent creates before calling
		// here.
		if (isActivated(player, skill)) {
			return;
		}
		final SkillActivated skillActivated = new SkillActivated(skill);
		activatedskills.get(player.getUniqueId().toString()).add(skillActivated);
		player.sendMessage(ChatColor.AQUA + "" + ChatColor.BOLD + "" + ChatColor.ITALIC
				+ sao.getMessageBox().SKILL_PREPARING_MESSAGE + skill.getDisplayName() + ChatColor.AQUA + ""
				+ ChatColor.BOLD + "" + ChatColor.ITALIC + ".");

		// Delays are in ticks at 20 per second, so a loading time of 3 gives 60 ticks. If the
		// player is offline when the task fires, the release is skipped.
		// So is a skill reset meanwhile (quit or /link stop while loading).
		sao.getPlugin().getServer().getScheduler().scheduleSyncDelayedTask(sao.getPlugin(), new Runnable() {

			@Override
			public void run() {
				if (player.isOnline() && activatedskills.containsKey(player.getUniqueId().toString())) {
					releaseSkill(player, skillActivated);
				}
			}
		}, skill.getLoadingTime() * 20L);
	}

	/**
	 * Releases a skill, restores the player's inventory, remembers his first
	 * slot item and starts the skill duration
	 */
	private void releaseSkill(Player player, final SkillActivated skill) {
		// Puts the normal inventory back before slot 0 is read, so the saved item is the player's
		// own and not one from the skill inventory.
		sao.getInventoryManager().restoreFromTemporaryInventory(player);
		player.sendMessage(ChatColor.YELLOW + "" + ChatColor.BOLD + "" + ChatColor.ITALIC + "Skill "
				+ skill.getSkill().getDisplayName() + ChatColor.YELLOW + "" + ChatColor.BOLD + "" + ChatColor.ITALIC
				+ sao.getMessageBox().SKILL_ACTIVATED_MESSAGE);
		ItemStack item = player.getInventory().getItem(0);
		// Only the first release saves slot 0. With two overlapping skills the second release
		// keeps the earlier copy, taken before any skill enchanted the item.
		if (!originitem.containsKey(player.getUniqueId().toString())) {
			// An empty slot 0 saves nothing, so slot 0 stays unlocked and nothing is written back
			// at the end.
			if (item != null) {
				originitem.put(player.getUniqueId().toString(), item.clone());
			}
		}
		skillduration(player, skill);
	}

	/**
	 * Sends out the skill effects every second and ends the skill after its
	 * duration
	 */
	private void skillduration(final Player player, final SkillActivated skill) {
		final String uuid = player.getUniqueId().toString();
		// Runs at once and then every 20 ticks; its task id is stored in the SkillActivated so the
		// end task and resetPlayerSkillStates can cancel it.
		skill.setschedulerId(sao.getPlugin().getServer().getScheduler().scheduleSyncRepeatingTask(sao.getPlugin(),
				new Runnable() {
					@Override
					public void run() {
						if (activatedskills.containsKey(uuid)) {
							sao.getDisplayManager().getSkillScoreboard().updateSkillScoreBoard(player, skill);
							sendOutPotionEffects(player, skill);
							sendOutLaunches(player, skill);
							sendOutParticleEffects(player, skill);
							sendOutSoundData(player, skill);
							sendOutTeleportingData(player, skill);
							// Each run raises the enchantments of the current slot 0 item;
							// sendOutEnchantMents returns early while a non-standard inventory is
							// shown.
							sendOutEnchantMents(uuid, player.getInventory().getItem(0), skill.getSkill());
							// The effect methods above compare their delays with getRunningTime
							// before update is called for this run.
							skill.update();
						} else {
							Utilities.getUtilities().sendColoredConsoleMessage("SCHEDULER RUNNING PLUGIN GENERATES LAG",
									ChatColor.RED, SwordArtOnlineManager.PREFIX_CONSOLE);
							Utilities.getUtilities().sendColoredConsoleMessage("Report this bug immediately to Varnel!!!",
									ChatColor.RED, SwordArtOnlineManager.PREFIX_CONSOLE);
						}
					}
				}, 0L, 1 * 20L));

		/** Ends the skill after its duration, unless a reset (quit or /link stop) ended it already **/
		sao.getPlugin().getServer().getScheduler().scheduleSyncDelayedTask(sao.getPlugin(), new Runnable() {

			@Override
			public void run() {
				if (activatedskills.containsKey(uuid) && activatedskills.get(uuid).contains(skill)) {
					skill.disabled();
					sao.getDisplayManager().getSkillScoreboard().updateSkillScoreBoard(player, skill);
					// Brings the normal inventory back in case the player opened the skill bar
					// again during the skill.
					sao.getInventoryManager().restoreFromTemporaryInventory(player);
					// Cooldown starts when the duration ends, so the time between two uses is
					// loading time plus duration plus cooldown; with 2, 5 and 10 seconds that is
					// 17 seconds.
					coolDownSkill(player, skill.getSkill());
					player.sendMessage(ChatColor.RED + "" + ChatColor.BOLD + "" + ChatColor.ITALIC + "Skill "
							+ skill.getSkill().getDisplayName() + ChatColor.RED + "" + ChatColor.BOLD + ""
							+ ChatColor.ITALIC + sao.getMessageBox().SKILL_DEACTIVATED_MESSAGE);
					sao.getPlugin().getServer().getScheduler().cancelTask(skill.getschedulerId());
					Bukkit.getServer().getScheduler().cancelTask(skill.getschedulerId());
					// Each ending skill writes the saved item back. With two overlapping skills
					// the first end restores slot 0, the second skill's task may enchant it again,
					// and the last end restores it once more.
					if (!Utilities.getUtilities().isEmpty(originitem.get(uuid))) {
						player.getInventory().setItem(0, originitem.get(uuid));
					}
					// Only when the last skill of the player ends are the key and the slot 0 copy
					// dropped, which unlocks slot 0.
					activatedskills.get(uuid).remove(skill);
					if (activatedskills.get(uuid).size() == 0) {
						activatedskills.remove(uuid);
						originitem.remove(uuid);
						actualitem.remove(uuid);
					}
				}
			}
		}, skill.getSkill().getDurationTime() * 20L);
	}

	/**
	 * Teleports the player
	 */
	protected void sendOutTeleportingData(Player player, SkillActivated skill) {
		// Each entry fires once, in the run where its delay equals the running time. Diagonal
		// facings move blockAmount along both x and z, so blockAmount 3 facing NE forward moves by
		// (-3, 0, -3), about 4.24 blocks.
		for (TeleportingData data : skill.getSkill().getTeleportingDatas()) {
			if (data.getDelay() == skill.getRunningTime()) {
				// getCardinalDirection gives one of eight facings; a facing or direction string
				// not listed here moves nothing.
				String direction = Utilities.getUtilities().getCardinalDirection(player);
				// up and down are tested first, so they ignore the facing.
				if (data.getDirection().equals("up")) {
					player.teleport(player.getLocation().add(0, data.getBlockAmount(), 0));
				} else if (data.getDirection().equals("down")) {
					player.teleport(player.getLocation().add(0, -1 * data.getBlockAmount(), 0));
				} else if (direction.equals("N")) {
					if (data.getDirection().equals("left")) {
						player.teleport(player.getLocation().add(0, 0, data.getBlockAmount()));
					} else if (data.getDirection().equals("right")) {
						player.teleport(player.getLocation().add(0, 0, -1 * data.getBlockAmount()));
					} else if (data.getDirection().equals("forward")) {
						player.teleport(player.getLocation().add(-1 * data.getBlockAmount(), 0, 0));
					} else if (data.getDirection().equals("back")) {
						player.teleport(player.getLocation().add(data.getBlockAmount(), 0, 0));
					}
				} else if (direction.equals("NE")) {
					if (data.getDirection().equals("left")) {
						player.teleport(player.getLocation().add(-1 * data.getBlockAmount(), 0, data.getBlockAmount()));
					} else if (data.getDirection().equals("right")) {
						player.teleport(player.getLocation().add(data.getBlockAmount(), 0, -1 * data.getBlockAmount()));
					} else if (data.getDirection().equals("forward")) {
						player.teleport(
								player.getLocation().add(-1 * data.getBlockAmount(), 0, -1 * data.getBlockAmount()));
					} else if (data.getDirection().equals("back")) {
						player.teleport(player.getLocation().add(data.getBlockAmount(), 0, data.getBlockAmount()));
					}
				} else if (direction.equals("E")) {
					if (data.getDirection().equals("left")) {
						player.teleport(player.getLocation().add(-1 * data.getBlockAmount(), 0, 0));
					} else if (data.getDirection().equals("right")) {
						player.teleport(player.getLocation().add(data.getBlockAmount(), 0, 0));
					} else if (data.getDirection().equals("forward")) {
						player.teleport(player.getLocation().add(0, 0, -1 * data.getBlockAmount()));
					} else if (data.getDirection().equals("back")) {
						player.teleport(player.getLocation().add(0, 0, data.getBlockAmount()));
					}
				} else if (direction.equals("SE")) {
					if (data.getDirection().equals("left")) {
						player.teleport(
								player.getLocation().add(-1 * data.getBlockAmount(), 0, -1 * data.getBlockAmount()));
					} else if (data.getDirection().equals("right")) {
						player.teleport(player.getLocation().add(data.getBlockAmount(), 0, data.getBlockAmount()));
					} else if (data.getDirection().equals("forward")) {
						player.teleport(player.getLocation().add(data.getBlockAmount(), 0, -1 * data.getBlockAmount()));
					} else if (data.getDirection().equals("back")) {
						player.teleport(player.getLocation().add(-1 * data.getBlockAmount(), 0, data.getBlockAmount()));
					}
				} else if (direction.equals("S")) {
					if (data.getDirection().equals("left")) {
						player.teleport(player.getLocation().add(0, 0, -1 * data.getBlockAmount()));
					} else if (data.getDirection().equals("right")) {
						player.teleport(player.getLocation().add(0, 0, data.getBlockAmount()));
					} else if (data.getDirection().equals("forward")) {
						player.teleport(player.getLocation().add(data.getBlockAmount(), 0, 0));
					} else if (data.getDirection().equals("back")) {
						player.teleport(player.getLocation().add(-1 * data.getBlockAmount(), 0, 0));
					}
				} else if (direction.equals("SW")) {
					if (data.getDirection().equals("left")) {
						player.teleport(player.getLocation().add(data.getBlockAmount(), 0, -1 * data.getBlockAmount()));
					} else if (data.getDirection().equals("right")) {
						player.teleport(player.getLocation().add(-1 * data.getBlockAmount(), 0, data.getBlockAmount()));
					} else if (data.getDirection().equals("forward")) {
						player.teleport(player.getLocation().add(data.getBlockAmount(), 0, data.getBlockAmount()));
					} else if (data.getDirection().equals("back")) {
						player.teleport(
								player.getLocation().add(-1 * data.getBlockAmount(), 0, -1 * data.getBlockAmount()));
					}
				} else if (direction.equals("W")) {
					if (data.getDirection().equals("left")) {
						player.teleport(player.getLocation().add(data.getBlockAmount(), 0, 0));
					} else if (data.getDirection().equals("right")) {
						player.teleport(player.getLocation().add(-1 * data.getBlockAmount(), 0, 0));
					} else if (data.getDirection().equals("forward")) {
						player.teleport(player.getLocation().add(0, 0, data.getBlockAmount()));
					} else if (data.getDirection().equals("back")) {
						player.teleport(player.getLocation().add(0, 0, -1 * data.getBlockAmount()));
					}
				} else if (direction.equals("NW")) {
					if (data.getDirection().equals("left")) {
						player.teleport(player.getLocation().add(data.getBlockAmount(), 0, data.getBlockAmount()));
					} else if (data.getDirection().equals("right")) {
						player.teleport(
								player.getLocation().add(-1 * data.getBlockAmount(), 0, -1 * data.getBlockAmount()));
					} else if (data.getDirection().equals("forward")) {
						player.teleport(player.getLocation().add(-1 * data.getBlockAmount(), 0, data.getBlockAmount()));
					} else if (data.getDirection().equals("back")) {
						player.teleport(player.getLocation().add(data.getBlockAmount(), 0, -1 * data.getBlockAmount()));
					}
				}
			}
		}
	}

	/**
	 * Sends out the SoundEffects
	 */
	protected void sendOutSoundData(Player player, SkillActivated skill) {
		for (SoundData data : skill.getSkill().getSoundDatas()) {
			// Volume and pitch are fixed at 1, and every player in the player's world hears it at
			// the player's location.
			if (data.getDelay() == skill.getRunningTime()) {
				for (Player p : player.getWorld().getPlayers()) {
					p.playSound(player.getLocation(), data.getSound(), 1, 1);
				}
			}
		}
	}

	/**
	 * Sends out ParticleEffects
	 */
	protected void sendOutParticleEffects(Player player, SkillActivated skill) {
		for (ParticleEffectData data : skill.getSkill().getParticleEffectDatas()) {
			if (data.getDelay() == skill.getRunningTime()) {
				// Shown at the player's location to all players in the same world.
				data.getEffect().display(data.getSizeX(), data.getSizeY(), data.getSizeZ(), data.getSpeed(),
						data.getCount(), player.getLocation(), player.getWorld().getPlayers());
			}
		}
	}

	/**
	 * Launches the player
	 */
	protected void sendOutLaunches(Player player, SkillActivated skill) {
		for (LaunchData data : skill.getSkill().getLaunchDatas()) {
			if (data.getDelay() == skill.getRunningTime()) {
				// Velocity is set, not added, so it replaces the current motion. The offsets
				// mirror sendOutTeleportingData: amplifier 2 facing E forward gives (0, 0, -2).
				String direction = Utilities.getUtilities().getCardinalDirection(player);
				// up is a separate if, so the chain below still runs for it, but an up entry
				// matches none of its branches.
				if (data.getDirection().equals("up")) {
					player.setVelocity(new Vector(0, data.getAmplifier(), 0));
				}
				if (data.getDirection().equals("down")) {
					player.setVelocity(new Vector(0, -1 * data.getAmplifier(), 0));
				} else if (direction.equals("N")) {
					if (data.getDirection().equals("left")) {
						player.setVelocity(new Vector(0, 0, data.getAmplifier()));
					} else if (data.getDirection().equals("right")) {
						player.setVelocity(new Vector(0, 0, -1 * data.getAmplifier()));
					} else if (data.getDirection().equals("forward")) {
						player.setVelocity(new Vector(-1 * data.getAmplifier(), 0, 0));
					} else if (data.getDirection().equals("back")) {
						player.setVelocity(new Vector(data.getAmplifier(), 0, 0));
					}
				} else if (direction.equals("NE")) {
					// Diagonal launches use the amplifier on both axes, so the resulting speed is
					// about 1.41 times the amplifier.
					if (data.getDirection().equals("left")) {
						player.setVelocity(new Vector(-1 * data.getAmplifier(), 0, data.getAmplifier()));
					} else if (data.getDirection().equals("right")) {
						player.setVelocity(new Vector(data.getAmplifier(), 0, -1 * data.getAmplifier()));
					} else if (data.getDirection().equals("forward")) {
						player.setVelocity(new Vector(-1 * data.getAmplifier(), 0, -1 * data.getAmplifier()));
					} else if (data.getDirection().equals("back")) {
						player.setVelocity(new Vector(data.getAmplifier(), 0, data.getAmplifier()));
					}
				} else if (direction.equals("E")) {
					if (data.getDirection().equals("left")) {
						player.setVelocity(new Vector(-1 * data.getAmplifier(), 0, 0));
					} else if (data.getDirection().equals("right")) {
						player.setVelocity(new Vector(data.getAmplifier(), 0, 0));
					} else if (data.getDirection().equals("forward")) {
						player.setVelocity(new Vector(0, 0, -1 * data.getAmplifier()));
					} else if (data.getDirection().equals("back")) {
						player.setVelocity(new Vector(0, 0, data.getAmplifier()));
					}
				} else if (direction.equals("SE")) {
					if (data.getDirection().equals("left")) {
						player.setVelocity(new Vector(-1 * data.getAmplifier(), 0, -1 * data.getAmplifier()));
					} else if (data.getDirection().equals("right")) {
						player.setVelocity(new Vector(data.getAmplifier(), 0, data.getAmplifier()));
					} else if (data.getDirection().equals("forward")) {
						player.setVelocity(new Vector(data.getAmplifier(), 0, -1 * data.getAmplifier()));
					} else if (data.getDirection().equals("back")) {
						player.setVelocity(new Vector(-1 * data.getAmplifier(), 0, data.getAmplifier()));
					}
				} else if (direction.equals("S")) {
					if (data.getDirection().equals("left")) {
						player.setVelocity(new Vector(0, 0, -1 * data.getAmplifier()));
					} else if (data.getDirection().equals("right")) {
						player.setVelocity(new Vector(0, 0, data.getAmplifier()));
					} else if (data.getDirection().equals("forward")) {
						player.setVelocity(new Vector(data.getAmplifier(), 0, 0));
					} else if (data.getDirection().equals("back")) {
						player.setVelocity(new Vector(-1 * data.getAmplifier(), 0, 0));
					}
				} else if (direction.equals("SW")) {
					if (data.getDirection().equals("left")) {
						player.setVelocity(new Vector(data.getAmplifier(), 0, -1 * data.getAmplifier()));
					} else if (data.getDirection().equals("right")) {
						player.setVelocity(new Vector(-1 * data.getAmplifier(), 0, data.getAmplifier()));
					} else if (data.getDirection().equals("forward")) {
						player.setVelocity(new Vector(data.getAmplifier(), 0, data.getAmplifier()));
					} else if (data.getDirection().equals("back")) {
						player.setVelocity(new Vector(-1 * data.getAmplifier(), 0, -1 * data.getAmplifier()));
					}
				} else if (direction.equals("W")) {
					if (data.getDirection().equals("left")) {
						player.setVelocity(new Vector(data.getAmplifier(), 0, 0));
					} else if (data.getDirection().equals("right")) {
						player.setVelocity(new Vector(-1 * data.getAmplifier(), 0, 0));
					} else if (data.getDirection().equals("forward")) {
						player.setVelocity(new Vector(0, 0, data.getAmplifier()));
					} else if (data.getDirection().equals("back")) {
						player.setVelocity(new Vector(0, 0, -1 * data.getAmplifier()));
					}
				} else if (direction.equals("NW")) {
					if (data.getDirection().equals("left")) {
						player.setVelocity(new Vector(data.getAmplifier(), 0, data.getAmplifier()));
					} else if (data.getDirection().equals("right")) {
						player.setVelocity(new Vector(-1 * data.getAmplifier(), 0, -1 * data.getAmplifier()));
					} else if (data.getDirection().equals("forward")) {
						player.setVelocity(new Vector(-1 * data.getAmplifier(), 0, data.getAmplifier()));
					} else if (data.getDirection().equals("back")) {
						player.setVelocity(new Vector(data.getAmplifier(), 0, -1 * data.getAmplifier()));
					}
				}
			}
		}
	}

	/**
	 * Applies the potion effects of the skill to the player, replacing weaker
	 * effects of the same type
	 */
	private void sendOutPotionEffects(Player player, SkillActivated skill) {
		boolean found = false;

		for (PotionEffectData data : skill.getSkill().getPotionEffectDatas()) {
			// Same replacement rule as the on-hit effects, applied to the player in the run whose
			// running time equals the delay.
			if (data.getDelay() == skill.getRunningTime()) {
				found = false;
				for (PotionEffect e : player.getActivePotionEffects()) {
					if (e.getType().getName().equals(data.getEffect().getType().getName())) {
						found = true;

						if (e.getAmplifier() < data.getEffect().getAmplifier()) {
							player.removePotionEffect(data.getEffect().getType());
							player.addPotionEffect(data.getEffect());
						}
					}
				}
				if (!found) {
					player.addPotionEffect(data.getEffect());
				}
			}
		}
	}

	/**
	 * Raises enchantments on the given item to the skill's levels, only while the standard
	 * inventory type is active. A level already higher stays: Sharpness 5 against a skill level of
	 * 3 is kept, while a skill level of 7 replaces it. addUnsafeEnchantment allows levels and
	 * items that normal enchanting rejects; enchantments are matched by name.
	 */
	private void sendOutEnchantMents(String uuid, ItemStack item, Skill skill) {
		if (item == null || !SwordArtOnlineManager.INVENTORYTYPE_STANDARD.equals(sao.getInventoryManager()
				.getActualInventoryType(uuid))) {
			return;
		}
		boolean found = false;
		for (EnchantMentData e : skill.getEnchantMentDatas()) {
			found = false;
			for (Enchantment existingEnchantment : item.getEnchantments().keySet()) {
				if (existingEnchantment.getName().equals(e.getEnchantment().getName())) {
					found = true;
					if (item.getEnchantmentLevel(existingEnchantment) < e.getLevel()) {
						item.removeEnchantment(existingEnchantment);
						item.addUnsafeEnchantment(e.getEnchantment(), e.getLevel());
					}
				}
			}
			if (!found) {
				item.addUnsafeEnchantment(e.getEnchantment(), e.getLevel());
			}
		}
	}

	/**
	 * Requires the player's cooldown list, which activateSkillEvent creates. A cooldown time of 10
	 * gives 200 ticks; removal uses the same Skill object, while isInCooldown matches by name.
	 */
	private void coolDownSkill(final Player player, final Skill skill) {
		cooldowns.get(player.getUniqueId().toString()).add(skill);
		sao.getPlugin().getServer().getScheduler().scheduleSyncDelayedTask(sao.getPlugin(), new Runnable() {

			@Override
			public void run() {
				// After a player's cooldown key is gone the delayed task does nothing.
				if (cooldowns.containsKey(player.getUniqueId().toString())) {
					cooldowns.get(player.getUniqueId().toString()).remove(skill);
				}
			}
		}, skill.getCoolDownTime() * 20L);
	}

	/**
	 * Returns the skill whose display name and first lore line match the
	 * ItemStack, or null
	 */
	private Skill getSkillByItem(ItemStack item) {
		// Returns the first match in getSkills order, so of two skills with the same display name
		// and first lore line the earlier one wins. An empty item matches nothing and yields null.
		for (Skill skill : skillmanager.getSkills()) {
			if (!Utilities.getUtilities().isEmpty(item)) {
				if (Utilities.getUtilities().compareItemNames(item, skill.getDisplayName(), new String[] { skill.getLore(0) },
						null, new int[] { 0 })) {
					return skill;
				}
			}

		}
		return null;
	}

	/**
	 * Checks if this skill is still in cooldownmode
	 */
	private boolean isInCooldown(Skill skill, Player player) {
		// Matches by name, so any Skill object with the same name counts as cooling down.
		if (cooldowns.containsKey(player.getUniqueId().toString())) {
			for (Skill s : cooldowns.get(player.getUniqueId().toString())) {
				if (s.getName().equals(skill.getName())) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Loads the saved skill inventory unless it is already in memory.
	 */
	private void loadSkillInventory(String uuid) {
		// Creates the inventory only when none is in memory, so repeated calls keep the existing
		// contents.
		if (sao.getInventoryManager().getSkillInventoryFromPlayerUUID(uuid) == null) {
			sao.getInventoryManager().addSkillInventory(uuid);
		}
	}

	/**
	 * Checks if the skill is activated
	 */
	private boolean isActivated(Player player, Skill skill) {
		if (skill != null) {
			// Compares Skill objects with equals, unlike isInCooldown, which compares names; a
			// null skill yields false.
			for (SkillActivated s : activatedskills.get(player.getUniqueId().toString())) {
				if (s.getSkill().equals(skill)) {
					return true;
				}
			}
		}
		return false;
	}
}
