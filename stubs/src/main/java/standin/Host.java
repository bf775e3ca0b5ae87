// Stand-in for the Bukkit server API: the server's own part (worlds, plug-in loading, what players do).
package standin;

import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntityRegainHealthEvent;
import org.bukkit.event.entity.ItemDespawnEvent;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.painting.PaintingPlaceEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;

/**
 * One server in memory. Creating a Host makes its server the one Bukkit hands out. The action methods
 * take player names, fire the events a server fires and, unless a handler cancels them, do what a
 * server does; they return the event so that tests can look at it.
 */
public class Host {
    private final Server server;
    private final File baseDir;
    private final List<JavaPlugin> plugins = new ArrayList<>();
    /** What a server keeps of a player between sessions, by name. */
    private final Map<String, Player> lastSession = new java.util.HashMap<>();

    public Host(PrintStream out, File baseDir) {
        this.server = new Server(out);
        this.baseDir = baseDir;
        Bukkit.setServer(server);
    }

    /** Plug-in data folders under plugins/ in the current directory. */
    public Host(PrintStream out) { this(out, null); }

    public Server getServer() { return server; }

    public World createWorld(String name) {
        World w = new World(name);
        server.standinAddWorld(w);
        return w;
    }

    public World world(String name) {
        World w = server.getWorld(name);
        if (w == null) throw new IllegalArgumentException("No world " + name);
        return w;
    }

    /** The world players join in (the first one created). */
    public World firstWorld() {
        if (server.getWorlds().isEmpty()) throw new IllegalStateException("No world created");
        return server.getWorlds().get(0);
    }

    /** Loads a plug-in jar or classes folder with the data folder plugins/<name>/ under the base folder. */
    public JavaPlugin loadPlugin(File jarOrDir) throws Exception { return loadPlugin(jarOrDir, null); }

    /** Loads a plug-in through its plugin.yml (name, main, commands, permissions); dataFolder null = default. */
    public JavaPlugin loadPlugin(File jarOrDir, File dataFolder) throws Exception {
        if (!jarOrDir.exists()) throw new IllegalArgumentException("No plug-in at " + jarOrDir);
        URLClassLoader loader = new URLClassLoader(new URL[] { jarOrDir.toURI().toURL() }, Host.class.getClassLoader());
        URL yml = loader.findResource("plugin.yml");
        if (yml == null) throw new IllegalArgumentException("No plugin.yml in " + jarOrDir);
        PluginDescriptionFile desc;
        try (InputStream in = yml.openStream()) {
            desc = new PluginDescriptionFile(in);
        }
        if (server.getPluginManager().getPlugin(desc.getName()) != null) throw new IllegalStateException(desc.getName() + " is already loaded");
        JavaPlugin plugin = (JavaPlugin) Class.forName(desc.getMain(), true, loader).getDeclaredConstructor().newInstance();
        File pluginsDir = baseDir == null ? new File("plugins") : new File(baseDir, "plugins");
        plugin.standinInit(server, desc, dataFolder != null ? dataFolder : new File(pluginsDir, desc.getName()));
        for (Map.Entry<String, Map<String, Object>> e : desc.getCommands().entrySet()) {
            Map<String, Object> props = e.getValue();
            PluginCommand c = new PluginCommand(e.getKey(), plugin);
            c.setDescription(str(props.get("description")));
            c.setUsage(str(props.get("usage")));
            c.setPermission(str(props.get("permission")));
            c.setPermissionMessage(str(props.get("permission-message")));
            Object aliases = props.get("aliases");
            List<String> list = new ArrayList<>();
            if (aliases instanceof List) for (Object a : (List<?>) aliases) list.add(String.valueOf(a));
            else if (aliases != null) list.add(String.valueOf(aliases));
            c.setAliases(list);
            server.standinRegisterCommand(c);
        }
        server.getPluginManager().standinAddPlugin(plugin);
        plugins.add(plugin);
        plugin.onLoad();
        return plugin;
    }

    private static String str(Object o) { return o == null ? null : String.valueOf(o); }

    public void enable(JavaPlugin plugin) {
        server.standinLog("Enabling " + plugin.getDescription().getFullName());
        server.getPluginManager().enablePlugin(plugin);
    }

    public void disable(JavaPlugin plugin) {
        server.standinLog("Disabling " + plugin.getDescription().getFullName());
        server.getPluginManager().disablePlugin(plugin);
    }

    /** The online player of that name. */
    public Player player(String name) {
        Player p = server.getPlayerExact(name);
        if (p == null) throw new IllegalArgumentException(name + " is not online");
        return p;
    }

    private <T extends Event> T call(T event) {
        server.getPluginManager().callEvent(event);
        if (event instanceof Cancellable && ((Cancellable) event).isCancelled()) server.standinLog("(" + event.getEventName() + " cancelled)");
        return event;
    }

    /** A new player object joins (where it left, else at the first world's spawn); op as given. */
    public Player join(String name, boolean op) {
        if (server.getPlayerExact(name) != null) throw new IllegalArgumentException(name + " is already online");
        Player last = lastSession.get(name.toLowerCase());
        Player p = new Player(server, name, last != null ? last.getLocation() : firstWorld().getSpawnLocation());
        if (last != null) restore(last, p);
        p.setOp(op);
        server.standinAddPlayer(p);
        PlayerJoinEvent e = call(new PlayerJoinEvent(p, name + " joined the game"));
        if (e.getJoinMessage() != null) server.standinLog(e.getJoinMessage());
        return p;
    }

    /** A rejoining player gets back inventory, armour, held slot, health, game mode and effects, as a server saves them. */
    private static void restore(Player from, Player to) {
        to.getInventory().setContents(from.getInventory().getContents());
        to.getInventory().setArmorContents(from.getInventory().getArmorContents());
        to.getInventory().setHeldItemSlot(from.getInventory().getHeldItemSlot());
        to.setGameMode(from.getGameMode());
        to.setHealth(from.getHealth());
        to.standinSetDead(from.isDead());
        to.addPotionEffects(from.getActivePotionEffects());
    }

    /** Grants the player a permission node. */
    public void perm(String name, String node) { player(name).standinGrant(node); }

    /**
     * A typed command ("/link start" or "link start"): PlayerCommandPreprocessEvent first; unless cancelled,
     * the command runs (its plugin.yml permission checked), or the player hears it is unknown.
     */
    public PlayerCommandPreprocessEvent command(String name, String line) {
        Player p = player(name);
        String msg = line.trim();
        if (!msg.startsWith("/")) msg = "/" + msg;
        PlayerCommandPreprocessEvent e = call(new PlayerCommandPreprocessEvent(p, msg));
        if (e.isCancelled()) return e;
        String cmd = e.getMessage().trim();
        if (cmd.startsWith("/")) cmd = cmd.substring(1);
        if (cmd.isEmpty()) return e;
        if (!server.dispatchCommand(e.getPlayer(), cmd)) e.getPlayer().sendMessage("Unknown command /" + cmd.split(" ")[0] + ".");
        return e;
    }

    /** Unless cancelled, "<name> text" goes to every recipient (all online players). */
    public AsyncPlayerChatEvent chat(String name, String text) {
        Player p = player(name);
        AsyncPlayerChatEvent e = call(new AsyncPlayerChatEvent(false, p, text, new LinkedHashSet<>(List.of(server.getOnlinePlayers()))));
        if (!e.isCancelled()) {
            String line = String.format(e.getFormat(), p.getDisplayName(), e.getMessage());
            for (Player r : e.getRecipients()) r.sendMessage(line);
        }
        return e;
    }

    /** Adds the items to the inventory; returns what did not fit (null if all did). */
    public ItemStack give(String name, Material type, int amount) {
        Map<Integer, ItemStack> left = player(name).getInventory().addItem(new ItemStack(type, amount));
        return left.isEmpty() ? null : left.get(0);
    }

    public void slot(String name, int slot) { player(name).getInventory().setHeldItemSlot(slot); }

    /** Right click on the air, or on the block below the player's feet, with the held item. */
    public PlayerInteractEvent right(String name, boolean block) { return interact(name, block ? Action.RIGHT_CLICK_BLOCK : Action.RIGHT_CLICK_AIR); }

    public PlayerInteractEvent left(String name, boolean block) { return interact(name, block ? Action.LEFT_CLICK_BLOCK : Action.LEFT_CLICK_AIR); }

    private PlayerInteractEvent interact(String name, Action action) {
        Player p = player(name);
        ItemStack held = p.getInventory().getItem(p.getInventory().getHeldItemSlot());
        Block b = action == Action.RIGHT_CLICK_BLOCK || action == Action.LEFT_CLICK_BLOCK ? below(p) : null;
        return call(new PlayerInteractEvent(p, action, held, b));
    }

    private static Block below(Player p) { return p.getLocation().getBlock().getRelative(0, -1, 0); }

    /** Right click on another player. */
    public PlayerInteractEntityEvent use(String name, String target) {
        return call(new PlayerInteractEntityEvent(player(name), player(target)));
    }

    /** Clicks a raw slot of the open view; unless cancelled, the cursor and the slot swap their items. */
    public InventoryClickEvent click(String name, int rawSlot, boolean right) {
        Player p = player(name);
        InventoryView view = p.getOpenInventory();
        if (rawSlot < 0 || rawSlot >= view.countSlots()) throw new IllegalArgumentException("Slot must be 0 to " + (view.countSlots() - 1));
        InventoryClickEvent e = call(new InventoryClickEvent(view, rawSlot, right ? ClickType.RIGHT : ClickType.LEFT));
        if (!e.isCancelled()) {
            ItemStack inSlot = view.getItem(rawSlot);
            view.setItem(rawSlot, p.getItemOnCursor());
            p.setItemOnCursor(inSlot);
        }
        return e;
    }

    /** Drops the held stack; unless cancelled it leaves the hand. */
    public PlayerDropItemEvent drop(String name) {
        Player p = player(name);
        ItemStack held = heldOrFail(p);
        PlayerDropItemEvent e = call(new PlayerDropItemEvent(p, new Item(held.clone(), p.getLocation())));
        if (!e.isCancelled()) p.getInventory().clear(p.getInventory().getHeldItemSlot());
        return e;
    }

    /** Right-clicks the block below, then, unless that is cancelled, places the held item at the player's feet; unless cancelled one item is used up. */
    public Cancellable place(String name) {
        Player p = player(name);
        ItemStack held = heldOrFail(p);
        PlayerInteractEvent click = interact(name, Action.RIGHT_CLICK_BLOCK);
        if (click.isCancelled()) return click;
        Block at = p.getLocation().getBlock();
        BlockPlaceEvent e = call(new BlockPlaceEvent(at, below(p), held, p, true));
        if (!e.isCancelled() && e.canBuild()) {
            if (held.getType().isBlock()) at.setType(held.getType());
            useOne(p);
        }
        return e;
    }

    /** Right-clicks the block below, then, unless that is cancelled, hangs the held item (a painting) there; unless cancelled one item is used up. */
    public Cancellable hang(String name) {
        Player p = player(name);
        heldOrFail(p);
        PlayerInteractEvent click = interact(name, Action.RIGHT_CLICK_BLOCK);
        if (click.isCancelled()) return click;
        PaintingPlaceEvent e = call(new PaintingPlaceEvent(p, below(p)));
        if (!e.isCancelled()) useOne(p);
        return e;
    }

    private static ItemStack heldOrFail(Player p) {
        ItemStack held = p.getInventory().getItem(p.getInventory().getHeldItemSlot());
        if (held == null) throw new IllegalArgumentException(p.getName() + " holds nothing");
        return held;
    }

    private static void useOne(Player p) {
        PlayerInventory inv = p.getInventory();
        ItemStack held = inv.getItem(inv.getHeldItemSlot());
        if (held == null) return;
        if (held.getAmount() > 1) held.setAmount(held.getAmount() - 1); else inv.clear(inv.getHeldItemSlot());
    }

    /**
     * Moves the player (world null = the current one); unless cancelled the player ends at the event's
     * "to", except when a handler teleported the player meanwhile.
     */
    public PlayerMoveEvent move(String name, double x, double y, double z, String worldName) {
        Player p = player(name);
        Location from = p.getLocation();
        World w = worldName == null ? from.getWorld() : world(worldName);
        int teleports = p.standinTeleportCount();
        PlayerMoveEvent e = call(new PlayerMoveEvent(p, from, new Location(w, x, y, z, from.getYaw(), from.getPitch())));
        if (!e.isCancelled() && p.standinTeleportCount() == teleports && p.isOnline()) p.teleport(e.getTo());
        return e;
    }

    /** The player hits the target for 2 damage; unless cancelled the target's health drops (0 = death). */
    public EntityDamageByEntityEvent hit(String name, String target) {
        Player p = player(name), t = player(target);
        if (t.isDead()) throw new IllegalArgumentException(target + " is dead");
        EntityDamageByEntityEvent e = call(new EntityDamageByEntityEvent(p, t, DamageCause.ENTITY_ATTACK, 2));
        if (!e.isCancelled()) {
            t.setHealth(Math.min(t.getMaxHealth(), Math.max(0, t.getHealth() - e.getDamage())));
            if (t.getHealth() <= 0) death(t);
        }
        return e;
    }

    /** Unless cancelled the player regains the amount (up to the maximum). */
    public EntityRegainHealthEvent heal(String name, double amount) {
        Player p = player(name);
        if (p.isDead()) throw new IllegalArgumentException(name + " is dead");
        EntityRegainHealthEvent e = call(new EntityRegainHealthEvent(p, amount, EntityRegainHealthEvent.RegainReason.CUSTOM));
        if (!e.isCancelled()) p.setHealth(Math.min(p.getMaxHealth(), p.getHealth() + e.getAmount()));
        return e;
    }

    /** Health 0, then EntityDeathEvent. */
    public EntityDeathEvent die(String name) {
        Player p = player(name);
        if (p.isDead()) throw new IllegalArgumentException(name + " is already dead");
        p.setHealth(0);
        return death(p);
    }

    private EntityDeathEvent death(Player p) {
        p.standinSetDead(true);
        for (PotionEffect pe : p.getActivePotionEffects()) p.removePotionEffect(pe.getType());
        server.standinLog(p.getName() + " died");
        return call(new EntityDeathEvent(p, new ArrayList<>(), 0));
    }

    /** PlayerRespawnEvent at the first world's spawn; then the player goes to its location with full health. */
    public PlayerRespawnEvent respawn(String name) {
        Player p = player(name);
        PlayerRespawnEvent e = call(new PlayerRespawnEvent(p, firstWorld().getSpawnLocation(), false));
        p.teleport(e.getRespawnLocation());
        p.setHealth(p.getMaxHealth());
        p.standinSetDead(false);
        return e;
    }

    /** A plain mob dies at the place. */
    public EntityDeathEvent mobDeath(String worldName, double x, double y, double z) {
        LivingEntity mob = new LivingEntity("ZOMBIE", new Location(world(worldName), x, y, z));
        mob.setHealth(0);
        mob.standinSetDead(true);
        return call(new EntityDeathEvent(mob, new ArrayList<>(), 0));
    }

    /** An item lying at the place despawns; unless cancelled it is removed. */
    public ItemDespawnEvent despawn(String worldName, double x, double y, double z) {
        Location l = new Location(world(worldName), x, y, z);
        Item item = new Item(new ItemStack(Material.STONE), l);
        ItemDespawnEvent e = call(new ItemDespawnEvent(item, l));
        if (!e.isCancelled()) item.remove();
        return e;
    }

    /** PlayerQuitEvent, then the player is gone. */
    public PlayerQuitEvent quit(String name) {
        Player p = player(name);
        PlayerQuitEvent e = call(new PlayerQuitEvent(p, name + " left the game"));
        p.closeInventory();
        server.standinRemovePlayer(p);
        p.standinGoOffline();
        lastSession.put(name.toLowerCase(), p);
        if (e.getQuitMessage() != null) server.standinLog(e.getQuitMessage());
        return e;
    }

    /** Advances n ticks (20 = 1 s): effects count down, due tasks run, tick by tick. */
    public void tick(int n) {
        for (int i = 0; i < n; i++) {
            for (Player p : server.getOnlinePlayers()) p.standinTickEffects();
            server.getScheduler().standinTick();
        }
    }

    /** Disables the plug-ins (players still online), then everyone leaves. */
    public void stop() {
        for (int i = plugins.size() - 1; i >= 0; i--) if (plugins.get(i).isEnabled()) disable(plugins.get(i));
        for (Player p : server.getOnlinePlayers()) {
            server.standinRemovePlayer(p);
            p.standinGoOffline();
        }
    }

    /** What the player has and sees, one line each (printed as "[show name] ..."). */
    public List<String> show(String name) {
        Player p = player(name);
        List<String> out = new ArrayList<>();
        Location l = p.getLocation();
        out.add(String.format("in %s at %.1f %.1f %.1f (yaw %.0f, pitch %.0f), %s, health %.1f/%.1f%s%s", l.getWorld().getName(),
                l.getX(), l.getY(), l.getZ(), l.getYaw(), l.getPitch(), p.getGameMode(), p.getHealth(), p.getMaxHealth(),
                p.isOp() ? ", op" : "", p.isDead() ? ", dead" : ""));
        PlayerInventory inv = p.getInventory();
        InventoryView view = p.getOpenInventory();
        boolean open = view.standinHasTop();
        out.add("held slot " + inv.getHeldItemSlot() + ": " + describe(inv.getItem(inv.getHeldItemSlot())));
        out.add("inventory" + (open ? " (click numbers in brackets)" : "") + ":" + (isEmpty(inv.getContents()) ? " empty" : ""));
        for (int i = 0; i < inv.getSize(); i++) {
            if (inv.getItem(i) != null)
                out.add("  slot " + i + (open ? " [" + view.standinRawSlotOfOwn(i) + "]" : "") + ": " + describe(inv.getItem(i)));
        }
        ItemStack[] armour = inv.getArmorContents();
        out.add("armour: helmet " + describe(armour[3]) + ", chestplate " + describe(armour[2]) + ", leggings " + describe(armour[1])
                + ", boots " + describe(armour[0]));
        out.add("cursor: " + describe(p.getItemOnCursor()));
        if (open) {
            org.bukkit.inventory.Inventory top = view.getTopInventory();
            out.add("open inventory \"" + top.getTitle() + "\" (" + top.getSize() + " slots):" + (isEmpty(top.getContents()) ? " empty" : ""));
            for (int i = 0; i < top.getSize(); i++) if (top.getItem(i) != null) out.add("  slot " + i + ": " + describe(top.getItem(i)));
        } else {
            out.add("open inventory: none");
        }
        StringBuilder fx = new StringBuilder();
        for (PotionEffect pe : p.getActivePotionEffects())
            fx.append(fx.length() > 0 ? ", " : "").append(pe.getType().getName()).append(" amplifier ").append(pe.getAmplifier())
                    .append(" (").append(pe.getDuration()).append(" ticks)");
        out.add("effects: " + (fx.length() == 0 ? "none" : fx));
        Objective side = p.getScoreboard().getObjective(DisplaySlot.SIDEBAR);
        if (side == null) {
            out.add("sidebar: none");
        } else {
            StringBuilder sb = new StringBuilder("sidebar \"" + side.getDisplayName() + "\":");
            side.standinScores().entrySet().stream().sorted((a, b) -> b.getValue() - a.getValue())
                    .forEach(s -> sb.append(' ').append(s.getKey()).append('=').append(s.getValue()));
            out.add(sb.toString());
        }
        for (String line : out) server.standinPrint("[show " + name + "] " + line);
        return out;
    }

    private static boolean isEmpty(ItemStack[] items) {
        for (ItemStack i : items) if (i != null) return false;
        return true;
    }

    private static String describe(ItemStack i) {
        if (i == null || i.getType() == Material.AIR) return "-";
        return i.getType() + " x" + i.getAmount() + (i.getDurability() != 0 ? " damage " + i.getDurability() : "")
                + (i.hasItemMeta() ? " " + i.getItemMeta() : "");
    }
}
