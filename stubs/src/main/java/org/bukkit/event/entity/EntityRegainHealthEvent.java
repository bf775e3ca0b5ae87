// Stand-in for the Bukkit server API: an entity is about to regain health.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Cancellable;

public class EntityRegainHealthEvent extends EntityEvent implements Cancellable {
    public enum RegainReason { REGEN, SATIATED, EATING, MAGIC, MAGIC_REGEN, CUSTOM }

    private boolean cancel;
    private double amount;
    /**
     * There is no getRegainReason here, unlike Bukkit, so handlers cannot read the reason.
     */
    private final RegainReason reason;

    public EntityRegainHealthEvent(Entity entity, double amount, RegainReason reason) {
        super(entity);
        this.amount = amount;
        this.reason = reason;
    }

    public double getAmount() { return amount; }
    public void setAmount(double amount) { this.amount = amount; }
    @Override
    public boolean isCancelled() { return cancel; }
    @Override
    public void setCancelled(boolean cancel) { this.cancel = cancel; }
}
