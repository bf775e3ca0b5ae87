// Stand-in for the Bukkit server API: a command a plug-in declares in its plugin.yml.
package org.bukkit.command;

import org.bukkit.plugin.Plugin;

public class PluginCommand extends Command {
    private final Plugin owner;
    private CommandExecutor executor;

    public PluginCommand(String name, Plugin owner) {
        super(name);
        this.owner = owner;
    }

    public Plugin getPlugin() { return owner; }
    public CommandExecutor getExecutor() { return executor == null ? owner : executor; }
    public void setExecutor(CommandExecutor executor) { this.executor = executor; }

    /** Checks the permission, then runs the executor (the plug-in itself if none was set). */
    @Override
    public boolean execute(CommandSender sender, String label, String[] args) {
        if (!owner.isEnabled()) throw new IllegalStateException("Plugin " + owner.getName() + " is disabled");
        if (!testPermission(sender)) return true;
        boolean ok = getExecutor().onCommand(sender, this, label, args);
        if (!ok && !getUsage().isEmpty()) {
            for (String line : getUsage().replace("<command>", label).split("\n")) sender.sendMessage(line);
        }
        return ok;
    }
}
