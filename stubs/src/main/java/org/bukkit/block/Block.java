// Stand-in for the Bukkit server API: a block position in a world; equal by world and block coordinates.
package org.bukkit.block;

import java.util.Objects;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

/**
 * Unlike Bukkit, where Block is an interface reached through a world, this stub is a class built
 * by constructor; with a null world it reads as air and ignores setType.
 */
public class Block {
    private final World world;
    private final int x, y, z;

    public Block(World world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public World getWorld() { return world; }
    public int getX() { return x; }
    public int getY() { return y; }
    public int getZ() { return z; }
    public Location getLocation() { return new Location(world, x, y, z); }
    public Material getType() { return world == null ? Material.AIR : world.standinGetType(x, y, z); }
    public void setType(Material type) { if (world != null) world.standinSetType(x, y, z, type); }
    public Block getRelative(int dx, int dy, int dz) { return new Block(world, x + dx, y + dy, z + dz); }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Block)) return false;
        Block b = (Block) o;
        return b.world == world && b.x == x && b.y == y && b.z == z;
    }

    @Override
    public int hashCode() { return Objects.hash(world, x, y, z); }

    @Override
    public String toString() {
        return "Block{" + (world == null ? null : world.getName()) + "," + x + "," + y + "," + z + "}";
    }
}
