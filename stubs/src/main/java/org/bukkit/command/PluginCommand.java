// Stand-in for the host server's API.
package org.bukkit.command;

import org.bukkit.plugin.Plugin;

public final class PluginCommand extends Command {
    private final Plugin owner;
    private CommandExecutor executor;
    private TabCompleter completer;

    public PluginCommand(String name, Plugin owner) { super(name); this.owner = owner; }
    public Plugin getPlugin() { return owner; }
    public void setExecutor(CommandExecutor executor) { this.executor = executor; }
    public void setTabCompleter(TabCompleter completer) { this.completer = completer; }
    @Override public boolean execute(CommandSender sender, String label, String[] args) {
        // A disabled owner gives false here, while Bukkit's throws. Bukkit's executor also
        // defaults to the owning plug-in instead of null.
        if (!owner.isEnabled() || !testPermission(sender) || executor == null) return false;
        return executor.onCommand(sender, this, label, args);
    }
}
