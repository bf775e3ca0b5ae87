/*
 * Listens to Bukkit events to enforce the RPG rules. It blocks commands and world edits for
 * players the manager reports as inside the RPG world, and keeps the named control items from
 * being placed. It also shows spark particles where RPG-world entities die or items despawn, sends
 * respawning linked players to their floor's spawn, and unlinks players on quit. Most handlers
 * take "inside" from SwordArtOnlineManager.isInRPGWorld, so the floor and world restriction
 * switches decide where these rules apply.
 */
package com.calsatia.TheGreatSwordArtOnlineRPG;

import com.darkblade12.particleeffect.ParticleEffect;
import com.calsatia.SkillRessources.Utilities;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.ItemDespawnEvent;
import org.bukkit.event.painting.PaintingPlaceEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;

public class SwordArtOnlineListener implements Listener {

    private SwordArtOnlineManager sao;

    public SwordArtOnlineListener(SwordArtOnlineManager sao) {
        this.sao = sao;
    }

    //////No command in RPGWorld///////////////////
    @EventHandler(priority = EventPriority.HIGHEST)
    public void onCommand(PlayerCommandPreprocessEvent e) {
        // At HIGHEST priority this cancel comes after lower-priority listeners and can override
        // them. Example: "/link stop" splits to "/link" and passes, while "/spawn" from a non-op
        // in the RPG world with the blocker on is cancelled.
        Player p = e.getPlayer();
        // The /link command passes. Ops and holders of
        // sao.commands are exempt, and blocking also needs the player in the RPG world with the
        // blocker enabled.
        if (!e.getMessage().split(" ")[0].equalsIgnoreCase("/link") && !p.isOp() && !p.hasPermission(SwordArtOnlineManager.PERMISSION_SAOCOMMANDS) && sao.isInRPGWorld(p) && sao.getRestrictions().isCommandBlockerEnabled()) {
            e.setCancelled(true);
        }
    }

    ////////Player Quit///////////////////////
    @EventHandler
    public void leaveGame(PlayerQuitEvent e) {
        Player player = e.getPlayer();

        // Skills are reset while the player still stands in the RPG world.
        sao.getSwordSkillManager().getListener().resetPlayerSkillStates(player);
        // Only linked players are moved, and only when a logout location exists; anyone else keeps
        // their quit position.
        if (sao.getFloorManager().getCurrentFloorFromPlayer(player) != -1 && sao.getFloorManager().getLinkStopLocation() != null) {
            player.teleport(sao.getFloorManager().getLinkStopLocation());
        }

        // Inventory and scoreboard are handled first, then the same
        // joinAndLeaveSwordArtOnlineRPG(false) call that /link stop makes.
        sao.getInventoryManager().leaveServer(player);
        sao.getDisplayManager().restorePlayerScoreboard(player);
        sao.getInventoryManager().joinAndLeaveSwordArtOnlineRPG(player, false);
    }

    ////////////////////RPG-World Permission///////////////////////
    @EventHandler(priority = EventPriority.HIGHEST)
    public void onPlacePainting(PaintingPlaceEvent e) {
        Player p = e.getPlayer();

        // The first branch blocks any painting for non-builders under world protection. The second
        // blocks the display item everywhere, even for builders. updateInventory resends the
        // inventory so the client still shows the item in hand.
        if (!p.hasPermission(SwordArtOnlineManager.PERMISSION_SAOBUILD) && sao.isInRPGWorld(p) && sao.getRestrictions().isWorldProtectionEnabled()) {
            e.setCancelled(true);
            p.updateInventory();
        } else if (Utilities.getUtilities().compareItemNames(p.getItemInHand(), sao.getMessageBox().DISPLAYNAME_DISPLAY, null, Material.PAINTING, null)) {
            e.setCancelled(true);
            p.updateInventory();
        }
    }

    @EventHandler
    public void onEntityDeath(EntityDeathEvent e) {
        // Looking the world up by name gives the entity's world. Particles are shown only when at
        // least one player is in that world, and only to those players.
        if (sao.isInRPGWorld(e.getEntity().getLocation()) && Bukkit.getWorld(e.getEntity().getLocation().getWorld().getName()).getPlayers().size() > 0) {
            ParticleEffect.FIREWORKS_SPARK.display(1, 1, 1, 0.1F, 150, e.getEntity().getLocation(), Bukkit.getWorld(e.getEntity().getLocation().getWorld().getName()).getPlayers());
        }
    }

    @EventHandler
    public void onItemDespawn(ItemDespawnEvent e) {
        if (sao.isInRPGWorld(e.getLocation()) && Bukkit.getWorld(e.getLocation().getWorld().getName()).getPlayers().size() > 0) {
            // Same effect as on entity death, at the despawning item's location.
            ParticleEffect.FIREWORKS_SPARK.display(1, 1, 1, 0.1F, 150, e.getEntity().getLocation(), Bukkit.getWorld(e.getLocation().getWorld().getName()).getPlayers());
        }
    }

    @EventHandler(priority = EventPriority.HIGHEST)
    public void onRespawn(PlayerRespawnEvent e) {
        Player player = e.getPlayer();

        // The floor id from getCurrentFloorFromPlayer picks the spawn point. At HIGHEST priority
        // this location replaces any set by lower-priority listeners.
        if (sao.isInRPGWorld(e.getPlayer()) && sao.getFloorManager().getCurrentFloorFromPlayer(player) != -1) {
            e.setRespawnLocation(sao.getFloorManager().getFloorFromId(sao.getFloorManager().getCurrentFloorFromPlayer(player)).getSpawnPoint());
        }
    }

    //////////SAO/RPG-Items prohibit place///////////
    @EventHandler(priority = EventPriority.HIGHEST)
    public void blockplaceEvent(BlockPlaceEvent e) {
        // The hand item is cloned so the name checks work on a copy.
        ItemStack item = e.getItemInHand().clone();
        Player p = e.getPlayer();

        // Placement is cancelled for the three named control items, and for any block while the
        // player's current inventory type is the party or skills view. Neither check looks at the
        // world.
        if (Utilities.getUtilities().compareItemNames(item, sao.getMessageBox().DISPLAYNAME_INVENTORY, null, Material.CHEST, null) || Utilities.getUtilities().compareItemNames(item, sao.getMessageBox().DISPLAYNAME_DISPLAY, null, Material.PAINTING, null)
                || Utilities.getUtilities().compareItemNames(item, sao.getMessageBox().DISPLAYNAME_PARTY, null, Material.SKULL_ITEM, null) || sao.getInventoryManager().getActualInventoryType(p.getUniqueId().toString()).equals(
                SwordArtOnlineManager.INVENTORYTYPE_PARTY) || sao.getInventoryManager().getActualInventoryType(p.getUniqueId().toString()).equals(SwordArtOnlineManager.INVENTORYTYPE_SKILLS)) {
            e.setCancelled(true);
        }
    }

    @EventHandler
    public void cancelInteract(PlayerInteractEvent e) {
        Player player = e.getPlayer();
        if (!player.hasPermission(SwordArtOnlineManager.PERMISSION_SAOBUILD) && sao.isInRPGWorld(player) && sao.getRestrictions().isWorldProtectionEnabled()) {
            // Only block clicks are cancelled; clicks in the air and physical actions still pass.
            if (e.getAction() == Action.RIGHT_CLICK_BLOCK || e.getAction() == Action.LEFT_CLICK_BLOCK) {
                e.setCancelled(true);
                player.updateInventory();
            }
        }
    }
}
