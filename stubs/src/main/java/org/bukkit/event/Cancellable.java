// Stand-in for the Bukkit server API: an event whose effect handlers can cancel.
package org.bukkit.event;

public interface Cancellable {
    boolean isCancelled();
    void setCancelled(boolean cancel);
}
