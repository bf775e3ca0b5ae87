// Stand-in for the Bukkit server API: a console server that loads a plug-in and turns typed lines into play.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Usage: java -cp stubs-1.0.jar:lib/* standin.ConsoleServer plugin.jar [world ...] (default worlds: world aincrad).
 * Reads one action per line from standard input (a terminal or a pipe) until "stop" or the end of input.
 */
public class ConsoleServer {
    private static final Map<String, String> USAGE = new LinkedHashMap<>();

    static {
        USAGE.put("join", "join <p> [op]");
        USAGE.put("perm", "<p> perm <node>");
        USAGE.put("/", "<p> /<command> [args]");
        USAGE.put("chat", "<p> chat <text>");
        USAGE.put("give", "<p> give <MATERIAL> [amount]");
        USAGE.put("slot", "<p> slot <0-8>");
        USAGE.put("right", "<p> right [block]");
        USAGE.put("left", "<p> left [block]");
        USAGE.put("use", "<p> use <q>");
        USAGE.put("click", "<p> click <slot> [right]");
        USAGE.put("drop", "<p> drop");
        USAGE.put("place", "<p> place");
        USAGE.put("hang", "<p> hang");
        USAGE.put("move", "<p> move <x> <y> <z> [world]");
        USAGE.put("hit", "<p> hit <q>");
        USAGE.put("heal", "<p> heal <n>");
        USAGE.put("die", "<p> die");
        USAGE.put("respawn", "<p> respawn");
        USAGE.put("mobdeath", "mobdeath <world> <x> <y> <z>");
        USAGE.put("despawn", "despawn <world> <x> <y> <z>");
        USAGE.put("show", "<p> show");
        USAGE.put("quit", "<p> quit");
        USAGE.put("tick", "tick <n>");
        USAGE.put("stop", "stop");
    }

    private final Host host;
    private final PrintStream out;
    private boolean echo;

    public ConsoleServer(Host host, PrintStream out) {
        this.host = host;
        this.out = out;
    }

    /** Prints each line read as "> line" before its output (for piped input). */
    public ConsoleServer setEcho(boolean echo) {
        this.echo = echo;
        return this;
    }

    /** Runs the lines until "stop" or the end of input; either way the host stops. */
    public void run(Reader input) throws IOException {
        BufferedReader in = new BufferedReader(input);
        String line;
        boolean going = true;
        while (going && (line = in.readLine()) != null) {
            if (echo && !line.isBlank()) out.println("> " + line);
            going = line(line);
        }
        host.stop();
    }

    /** Handles one line; false after "stop". */
    public boolean line(String raw) {
        String line = raw.trim();
        if (line.isEmpty() || line.startsWith("#")) return true;
        String[] t = line.split("\\s+");
        String key = t[0].toLowerCase();
        try {
            switch (key) {
                case "stop":
                    return false;
                case "help":
                    out.println("Lines: " + String.join(" | ", USAGE.values()));
                    return true;
                case "join":
                    need(t.length == 2 || (t.length == 3 && t[2].equalsIgnoreCase("op")));
                    host.join(t[1], t.length == 3);
                    return true;
                case "tick":
                    need(t.length == 2);
                    host.tick(Integer.parseInt(t[1]));
                    return true;
                case "mobdeath":
                case "despawn":
                    need(t.length == 5);
                    double x = Double.parseDouble(t[2]), y = Double.parseDouble(t[3]), z = Double.parseDouble(t[4]);
                    if (key.equals("mobdeath")) host.mobDeath(t[1], x, y, z); else host.despawn(t[1], x, y, z);
                    return true;
                default:
                    break;
            }
            if (t.length < 2) throw new BadLine(null);
            key = t[1].startsWith("/") ? "/" : t[1].toLowerCase();
            String p = t[0];
            String rest = line.substring(t[0].length()).trim();
            switch (key) {
                case "/":
                    host.command(p, rest);
                    break;
                case "perm":
                    need(t.length == 3);
                    host.perm(p, t[2]);
                    break;
                case "chat":
                    need(t.length >= 3);
                    host.chat(p, rest.substring(4).trim());
                    break;
                case "give":
                    need(t.length == 3 || t.length == 4);
                    Material m = Material.matchMaterial(t[2]);
                    if (m == null || m == Material.AIR) throw new IllegalArgumentException("Unknown material " + t[2] + "; known: " + Arrays.toString(Material.values()));
                    ItemStack left = host.give(p, m, t.length == 4 ? Integer.parseInt(t[3]) : 1);
                    if (left != null) out.println("[console] " + left.getAmount() + " did not fit into " + p + "'s inventory");
                    break;
                case "slot":
                    need(t.length == 3);
                    host.slot(p, Integer.parseInt(t[2]));
                    break;
                case "right":
                case "left":
                    need(t.length == 2 || (t.length == 3 && t[2].equalsIgnoreCase("block")));
                    if (key.equals("right")) host.right(p, t.length == 3); else host.left(p, t.length == 3);
                    break;
                case "use":
                    need(t.length == 3);
                    host.use(p, t[2]);
                    break;
                case "click":
                    need(t.length == 3 || (t.length == 4 && t[3].equalsIgnoreCase("right")));
                    host.click(p, Integer.parseInt(t[2]), t.length == 4);
                    break;
                case "move":
                    need(t.length == 5 || t.length == 6);
                    host.move(p, Double.parseDouble(t[2]), Double.parseDouble(t[3]), Double.parseDouble(t[4]), t.length == 6 ? t[5] : null);
                    break;
                case "hit":
                    need(t.length == 3);
                    host.hit(p, t[2]);
                    break;
                case "heal":
                    need(t.length == 3);
                    host.heal(p, Double.parseDouble(t[2]));
                    break;
                case "drop":
                case "place":
                case "hang":
                case "die":
                case "respawn":
                case "show":
                case "quit":
                    need(t.length == 2);
                    simple(key, p);
                    break;
                default:
                    throw new BadLine(null);
            }
        } catch (BadLine | NumberFormatException e) {
            String u = USAGE.get(key);
            out.println("[console] Usage: " + (u != null ? u : "help lists the lines") + "  (got: " + line + ")");
        } catch (IllegalArgumentException | IllegalStateException e) {
            out.println("[console] " + e.getMessage() + (USAGE.containsKey(key) ? "  (usage: " + USAGE.get(key) + ")" : ""));
        } catch (RuntimeException e) {
            out.println("[console] Error: " + e);
            e.printStackTrace();
        }
        return true;
    }

    private void simple(String key, String p) {
        switch (key) {
            case "drop": host.drop(p); break;
            case "place": host.place(p); break;
            case "hang": host.hang(p); break;
            case "die": host.die(p); break;
            case "respawn": host.respawn(p); break;
            case "show": host.show(p); break;
            default: host.quit(p); break;
        }
    }

    private static void need(boolean ok) {
        if (!ok) throw new BadLine(null);
    }

    private static final class BadLine extends RuntimeException {
        BadLine(String m) { super(m); }
    }

    public static void main(String[] args) throws Exception {
        if (args.length < 1) {
            System.err.println("Usage: java -cp stubs-1.0.jar:lib/* standin.ConsoleServer <plugin.jar> [world ...]");
            System.exit(2);
        }
        Host host = new Host(System.out);
        String[] worlds = args.length > 1 ? Arrays.copyOfRange(args, 1, args.length) : new String[] { "world", "aincrad" };
        for (String w : worlds) host.createWorld(w);
        JavaPlugin plugin = host.loadPlugin(new File(args[0]));
        host.enable(plugin);
        System.out.println("[console] Ready: worlds " + String.join(", ", worlds) + ". Type help for the lines, stop to end.");
        new ConsoleServer(host, System.out).setEcho(System.console() == null)
                .run(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        System.exit(0);
    }
}
