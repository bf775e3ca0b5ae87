/*
 * Drives the scoreboard display from player events. Right-clicking with the display item toggles
 * the player's sidebar. Damage, healing, death and respawn push a health value for that player
 * into party members' sidebars through PartyMemberScoreboard.updateMemberScoreBoard. Health is
 * sent as hit points times 5, death as the -300 marker, and respawn as 100. Every handler acts
 * only for players in the RPG world while the scoreboard feature is enabled.
 */
package com.calsatia.TheGreatSwordArtOnlineRPG.Display;

import com.calsatia.TheGreatSwordArtOnlineRPG.SwordArtOnlineManager;

import org.bukkit.entity.Damageable;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntityRegainHealthEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerRespawnEvent;

public class DisplayListener implements Listener
{
    private DisplayManager displayManager;
    private SwordArtOnlineManager sao;

    public DisplayListener(DisplayManager displayManager, SwordArtOnlineManager sao)
    {
        this.displayManager = displayManager;
        this.sao = sao;
    }

    @EventHandler
    public void updateScoreboard(PlayerInteractEvent e)
    {
        Player player = e.getPlayer();
        // Only right clicks, on air or on a block, toggle the board; left clicks are ignored.
        if (e.getAction() == Action.RIGHT_CLICK_AIR || e.getAction() == Action.RIGHT_CLICK_BLOCK)
        {
            if (player.hasPermission("sao.scoreboard.use") && sao.isInRPGWorld(player) && displayManager.isDisplayItem(player.getItemInHand())
                    && sao.getRestrictions().isScoreboardEnabled())
            {
                displayManager.updateScoreBoard(player);
            }
        }
    }

    // Runs last and only for damage that no other handler cancelled.
    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void entityDamageEvent(EntityDamageByEntityEvent e)
    {
        if (e.getEntity() instanceof Player)
        {
            Player player = (Player) e.getEntity();
            if (sao.isInRPGWorld(player) && sao.getRestrictions().isScoreboardEnabled())
            {
                Damageable damageable = player;
                // Sends the health left after the hit, with each part truncated before
                // subtracting: health 20.0 and damage 7.5 give (20 - 7) * 5 = 65. A fatal hit
                // gives a negative value, which updateMemberScoreBoard clamps to 0.
                displayManager.getPartyMemberScoreboard().updateMemberScoreBoard(player, ((int) damageable.getHealth() - (int) e.getDamage()) * 5);
            }
        }
    }

    @EventHandler
    public void entityRegainHealthEvent(EntityRegainHealthEvent e)
    {
        if (e.getEntity() instanceof Player)
        {
            Player player = (Player) e.getEntity();
            if (sao.isInRPGWorld(player) && sao.getRestrictions().isScoreboardEnabled())
            {
                Damageable damageable = player;
                // Sends the health after healing: 18 + 4 gives 22 * 5 = 110, which
                // updateMemberScoreBoard caps at 100.
                displayManager.getPartyMemberScoreboard().updateMemberScoreBoard(player, ((int) damageable.getHealth() + (int) e.getAmount()) * 5);
            }
        }
    }

    @EventHandler
    public void onEntityDeath(EntityDeathEvent e)
    {
        if (e.getEntity() instanceof Player)
        {
            Player player = (Player) e.getEntity();
            // -300 is the death marker that updateMemberScoreBoard leaves unclamped and turns into
            // a death message for each viewing party member.
            if (sao.isInRPGWorld(player) && sao.getRestrictions().isScoreboardEnabled())
                displayManager.getPartyMemberScoreboard().updateMemberScoreBoard(player, -300);
        }
    }

    @EventHandler
    public void onRespawn(PlayerRespawnEvent e)
    {
        Player player = e.getPlayer();
        // A respawned player is shown at 100, the top of the clamped range.
        if (sao.isInRPGWorld(player) && sao.getRestrictions().isScoreboardEnabled())
            displayManager.getPartyMemberScoreboard().updateMemberScoreBoard(player, 100);
    }
}
