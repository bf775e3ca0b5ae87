// Stand-in for the Bukkit server API: a set of named objectives, at most one per display slot.
package org.bukkit.scoreboard;

import java.util.LinkedHashMap;
import java.util.Map;

public class Scoreboard {
    final Map<String, Objective> objectives = new LinkedHashMap<>();

    public Objective registerNewObjective(String name, String criteria) {
        if (name == null || criteria == null) throw new IllegalArgumentException("Name and criteria cannot be null");
        if (name.length() > 16) throw new IllegalArgumentException("The name '" + name + "' is longer than the limit of 16 characters");
        if (objectives.containsKey(name)) throw new IllegalArgumentException("An objective of name '" + name + "' already exists");
        Objective o = new Objective(this, name, criteria);
        objectives.put(name, o);
        return o;
    }

    public Objective getObjective(String name) { return objectives.get(name); }

    public Objective getObjective(DisplaySlot slot) {
        // A null slot returns the first objective shown nowhere, whereas Bukkit rejects a null
        // slot with IllegalArgumentException.
        for (Objective o : objectives.values()) if (o.slot == slot) return o;
        return null;
    }

    public void clearSlot(DisplaySlot slot) {
        for (Objective o : objectives.values()) if (o.slot == slot) o.slot = null;
    }
}
