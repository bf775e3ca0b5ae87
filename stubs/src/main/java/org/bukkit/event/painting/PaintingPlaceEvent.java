// Stand-in for the Bukkit server API: a player hangs a painting on a block.
package org.bukkit.event.painting;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

/**
 * Unlike Bukkit's event, this stub carries no painting entity or block face.
 */
public class PaintingPlaceEvent extends Event implements Cancellable {
    private boolean cancel;
    private final Player player;
    private final Block block;

    public PaintingPlaceEvent(Player player, Block block) {
        this.player = player;
        this.block = block;
    }

    public Player getPlayer() { return player; }
    public Block getBlock() { return block; }
    @Override
    public boolean isCancelled() { return cancel; }
    @Override
    public void setCancelled(boolean cancel) { this.cancel = cancel; }
}
