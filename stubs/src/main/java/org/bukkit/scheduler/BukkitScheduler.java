// Stand-in for the Bukkit server API: a tick scheduler; tasks run only when the host advances ticks.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
    private static final class Task {
        final int id;
        final Plugin plugin;
        final Runnable run;
        final long period;
        long next;

        Task(int id, Plugin plugin, Runnable run, long next, long period) {
            this.id = id;
            this.plugin = plugin;
            this.run = run;
            this.next = next;
            this.period = period;
        }
    }

    private final Map<Integer, Task> tasks = new LinkedHashMap<>();
    private int lastId;
    private long tick;

    /** Runs the task once, delay ticks from now (at least the next tick). Returns the task id. */
    public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
        return add(plugin, task, delay, -1);
    }

    public int scheduleSyncDelayedTask(Plugin plugin, Runnable task) { return scheduleSyncDelayedTask(plugin, task, 0); }

    /** Runs the task delay ticks from now, then every period ticks, until cancelled. */
    public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
        return add(plugin, task, delay, Math.max(1, period));
    }

    private int add(Plugin plugin, Runnable task, long delay, long period) {
        if (plugin == null) throw new IllegalArgumentException("Plugin cannot be null");
        if (task == null) throw new IllegalArgumentException("Task cannot be null");
        if (!plugin.isEnabled()) throw new IllegalStateException("Plugin attempted to register task while disabled");
        Task t = new Task(++lastId, plugin, task, tick + Math.max(1, delay), period);
        tasks.put(t.id, t);
        return t.id;
    }

    public void cancelTask(int taskId) { tasks.remove(taskId); }

    public void cancelTasks(Plugin plugin) { tasks.values().removeIf(t -> t.plugin == plugin); }

    /** Host side: advances one tick and runs the tasks due then, in the order they were scheduled. */
    public void standinTick() {
        tick++;
        List<Task> due = new ArrayList<>();
        for (Task t : tasks.values()) if (t.next <= tick) due.add(t);
        due.sort(Comparator.comparingLong((Task t) -> t.next).thenComparingInt(t -> t.id));
        for (Task t : due) {
            if (tasks.get(t.id) != t) continue;
            if (t.period > 0) t.next = tick + t.period; else tasks.remove(t.id);
            try {
                t.run.run();
            } catch (Throwable e) {
                org.bukkit.Bukkit.getServer().standinLog("Task #" + t.id + " for " + t.plugin.getName() + " generated an exception: " + e);
                e.printStackTrace();
            }
        }
    }
}
