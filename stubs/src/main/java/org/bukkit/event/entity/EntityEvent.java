// Stand-in for the Bukkit server API: base of events about an entity.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Event;

public abstract class EntityEvent extends Event {
    protected Entity entity;

    protected EntityEvent(Entity what) { this.entity = what; }

    public Entity getEntity() { return entity; }
}
