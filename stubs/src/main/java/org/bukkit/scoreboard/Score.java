// Stand-in for the Bukkit server API: one entry's score in an objective.
package org.bukkit.scoreboard;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;

public class Score {
    private final Objective objective;
    private final String entry;

    Score(Objective objective, String entry) {
        this.objective = objective;
        this.entry = entry;
    }

    public OfflinePlayer getPlayer() { return Bukkit.getOfflinePlayer(entry); }
    public Objective getObjective() { return objective; }
    /**
     * Unlike Bukkit, which throws once the objective is unregistered, these two skip that check.
     */
    public int getScore() { return objective.scores.getOrDefault(entry, 0); }
    public void setScore(int score) { objective.scores.put(entry, score); }
}
