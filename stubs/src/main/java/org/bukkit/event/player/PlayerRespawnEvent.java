// Stand-in for the Bukkit server API: a dead player respawns; handlers may change where.
package org.bukkit.event.player;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class PlayerRespawnEvent extends PlayerEvent {
    private Location respawnLocation;
    private final boolean bed;

    public PlayerRespawnEvent(Player player, Location respawnLocation, boolean isBedSpawn) {
        super(player);
        this.respawnLocation = respawnLocation;
        this.bed = isBedSpawn;
    }

    public Location getRespawnLocation() { return respawnLocation; }

    public void setRespawnLocation(Location l) {
        if (l == null || l.getWorld() == null) throw new IllegalArgumentException("Respawn location can not be null");
        respawnLocation = l;
    }

    public boolean isBedSpawn() { return bed; }
}
