// Stand-in for the Bukkit server API: an online player; what it receives is printed as "[name] text" and kept.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.scoreboard.Scoreboard;

public class Player extends HumanEntity implements CommandSender, OfflinePlayer {
    private final Server server;
    private final UUID uuid;
    private String displayName;
    private boolean op, online = true, flying, allowFlight;
    private final Set<String> granted = new LinkedHashSet<>();
    private Scoreboard scoreboard;
    private final List<String> received = Collections.synchronizedList(new ArrayList<>());
    private int teleports;

    /** Host side: a new player object for one session on the server, standing at the location. */
    public Player(Server server, String name, Location location) {
        super(name, location);
        this.server = server;
        this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        this.displayName = name;
        this.scoreboard = server.getScoreboardManager().getMainScoreboard();
        if (location.getWorld() != null) location.getWorld().standinAddPlayer(this);
    }

    @Override
    public UUID getUniqueId() { return uuid; }
    @Override
    public Server getServer() { return server; }
    @Override
    public Player getPlayer() { return online ? this : null; }
    @Override
    public boolean isOnline() { return online; }
    public String getDisplayName() { return displayName; }
    public void setDisplayName(String name) { displayName = name == null ? getName() : name; }

    @Override
    public boolean isOp() { return op; }
    public void setOp(boolean op) { this.op = op; }

    /** Explicitly granted nodes; ops have every node; else the node's plugin.yml default decides. */
    @Override
    public boolean hasPermission(String node) {
        if (node == null) return false;
        if (op || granted.contains(node.toLowerCase())) return true;
        return server.getPluginManager().standinDefaultPermission(node, false);
    }

    /** Host side: grants a permission node. */
    public void standinGrant(String node) { granted.add(node.toLowerCase()); }

    @Override
    public boolean teleport(Location to) {
        World old = getWorld();
        super.teleport(to);
        if (old != to.getWorld()) {
            if (old != null) old.standinRemovePlayer(this);
            if (online) to.getWorld().standinAddPlayer(this);
        }
        teleports++;
        return true;
    }

    /** Host side: how often the player was teleported (a server ignores a move once a handler teleported). */
    public int standinTeleportCount() { return teleports; }

    @Override
    public void sendMessage(String message) {
        if (message == null) return;
        for (String line : message.split("\n", -1)) standinReceive(ChatColor.stripColor(line));
    }

    @Override
    public void sendMessage(String[] messages) { for (String m : messages) sendMessage(m); }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        if (sound != null) standinReceive("(sound " + sound.name() + ")");
    }

    /** Host side: the particle library shows this player a particle. */
    public void standinShowParticle(String name, int amount) { standinReceive("(particle " + name + " x" + amount + ")"); }

    /** Host side: prints "[name] line" and keeps the line. */
    public void standinReceive(String line) {
        received.add(line);
        server.standinPrint("[" + getName() + "] " + line);
    }

    /** Every line this player received (colour codes removed), in order. */
    public List<String> getReceived() { return new ArrayList<>(received); }

    /** Sends nothing: the stand-in has no client to update. */
    public void updateInventory() { }

    public Scoreboard getScoreboard() { return scoreboard; }

    public void setScoreboard(Scoreboard board) {
        if (board == null) throw new IllegalArgumentException("Scoreboard cannot be null");
        scoreboard = board;
    }

    public void setFlying(boolean value) {
        if (value && !allowFlight) throw new IllegalArgumentException("Cannot make player fly if getAllowFlight() is false");
        flying = value;
    }

    public boolean getAllowFlight() { return allowFlight; }

    public void setAllowFlight(boolean flight) {
        if (!flight) flying = false;
        allowFlight = flight;
    }

    /** Host side: the player leaves the server. */
    public void standinGoOffline() {
        online = false;
        if (getWorld() != null) getWorld().standinRemovePlayer(this);
    }

    @Override
    public String toString() { return "Player{name=" + getName() + "}"; }
}
