// Stand-in for the Bukkit server API: the order handlers run in (LOWEST first, MONITOR last).
package org.bukkit.event;

public enum EventPriority { LOWEST, LOW, NORMAL, HIGH, HIGHEST, MONITOR }
