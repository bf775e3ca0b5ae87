/*
 * Shows the remaining time of a player's active skills on a sidebar objective named
 * "SkillScoreBoard", with one entry per skill display name. switchToSkillScoreboard registers the
 * objective on the fresh board from DisplayManager. updateSkillScoreBoard writes a skill's time
 * only while that objective is the one shown.
 */
package com.calsatia.TheGreatSwordArtOnlineRPG.Display;

import com.calsatia.TheGreatSwordArtOnlineRPG.Skills.SkillActivated;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;

public class SkillScoreboard
{
    private DisplayManager manager;

    public SkillScoreboard(DisplayManager manager)
    {
        this.manager = manager;
    }

    public void switchToSkillScoreboard(Player player)
    {
        Objective objective = manager.getScoreBoard(player).registerNewObjective("SkillScoreBoard", "dummy");
        objective.setDisplaySlot(DisplaySlot.SIDEBAR);
        objective.setDisplayName(ChatColor.AQUA + "" + ChatColor.BOLD + "" + ChatColor.ITALIC + "Skills");
        player.setScoreboard(manager.getScoreBoard(player));
    }

    @SuppressWarnings("deprecation")
    public void updateSkillScoreBoard(Player player, SkillActivated skill)
    {
        if (manager.getActivatedScoreBoardType(player) != null && manager.getActivatedScoreBoardType(player).equals("SkillScoreBoard"))
        {
            // Entries are keyed through getOfflinePlayer with the skill's display name. Names over
            // 16 characters are not written, and the player gets a warning instead.
            if (skill.getSwordSkill().getDisplayName().length() <= 16)
            {
                Objective objective = manager.getScoreBoard(player).getObjective("SkillScoreBoard");
                Score score = objective.getScore(Bukkit.getOfflinePlayer(skill.getSwordSkill().getDisplayName()));
                // Remaining time is duration minus running time: 10 - 3 writes 7. A negative
                // result is skipped, so the entry keeps its last value.
                if (skill.getSwordSkill().getDurationTime() - skill.getRunningTime() >= 0)
                    score.setScore(skill.getSwordSkill().getDurationTime() - skill.getRunningTime());
            }
            else
                player.sendMessage(ChatColor.RED + "Display names longer than 16 cause a scoreboard crash!!!");
        }
    }
}
