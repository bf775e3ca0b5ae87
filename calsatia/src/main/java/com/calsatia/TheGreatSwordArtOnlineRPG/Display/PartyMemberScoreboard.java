/*
 * Shows party members' health on a sidebar objective named "PartyScoreBoard", as hit points times
 * 5. switchToPartyMemberScoreBoard registers that objective on the board DisplayManager has just
 * replaced and fills it with the current health of online members. updateMemberScoreBoard pushes
 * one player's new value to every online member of that player's party whose sidebar currently
 * shows the party objective.
 */
package com.calsatia.TheGreatSwordArtOnlineRPG.Display;

import com.calsatia.SkillRessources.Utilities;
import com.calsatia.TheGreatSwordArtOnlineRPG.SwordArtOnlineManager;

import org.bukkit.ChatColor;
import org.bukkit.entity.Damageable;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;

public class PartyMemberScoreboard
{
    private DisplayManager displayManager;
    private SwordArtOnlineManager sao;

    public PartyMemberScoreboard(DisplayManager displayManager, SwordArtOnlineManager sao)
    {
        this.displayManager = displayManager;
        this.sao = sao;
    }

    public void switchToPartyMemberScoreBoard(Player player)
    {
        // Expects the fresh board from restorePlayerScoreboard, since registering the same name
        // twice on one board fails.
        Objective objective = displayManager.getScoreBoard(player).registerNewObjective("PartyScoreBoard", "dummy");
        objective.setDisplaySlot(DisplaySlot.SIDEBAR);
        objective.setDisplayName(ChatColor.YELLOW
                + "" + ChatColor.BOLD + ""
                + ChatColor.ITALIC + "Party");
        player.setScoreboard(displayManager.getScoreBoard(player));
        updateOwnScoreBoard(player);
    }

    @SuppressWarnings("deprecation")
    protected void updateMemberScoreBoard(Player hurtedplayer, int health)
    {
        // Clamps the value to 0..100 but lets -300 through as the death marker.
        if (health > 100)
            health = 100;
        if (health < 0 && health != -300)
            health = 0;

        String[] players;
        // getPartyMembers gives null for a player outside a party, in which case no board changes.
        if ((players = sao.getPartyManager().getPartyMembers(hurtedplayer)) != null)
        {
            for (String playername : players)
            {
                Player player;
                // Offline members and members viewing the skill board are skipped.
                if ((player = Utilities.getUtilities().getPlayerbyName(playername)) != null
                        && displayManager.getActivatedScoreBoardType(player) != null
                        && displayManager.getActivatedScoreBoardType(player).equals("PartyScoreBoard"))
                {
                    displayManager.getScoreBoard(player).getObjective("PartyScoreBoard").getScore(hurtedplayer).setScore(health);
                    // On death the entry is set to -300 and then to 0, and each viewer is told the
                    // player died.
                    if (health == -300)
                    {
                        displayManager.getScoreBoard(player).getObjective("PartyScoreBoard").getScore(hurtedplayer).setScore(0);
                        player.sendMessage(ChatColor.DARK_GRAY
                                + "[" + ChatColor.YELLOW
                                + "Party" + ChatColor.DARK_GRAY
                                + "] " + ChatColor.GRAY + hurtedplayer.getName() + " died.");
                    }
                }
            }
        }
    }

    private void updateOwnScoreBoard(Player player)
    {
        String[] players;
        if ((players = sao.getPartyManager().getPartyMembers(player)) != null)
        {
            for (String playername : players)
            {
                Player member;
                if ((member = Utilities.getUtilities().getPlayerbyName(playername)) != null)
                {
                    Damageable damageable = member;
                    // The cast applies to the health before multiplying: 20.0 shows as 100, and
                    // 7.5 shows as 7 * 5 = 35.
                    displayManager.getScoreBoard(player).getObjective("PartyScoreBoard").getScore(member).setScore((int) damageable.getHealth() * 5);
                }
            }
        }
    }
}
