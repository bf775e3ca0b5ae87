/*
 * Turns named skill items into timed combat buffs for players in the RPG world. A right-click on a
 * skill item opens the skill bar (openSkillBar), and activateSwordSkill either learns the item or
 * starts the skill, depending on the inventory type. To start a skill, loadSkill waits out the
 * loading time. Then releaseSkill swaps the normal inventory back, enchants the slot 0 item and
 * applies effects, and skillduration runs a per-second upkeep task plus a deactivation task that
 * restores slot 0 and starts the cooldown. All state lives in maps keyed by the player's UUID
 * string, which the click, drop and damage handlers read to guard slot 0 and to hit enemies with
 * effects. Quitting cancels the repeating tasks, restores slot 0 and clears every map but the
 * cooldowns.
 */
package com.calsatia.TheGreatSwordArtOnlineRPG.Skills;

import com.calsatia.MyUtilities.ParticleEffectData;
import com.calsatia.MyUtilities.ParticleEffects;
import com.calsatia.MyUtilities.PotionEffectData;
import com.calsatia.MyUtilities.ServerUtilities;
import com.calsatia.TheGreatSwordArtOnlineRPG.SwordArtOnlineManager;

import java.util.ArrayList;
import java.util.HashMap;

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

public class SwordSkillListener implements Listener {
    /**
     * Skills each player must wait out. Entries are added on deactivation and removed by a delayed
     * task, and they survive quitting because leaveGame leaves this map alone.
     */
    private HashMap<String, ArrayList<SwordSkill>> cooldown = new HashMap<String, ArrayList<SwordSkill>>();
    /**
     * Skills each player has loading or running. A skill joins in loadSkill, before its loading
     * time ends, and leaves when its duration ends or the player quits.
     */
    private HashMap<String, ArrayList<SwordSkillActivated>> activatedskill = new HashMap<String, ArrayList<SwordSkillActivated>>();
    /**
     * Holds only the ids of the repeating per-second tasks. The delayed load and deactivate tasks
     * check for this player's key and their skill before acting, so removing the key turns them
     * into a no-op, also after the player rejoins.
     */
    private HashMap<String, ArrayList<Integer>> activatedschedulers = new HashMap<String, ArrayList<Integer>>();
    /**
     * The hotbar slot whose item released skills enchant, and which the click and drop handlers
     * guard.
     */
    private final int slotnumber = 0;
    /**
     * Clone of the slot 0 item as last seen by the upkeep task. While its key exists, a released
     * skill is running, which the click and drop handlers test.
     */
    private HashMap<String, ItemStack> actualitem = new HashMap<String, ItemStack>();
    /**
     * Slot 0 item from before the first released skill, kept until the last one ends so
     * deactivation and quitting can put it back.
     */
    private HashMap<String, ItemStack> originitem = new HashMap<String, ItemStack>();
    /**
     * Number of released, not yet deactivated skills per player. Example: two skills released, one
     * ends, the count goes from 2 to 1 and originitem stays; at 0 the slot entries are cleared.
     */
    private HashMap<String, Integer> skillamount = new HashMap<String, Integer>();

    private SwordSkillManager skillmanager;
    private SwordArtOnlineManager sao;

    public SwordSkillListener(SwordSkillManager manager, SwordArtOnlineManager sao) {
	this.skillmanager = manager;
	this.sao = sao;
    }

    @EventHandler
    public void leaveGame(PlayerQuitEvent e) {
	final Player player = e.getPlayer();
	final String uuid = player.getUniqueId().toString();
	if (!sao.isInRPGWorld(player)) {
	    return;
	}
	// activatedschedulers is filled in the same step as activatedskill, so the get below finds a
	// list whenever this key exists.
	if (!activatedskill.containsKey(player.getUniqueId().toString())) {
	    return;
	}
	for (Integer schedulerid : activatedschedulers.get(player.getUniqueId().toString())) {
	    sao.getPlugin().getServer().getScheduler().cancelTask(schedulerid);
	}
	// A skill that already ended took its slot entry with it, and slot 0 then holds the weapon.
	if (originitem.containsKey(uuid)) {
	    player.getInventory().setItem(slotnumber, originitem.get(uuid));
	}
	activatedskill.remove(uuid);
	skillamount.remove(uuid);
	originitem.remove(uuid);
	actualitem.remove(uuid);
	activatedschedulers.remove(uuid);
    }

    @EventHandler
    public void openSkillBar(PlayerInteractEvent e) {
	final Player player = e.getPlayer();
	if (!(e.getAction() == Action.RIGHT_CLICK_AIR || e.getAction() == Action.RIGHT_CLICK_BLOCK)) {
	    return;
	}

	if (!player.hasPermission("sao.skills.use")) {
	    return;
	}
	if (!sao.getRestrictions().isSkillEnabled()) {
	    return;
	}

	if (!sao.isInRPGWorld(player)) {
	    return;
	}

	if (!sao.getSwordSkillManager().isSkillItem(player.getItemInHand())) {
	    return;
	}

	// Right-clicking a skill item held in slot 0 only gets this refusal; nothing is stored or
	// swapped.
	if (player.getInventory().getHeldItemSlot() == slotnumber) {
	    player.sendMessage(ChatColor.RED + "You can't open secondary inventories from this slot.");
	    return;
	}
	// The current contents go to a temporary inventory, which releaseSkill and the deactivate task
	// bring back through restoreFromTemporaryInventory. The contents are then replaced by the
	// skill bar, with an exit block in slot 8 that becomes the held slot.
	sao.getInventoryManager().storeToTemporaryInventory(player, "SkillsInventory");

	sao.getInventoryManager().addSkillInventory(player.getUniqueId().toString());
	player.getInventory()
		.setContents(
			sao.getInventoryManager().getSkillInventoryFromPlayerUUID(player.getUniqueId().toString()));
	player.getInventory().setItem(
		8,
		ServerUtilities.nameItem(new ItemStack(Material.REDSTONE_BLOCK), SwordArtOnlineManager.DISPLAYNAME_EXIT,
			SwordArtOnlineManager.LORE_EXIT));
	player.getInventory().setHeldItemSlot(8);
	player.updateInventory();
    }

    @EventHandler
    public void inventorymoveEvent(InventoryClickEvent e) {

	final Player player = (Player) e.getWhoClicked();

	if (!actualitem.containsKey(player.getUniqueId().toString())) {
	    return;
	}
	// Only clicks on slot 0, by slot or raw slot, are blocked, and only while a released skill is
	// running.
	if (e.getSlot() != 0 && e.getRawSlot() != 0) {
	    return;
	}
	e.setCancelled(true);
	// Clearing the cursor stops the enchanted item from being picked up despite the cancel. An
	// item the player carries on the cursor stays.
	if (e.getCursor() == null || e.getCursor().getType() == Material.AIR) {
	    e.setCursor(new ItemStack(Material.AIR));
	}
	player.updateInventory();
    }

    @EventHandler
    public void onPlayerDropItem(PlayerDropItemEvent e) {
	final Player player = e.getPlayer();

	if (!actualitem.containsKey(player.getUniqueId().toString())) {
	    return;
	}

	if (player.getInventory().getHeldItemSlot() != slotnumber) {
	    return;
	}

	// ItemStack.equals also compares amount, so the drop is blocked only when the dropped stack
	// matches the tracked clone exactly.
	if (!e.getItemDrop().getItemStack().equals(actualitem.get(player.getUniqueId().toString()))) {
	    return;
	}
	e.setCancelled(true);

    }

    @EventHandler
    public void activateSwordSkill(PlayerInteractEvent e) {
	Player player = e.getPlayer();
	String uuid = player.getUniqueId().toString();
	// Check if he right clicked
	if (!(e.getAction() == Action.RIGHT_CLICK_AIR || e.getAction() == Action.RIGHT_CLICK_BLOCK)) {
	    return;
	}

	if (!sao.isInRPGWorld(player)) {
	    return;
	}

	if (!sao.getRestrictions().isSkillEnabled()) {
	    return;
	}

	// Items that aren't skill items give null, so ordinary right-clicks end here.
	final SwordSkill skill = getSkillByItem(player.getItemInHand());
	if (skill == null) {
	    return;
	}

	// Either the per-skill permission, built from the skill name, or the global one suffices.
	if (!player.hasPermission("sao.skills.use." + skill.getName()) && !player.hasPermission("sao.skills.all")) {
	    return;
	}
	if (!skill.enabled) {
	    player.sendMessage(ChatColor.RED + "This skill is disabled.");
	    return;
	}

	if (isInCooldown(skill, player)) {
	    player.sendMessage(ChatColor.RED + "Skill cooldown... Please wait...");
	} else {
	    // On the standard-inventory branch the item is learned rather than used: a clone goes to
	    // the skill bar and the held stack is removed, while a full bar leaves the item in place.
	    // Skills start only when the manager reports another inventory type.
	    if (sao.getInventoryManager().getActualInventoryType(player.getUniqueId().toString()) == "StandardInventory") {
		ItemStack item = player.getItemInHand().clone();
		if (sao.getInventoryManager().addSkill(player.getUniqueId().toString(), item)) {
		    player.sendMessage(SwordArtOnlineManager.PREFIX + "Skill detected! Added to skill bar!");
		    player.getInventory().remove(player.getInventory().getItem(player.getInventory().getHeldItemSlot()));
		    player.updateInventory();
		} else {
		    player.sendMessage(ChatColor.RED + "Skill bar is full, you can't learn new ones!");
		}
		return;
	    }

	    // The three lists are created here because loadSkill, isActivated and coolDownSkill call
	    // get on them without checking.
	    if (!activatedschedulers.containsKey(uuid)) {
		activatedschedulers.put(uuid, new ArrayList<Integer>());
	    }

	    if (!cooldown.containsKey(uuid)) {
		cooldown.put(uuid, new ArrayList<SwordSkill>());
	    }

	    if (!activatedskill.containsKey(uuid)) {
		activatedskill.put(uuid, new ArrayList<SwordSkillActivated>());
	    }

	    loadSkill(player, skill);

	}

    }

    @EventHandler
    public void entityDamageEvent(EntityDamageByEntityEvent e) {
	if (!(e.getDamager() instanceof Player)) {
	    return;
	}
	if (!(e.getEntity() instanceof LivingEntity)) {
	    return;
	}
	Player player = (Player) e.getDamager();
	LivingEntity entity = (LivingEntity) e.getEntity();
	if (!sao.isInRPGWorld(player)) {
	    return;
	}
	if (!activatedskill.containsKey(player.getUniqueId().toString())) {
	    return;
	}

	// Every skill in the list counts, including one still in its loading time, and each of its
	// enemy effects is applied on each hit with its own type, duration and amplifier.
	for (SwordSkillActivated skill : activatedskill.get(player.getUniqueId().toString())) {
	    for (int i = 0; i < skill.getSwordSkill().getEnemyEffects().size(); i++) {
		entity.addPotionEffect(new PotionEffect(skill.getSwordSkill().getEnemyEffects().get(i).potiontype, skill
			.getSwordSkill().getEnemyEffects().get(i).time, skill.getSwordSkill()
			.getEnemyEffects().get(i).amplifier));
	    }
	}

    }

    /*
     * Prepares the skill and releases it after its loading time
     */
    private void loadSkill(final Player p, SwordSkill swordskill) {

	// A second click on a skill that is already loading or running does nothing.
	if (isActivated(p, swordskill)) {
	    return;
	}

	final SwordSkillActivated skill = new SwordSkillActivated(swordskill);
	activatedskill.get(p.getUniqueId().toString()).add(skill);
	p.sendMessage("" + ChatColor.AQUA + ChatColor.BOLD + ChatColor.ITALIC + "Preparing skill "
		+ skill.getSwordSkill().getDisplayName() + ChatColor.AQUA + ChatColor.BOLD + ChatColor.ITALIC + ".");
	// Loading time is in seconds and the scheduler counts ticks, 20 per second: a loading time of
	// 3 gives a delay of 60 ticks. The check inside drops the release if the player quit in
	// between.
	sao.getPlugin().getServer().getScheduler()
		.scheduleSyncDelayedTask(sao.getPlugin(), new Runnable() {
		    public void run() {
			if (activatedschedulers.containsKey(p.getUniqueId().toString())
				&& activatedskill.get(p.getUniqueId().toString()).contains(skill)) {
			    releaseSkill(p, skill);
			}
		    }
		}, skill.getSwordSkill().getLoadingTime() * 20L);
    }

    /**
     * Matches by SwordSkill.equals against both loading and running skills, and expects the
     * player's list to exist.
     */
    private boolean isActivated(Player player, SwordSkill skill) {
	for (SwordSkillActivated s : activatedskill.get(player.getUniqueId().toString())) {
	    if (s.getSwordSkill().equals(skill)) {
		return true;
	    }
	}
	return false;
    }

    private void releaseSkill(final Player p, final SwordSkillActivated skill) {
	// Brings back the inventory stored when the skill bar opened, so slot 0 is read from the
	// normal inventory.
	sao.getInventoryManager().restoreFromTemporaryInventory(p);
	p.sendMessage("" + ChatColor.YELLOW + ChatColor.BOLD + ChatColor.ITALIC + "Skill "
		+ skill.getSwordSkill().getDisplayName() + ChatColor.YELLOW + ChatColor.BOLD + ChatColor.ITALIC
		+ " activated.");
	ItemStack item = p.getInventory().getItem(slotnumber);
	// Only the first released skill records the original item, so with overlapping skills it stays
	// the item from before any enchanting.
	if (!originitem.containsKey(p.getUniqueId().toString())) {
	    if (item != null) {
		originitem.put(p.getUniqueId().toString(), item.clone());
	    }
	}

	if (!skillamount.containsKey(p.getUniqueId().toString())) {
	    skillamount.put(p.getUniqueId().toString(), 1);
	} else {
	    skillamount.replace(p.getUniqueId().toString(), skillamount.get(p.getUniqueId().toString()) + 1);
	}

	if (item != null) {
	    actualitem.put(p.getUniqueId().toString(), item.clone());
	}

	// Enchanting happens on the live slot 0 stack after it has been cloned into originitem and actualitem.
	addEnchantMents(item, skill.getSwordSkill());
	addOwnEffects(p, skill.getSwordSkill());
	sendParticleAndSound(p, skill.getSwordSkill());
	p.updateInventory();
	skillduration(p, skill);
    }

    private void sendParticleAndSound(Player p, SwordSkill skill) {
	ParticleEffectData effectdata = skill.getParticleEffectData();
	if (effectdata != null) {
	    if (effectdata.getEffect() != null) {
		ParticleEffects.sendToLocation(effectdata.getEffect(), p.getLocation(), effectdata.getSizeX(),
			effectdata.getSizeY(), effectdata.getSizeZ(), effectdata.getSpeed(), effectdata.getCount());
	    }
	}

	// Every online player hears the sound at the caster's location, at volume 1 and pitch 1. With
	// no sound set, the loop ends at once.
	for (int i = 0; i < Bukkit.getServer().getOnlinePlayers().length; i++) {
	    if (skill.getSound() == null) {
		break;
	    }
	    Bukkit.getServer().getOnlinePlayers()[i].playSound(p.getLocation(), skill.getSound(), 1, 1);
	}
    }

    private void skillduration(final Player player, final SwordSkillActivated skill) {
	final String uuid = player.getUniqueId().toString();
	// Repeats every 20 ticks, starting without delay, as long as the player's key is present. Each
	// run updates the skill and its scoreboard and reapplies the skill's own potion effects
	// through correctPotionEffects.
	final int schedulerid = sao.getPlugin().getServer().getScheduler()
		.scheduleSyncRepeatingTask(sao.getPlugin(), new Runnable() {
		    public void run() {
			if (activatedschedulers.containsKey(player.getUniqueId().toString())) {
			    skill.update();
			    sao.getDisplayManager().getSkillScoreboard().updateSkillScoreBoard(player, skill);
			    ServerUtilities.correctPotionEffects(
				    player,
				    skill.getSwordSkill().getOwnEffects()
					    .toArray(new PotionEffectData[skill.getSwordSkill().getOwnEffects().size()]));

			    // When compareEnchantments reports that slot 0 differs from actualitem, the normal
			    // inventory is brought back and every listed skill's enchantments are added
			    // through addbiggerEnchantMent. The result then becomes the new actualitem.
			    // Example: one of two running skills ends and slot 0 gets the original back, and
			    // on the next tick the remaining skill's enchantments return.
			    if (player.getInventory().getItem(slotnumber) != null && actualitem.containsKey(uuid)
				    && actualitem.get(uuid) != null
				    && sao.getInventoryManager().getActualInventoryType(uuid).equals("StandardInventory")) {
				if (!ServerUtilities.compareEnchantments(player.getInventory().getItem(slotnumber),
					actualitem.get(player.getUniqueId().toString()))) {
				    sao.getInventoryManager().restoreFromTemporaryInventory(player);
				    for (SwordSkillActivated activeskill : activatedskill.get(uuid)) {
					ServerUtilities.addbiggerEnchantMent(player.getInventory().getItem(slotnumber),
						activeskill.getSwordSkill().getEnchantments());
				    }

				    actualitem.put(uuid, player.getInventory().getItem(slotnumber).clone());
				}
			    }
			}
		    }
		}, 0, 20);

	// Runs once after the duration, in seconds × 20 ticks. The check skips it when the player quit
	// or the skill is no longer listed.
	sao.getPlugin().getServer().getScheduler().scheduleSyncDelayedTask(sao.getPlugin(), new Runnable() {
	    public void run() {
		if (activatedschedulers.containsKey(uuid) && activatedskill.get(uuid).contains(skill)) {
		    sao.getInventoryManager().restoreFromTemporaryInventory(player);
		    coolDownSkill(player, skill.getSwordSkill());
		    player.sendMessage("" + ChatColor.RED + ChatColor.BOLD + ChatColor.ITALIC + "Skill "
			    + skill.getSwordSkill().getDisplayName() + ChatColor.RED + ChatColor.BOLD + ChatColor.ITALIC
			    + " deactivated.");
		    sao.getPlugin().getServer().getScheduler().cancelTask(schedulerid);
		    removeSchedulerid(schedulerid, uuid);
		    // Slot 0 gets the original back here; skills still running re-enchant it on their next
		    // upkeep tick.
		    player.getInventory().setItem(slotnumber, originitem.get(uuid));
		    skillamount.replace(uuid, skillamount.get(uuid) - 1);
		    activatedskill.get(uuid).remove(skill);

		    // Only when the last released skill ends are the slot entries dropped, which also
		    // turns off the click and drop guards.
		    if (skillamount.get(uuid) == 0) {
			skillamount.remove(uuid);
			originitem.remove(uuid);
			actualitem.remove(uuid);
		    }

		}
	    }
	}, skill.getSwordSkill().getDurationTime() * 20L);

	// Storing the id lets leaveGame cancel the repeating task; the delayed tasks are not stored.
	activatedschedulers.get(uuid).add(schedulerid);
    }

    /**
     * Removes the first matching id and reports whether one was found.
     */
    private boolean removeSchedulerid(int id, String uuid) {
	for (int i = 0; i < activatedschedulers.get(uuid).size(); i++) {
	    if (activatedschedulers.get(uuid).get(i) == id) {
		activatedschedulers.get(uuid).remove(i);
		return true;
	    }
	}
	return false;
    }

    private void coolDownSkill(final Player p, final SwordSkill skill) {
	// The skill stays blocked until the expiry task removes it, after its cooldown in seconds × 20
	// ticks, even if the player quit in between.
	cooldown.get(p.getUniqueId().toString()).add(skill);

	// Cooldown time is in seconds: a cooldown of 10 gives 200 ticks.
	sao.getPlugin().getServer().getScheduler().scheduleSyncDelayedTask(sao.getPlugin(), new Runnable() {
	    public void run() {
		if (cooldown.containsKey(p.getUniqueId().toString())) {
		    cooldown.get(p.getUniqueId().toString()).remove(skill);
		}
	    }
	}, skill.getCoolDownTime() * 20L);
    }

    private void addEnchantMents(ItemStack item, SwordSkill skill) {
	if (item == null || item.getType() == Material.AIR) {
	    return;
	}
	// Unsafe enchanting skips Bukkit's level and item-type limits, so any level the skill lists is
	// applied.
	for (int i = 0; i < skill.getEnchantments().size(); i++) {
	    item.addUnsafeEnchantment(skill.getEnchantments().get(i).enchantment, skill.getEnchantments().get(i)
		    .level);
	}
    }

    private void addOwnEffects(Player player, SwordSkill skill) {
	for (int i = 0; i < skill.getOwnEffects().size(); i++) {
	    // Removing the effect first lets the skill's effect replace an existing one of the same
	    // type, whatever its level or remaining time.
	    player.removePotionEffect(skill.getOwnEffects().get(i).potiontype);
	    player.addPotionEffect(new PotionEffect(skill.getOwnEffects().get(i).potiontype, skill.getOwnEffects()
		    .get(i).time, skill.getOwnEffects().get(i).amplifier));
	}
    }

    private SwordSkill getSkillByItem(ItemStack item) {
	for (SwordSkill skill : skillmanager.getSkills()) {
	    // A null or air item skips every skill, so the result is null.
	    if (item == null || item.getType() == Material.AIR) {
		continue;
	    }
	    if (item.getItemMeta().getDisplayName() == null) {
		continue;
	    }
	    if (!item.getItemMeta().getDisplayName().equals(skill.getDisplayName())) {
		continue;
	    }
	    if (item.getItemMeta().getLore() == null) {
		continue;
	    }
	    if (!(item.getItemMeta().getLore().size() >= 1)) {
		continue;
	    }
	    // The first lore line must contain green "Skill" and the skill name as substrings, and the
	    // display name must match exactly. The first skill in the manager's order that passes
	    // wins.
	    if (!item.getItemMeta().getLore().get(0).contains(ChatColor.GREEN + "Skill")) {
		continue;
	    }

	    if (!item.getItemMeta().getLore().get(0).contains(skill.getName())) {
		continue;
	    }

	    return skill;

	}
	return null;
    }

    private boolean isInCooldown(SwordSkill skill, Player player) {
	if (!cooldown.containsKey(player.getUniqueId().toString())) {
	    return false;
	}
	for (SwordSkill cooldownskill : cooldown.get(player.getUniqueId().toString())) {
	    // Compared by name, so a different SwordSkill object with the same name also counts as in
	    // cooldown.
	    if (cooldownskill.getName().equals(skill.getName())) {
		return true;
	    }
	}
	return false;
    }

}
