// Stand-in for the Bukkit server API: a player places the block in their hand.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.inventory.ItemStack;

public class BlockPlaceEvent extends Event implements Cancellable {
    private boolean cancel, canBuild;
    private final Block placed, against;
    private final ItemStack itemInHand;
    private final Player player;

    public BlockPlaceEvent(Block placedBlock, Block placedAgainst, ItemStack itemInHand, Player player, boolean canBuild) {
        this.placed = placedBlock;
        this.against = placedAgainst;
        this.itemInHand = itemInHand;
        this.player = player;
        this.canBuild = canBuild;
    }

    public Player getPlayer() { return player; }
    public Block getBlock() { return placed; }
    public ItemStack getItemInHand() { return itemInHand; }
    /**
     * Bukkit's event also offers setBuild to change this value; this stub has no setter, so it
     * keeps its constructed value.
     */
    public boolean canBuild() { return canBuild; }
    @Override
    public boolean isCancelled() { return cancel; }
    @Override
    public void setCancelled(boolean cancel) { this.cancel = cancel; }
}
