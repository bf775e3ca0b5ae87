// Stand-in for the Bukkit server API: a named objective holding one score per entry.
package org.bukkit.scoreboard;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.OfflinePlayer;

public class Objective {
    private final Scoreboard board;
    private final String name, criteria;
    private String displayName;
    DisplaySlot slot;
    final Map<String, Integer> scores = new LinkedHashMap<>();
    private boolean registered = true;

    Objective(Scoreboard board, String name, String criteria) {
        this.board = board;
        this.name = name;
        this.criteria = criteria;
        this.displayName = name;
    }

    public String getName() { check(); return name; }
    public String getDisplayName() { check(); return displayName; }

    public void setDisplayName(String displayName) {
        check();
        if (displayName == null) throw new IllegalArgumentException("Display name cannot be null");
        if (displayName.length() > 32) throw new IllegalArgumentException("Display name '" + displayName + "' is longer than the limit of 32 characters");
        this.displayName = displayName;
    }

    /** Shows this objective in the slot, taking the slot from any other objective of the board. */
    public void setDisplaySlot(DisplaySlot slot) {
        check();
        if (slot != null) board.clearSlot(slot);
        this.slot = slot;
    }

    public Scoreboard getScoreboard() { return registered ? board : null; }

    public Score getScore(OfflinePlayer player) {
        if (player == null) throw new IllegalArgumentException("Player cannot be null");
        return getScore(player.getName());
    }

    public Score getScore(String entry) { check(); return new Score(this, entry); }

    /** Entries and their set scores, in the order they were first set. */
    public Map<String, Integer> standinScores() { return new LinkedHashMap<>(scores); }

    private void check() {
        if (!registered) throw new IllegalStateException("Unregistered scoreboard component");
    }
}
