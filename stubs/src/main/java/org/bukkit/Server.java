// Stand-in for the Bukkit server API: the server's state (worlds, online players, plug-ins, scheduler, commands).
package org.bukkit;

import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;

public class Server {
    private final PrintStream out;
    private final List<World> worlds = new ArrayList<>();
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final Map<String, PluginCommand> commands = new LinkedHashMap<>();
    private final PluginManager pluginManager = new PluginManager(this);
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final ScoreboardManager scoreboardManager = new ScoreboardManager();
    private final ConsoleCommandSender console = new ConsoleCommandSender() {
        @Override
        public void sendMessage(String message) { if (message != null) standinLog(message); }
        @Override
        public void sendMessage(String[] messages) { for (String m : messages) sendMessage(m); }
        @Override
        public String getName() { return "CONSOLE"; }
        @Override
        public boolean isOp() { return true; }
        @Override
        public boolean hasPermission(String node) { return true; }
        @Override
        public Server getServer() { return Server.this; }
    };

    /** Host side: a server printing what players and the console receive to out. */
    public Server(PrintStream out) { this.out = out; }

    public String getName() { return "Stand-in"; }

    public Player[] getOnlinePlayers() { return players.values().toArray(new Player[0]); }
    public Player getPlayerExact(String name) { return name == null ? null : players.get(name.toLowerCase()); }

    /** The online player of that exact name, else the only one whose name starts with it. */
    public Player getPlayer(String name) {
        Player p = getPlayerExact(name);
        if (p != null || name == null) return p;
        Player found = null;
        for (Player q : players.values()) {
            if (q.getName().toLowerCase().startsWith(name.toLowerCase())) {
                // Two prefix matches give null in this stub, unlike Bukkit, which picks the match
                // whose name is closest in length.
                if (found != null) return null;
                found = q;
            }
        }
        return found;
    }

    /** The online player of that name, else a plain offline player with the name. */
    public OfflinePlayer getOfflinePlayer(String name) {
        Player p = getPlayerExact(name);
        if (p != null) return p;
        UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        return new OfflinePlayer() {
            @Override
            public String getName() { return name; }
            @Override
            public UUID getUniqueId() { return id; }
            @Override
            public boolean isOnline() { return false; }
            @Override
            public Player getPlayer() { return null; }
            @Override
            public boolean isOp() { return false; }
            @Override
            public boolean equals(Object o) { return o instanceof OfflinePlayer && name.equals(((OfflinePlayer) o).getName()); }
            @Override
            public int hashCode() { return name.hashCode(); }
        };
    }

    public World getWorld(String name) {
        for (World w : worlds) if (w.getName().equals(name)) return w;
        return null;
    }

    public List<World> getWorlds() { return new ArrayList<>(worlds); }
    public PluginManager getPluginManager() { return pluginManager; }
    public BukkitScheduler getScheduler() { return scheduler; }
    public ScoreboardManager getScoreboardManager() { return scoreboardManager; }
    public ConsoleCommandSender getConsoleSender() { return console; }

    public Inventory createInventory(InventoryHolder owner, int size, String title) {
        if (size <= 0 || size % 9 != 0) throw new IllegalArgumentException("Chests must have a size that is a multiple of 9!");
        return new Inventory(owner, size, title);
    }

    public Inventory createInventory(InventoryHolder owner, int size) { return createInventory(owner, size, "Chest"); }

    /** The plug-in command of this name or alias, or null. */
    public PluginCommand getPluginCommand(String name) { return name == null ? null : commands.get(name.toLowerCase()); }

    /**
     * Runs a command line (without the leading slash) for the sender; false if there is no such command.
     * The command checks its permission; an exception in the command is reported to the sender.
     */
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] parts = commandLine.trim().split(" +");
        PluginCommand c = getPluginCommand(parts[0]);
        if (c == null) return false;
        // Exceptions from the command are caught and reported here, unlike Bukkit's command map,
        // which rethrows them wrapped in a CommandException.
        try {
            c.execute(sender, parts[0], Arrays.copyOfRange(parts, 1, parts.length));
        } catch (Throwable t) {
            sender.sendMessage("An internal error occurred while running /" + parts[0] + ".");
            standinLog("Unhandled exception executing command '" + commandLine + "' in plugin " + c.getPlugin().getName() + ": " + t);
            t.printStackTrace();
        }
        return true;
    }

    // --- host side (not Bukkit API) ---

    /** Prints a line as it is (colour codes removed). */
    public void standinPrint(String line) {
        synchronized (out) {
            out.println(ChatColor.stripColor(line));
            out.flush();
        }
    }

    /** Prints "[console] text" (colour codes removed). */
    public void standinLog(String text) {
        for (String line : text.split("\n", -1)) standinPrint("[console] " + line);
    }

    public void standinAddWorld(World w) {
        if (getWorld(w.getName()) != null) throw new IllegalArgumentException("World " + w.getName() + " exists");
        worlds.add(w);
    }

    public void standinAddPlayer(Player p) { players.put(p.getName().toLowerCase(), p); }
    public void standinRemovePlayer(Player p) { players.remove(p.getName().toLowerCase(), p); }

    public void standinRegisterCommand(PluginCommand c) {
        commands.putIfAbsent(c.getName().toLowerCase(), c);
        for (String a : c.getAliases()) commands.putIfAbsent(a.toLowerCase(), c);
    }
}
