// Stand-in for the Bukkit server API: a command with its name, permission, usage and aliases.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

public abstract class Command {
    private final String name;
    private String description = "", usage = "", permission, permissionMessage;
    private List<String> aliases = new ArrayList<>();

    protected Command(String name) { this.name = name; }

    public String getName() { return name; }
    public String getDescription() { return description; }
    public String getUsage() { return usage; }
    public List<String> getAliases() { return new ArrayList<>(aliases); }
    public Command setDescription(String d) { description = d == null ? "" : d; return this; }
    public Command setUsage(String u) { usage = u == null ? "" : u; return this; }
    public void setPermission(String p) { permission = p; }
    public Command setPermissionMessage(String m) { permissionMessage = m; return this; }
    public Command setAliases(List<String> a) { aliases = new ArrayList<>(a); return this; }

    /** True when the sender may run it; otherwise tells the sender so. */
    public boolean testPermission(CommandSender sender) {
        // Checks the permission as one node in this stub, unlike Bukkit, which accepts any node of
        // a semicolon-separated list.
        if (permission == null || permission.isEmpty() || sender.hasPermission(permission)) return true;
        sender.sendMessage(permissionMessage != null ? permissionMessage.replace("<permission>", permission)
                : "You lack the permission " + permission + " for /" + name + ".");
        return false;
    }

    public abstract boolean execute(CommandSender sender, String label, String[] args);
}
