// Stand-in for the Bukkit server API: plug-ins, their listeners (@EventHandler methods called by priority) and permission defaults.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Server;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.permissions.PermissionDefault;

public class PluginManager {
    private final Server server;
    private final Map<String, Plugin> plugins = new LinkedHashMap<>();
    private final List<Handler> handlers = new ArrayList<>();
    private final Map<String, PermissionDefault> permissionDefaults = new HashMap<>();

    private static final class Handler {
        final Plugin plugin;
        final Listener listener;
        final Method method;
        final Class<?> type;
        final EventPriority priority;
        final boolean ignoreCancelled;

        Handler(Plugin plugin, Listener listener, Method method, EventHandler annotation) {
            this.plugin = plugin;
            this.listener = listener;
            this.method = method;
            this.type = method.getParameterTypes()[0];
            this.priority = annotation.priority();
            this.ignoreCancelled = annotation.ignoreCancelled();
        }
    }

    public PluginManager(Server server) { this.server = server; }

    public Plugin getPlugin(String name) { return plugins.get(name); }

    /** Registers every method of the listener marked @EventHandler that takes one Event. */
    public void registerEvents(Listener listener, Plugin plugin) {
        // A disabled plug-in gives IllegalStateException here, where Bukkit throws
        // IllegalPluginAccessException.
        if (plugin == null || !plugin.isEnabled()) throw new IllegalStateException("Plugin attempted to register " + listener + " while not enabled");
        Set<Method> methods = new LinkedHashSet<>();
        for (Method m : listener.getClass().getMethods()) methods.add(m);
        for (Method m : listener.getClass().getDeclaredMethods()) methods.add(m);
        for (Method m : methods) {
            EventHandler annotation = m.getAnnotation(EventHandler.class);
            if (annotation == null || m.isBridge() || m.isSynthetic()) continue;
            if (m.getParameterCount() != 1 || !Event.class.isAssignableFrom(m.getParameterTypes()[0])) {
                server.standinLog("Attempted to register an invalid EventHandler method signature \"" + m + "\" in " + listener.getClass());
                continue;
            }
            m.setAccessible(true);
            // Any Event subtype is accepted here, but Bukkit also requires a static getHandlerList
            // on the event class or a superclass and throws otherwise.
            handlers.add(new Handler(plugin, listener, m, annotation));
        }
    }

    /** Calls every handler whose parameter type fits the event: LOWEST first, MONITOR last. */
    public void callEvent(Event event) {
        List<Handler> fit = new ArrayList<>();
        for (Handler h : new ArrayList<>(handlers)) if (h.type.isInstance(event)) fit.add(h);
        fit.sort(Comparator.comparing(h -> h.priority));
        for (Handler h : fit) {
            if (!h.plugin.isEnabled()) continue;
            if (h.ignoreCancelled && event instanceof Cancellable && ((Cancellable) event).isCancelled()) continue;
            try {
                h.method.invoke(h.listener, event);
            } catch (InvocationTargetException e) {
                server.standinLog("Could not pass event " + event.getEventName() + " to " + h.plugin.getName() + ": " + e.getCause());
                e.getCause().printStackTrace();
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Host side: adds a loaded plug-in and the permission defaults of its plugin.yml. */
    public void standinAddPlugin(Plugin plugin) {
        plugins.put(plugin.getName(), plugin);
        plugin.getDescription().getPermissions().forEach((node, props) -> {
            PermissionDefault d = PermissionDefault.getByName(props.get("default") == null ? null : String.valueOf(props.get("default")));
            // A missing default becomes OP here, while Bukkit uses the plug-in's
            // default-permission, which itself defaults to OP.
            permissionDefaults.put(node.toLowerCase(), d == null ? PermissionDefault.OP : d);
        });
    }

    /** Whether a player without an explicit grant has the node (undeclared nodes: ops only). */
    public boolean standinDefaultPermission(String node, boolean op) {
        PermissionDefault d = permissionDefaults.getOrDefault(node.toLowerCase(), PermissionDefault.OP);
        return d == PermissionDefault.TRUE || (d == PermissionDefault.OP && op) || (d == PermissionDefault.NOT_OP && !op);
    }

    public void enablePlugin(Plugin plugin) {
        // No PluginEnableEvent is called after enabling, unlike Bukkit.
        if (plugin.isEnabled()) return;
        try {
            ((org.bukkit.plugin.java.JavaPlugin) plugin).setEnabled(true);
        } catch (Throwable t) {
            server.standinLog("Error occurred while enabling " + plugin.getName() + ": " + t);
            t.printStackTrace();
        }
    }

    /** Calls onDisable, then drops the plug-in's listeners and scheduled tasks. */
    public void disablePlugin(Plugin plugin) {
        // No PluginDisableEvent is called before disabling, unlike Bukkit.
        if (!plugin.isEnabled()) return;
        try {
            ((org.bukkit.plugin.java.JavaPlugin) plugin).setEnabled(false);
        } catch (Throwable t) {
            server.standinLog("Error occurred while disabling " + plugin.getName() + ": " + t);
            t.printStackTrace();
        }
        server.getScheduler().cancelTasks(plugin);
        handlers.removeIf(h -> h.plugin == plugin);
    }
}
