// Stand-in for the Bukkit server API: a world with its players, spawn point and placed blocks.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.entity.Player;

public class World {
    private final String name;
    private final java.util.UUID uid;
    private Location spawn;
    private final List<Player> players = new ArrayList<>();
    private final Map<List<Integer>, Material> blocks = new HashMap<>();

    public World(String name) {
        this.name = name;
        this.uid = java.util.UUID.nameUUIDFromBytes(("World:" + name).getBytes(java.nio.charset.StandardCharsets.UTF_8));
        this.spawn = new Location(this, 0, 64, 0);
    }

    public String getName() { return name; }

    /** A copy of the list of players in this world. */
    public List<Player> getPlayers() { return new ArrayList<>(players); }

    public Location getSpawnLocation() { return spawn.clone(); }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        for (Player p : getPlayers()) p.playSound(location, sound, volume, pitch);
    }

    // --- host side (not Bukkit API): player list and block storage ---
    public void standinAddPlayer(Player p) { if (!players.contains(p)) players.add(p); }
    public void standinRemovePlayer(Player p) { players.remove(p); }
    public Material standinGetType(int x, int y, int z) { return blocks.getOrDefault(List.of(x, y, z), Material.AIR); }
    public void standinSetType(int x, int y, int z, Material m) {
        if (m == null || m == Material.AIR) blocks.remove(List.of(x, y, z)); else blocks.put(List.of(x, y, z), m);
    }

    @Override
    public String toString() { return "World{name=" + name + "}"; }
}
