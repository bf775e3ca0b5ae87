// Stand-in for the Bukkit server API: something with a place in a world.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.util.Vector;

/**
 * An abstract class here, whereas Bukkit's Entity is an interface, so subclasses must extend it.
 */
public abstract class Entity {
    private final UUID uuid = UUID.randomUUID();
    protected Location location;
    private Vector velocity = new Vector();
    private boolean dead;

    protected Entity(Location location) {
        this.location = location.clone();
    }

    /** A copy of the entity's location. */
    public Location getLocation() { return location.clone(); }
    public World getWorld() { return location.getWorld(); }
    public UUID getUniqueId() { return uuid; }
    public Server getServer() { return Bukkit.getServer(); }

    public boolean teleport(Location to) {
        if (to == null || to.getWorld() == null) throw new IllegalArgumentException("location or its world is null");
        location = to.clone();
        return true;
    }

    public boolean teleport(Entity e) { return teleport(e.getLocation()); }

    public Vector getVelocity() { return velocity.clone(); }
    public void setVelocity(Vector v) { velocity = v.clone(); }

    public void remove() { dead = true; }
    public boolean isDead() { return dead; }
    protected void setDead(boolean dead) { this.dead = dead; }
}
