// Stand-in for the host server's API.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

public abstract class Command {
    private final String name;
    private List<String> aliases = new ArrayList<>();
    private String permission;

    protected Command(String name) { this.name = name; }
    public abstract boolean execute(CommandSender sender, String label, String[] args);
    public String getName() { return name; }
    public List<String> getAliases() { return aliases; }
    public Command setAliases(List<String> aliases) { this.aliases = new ArrayList<>(aliases); return this; }
    public void setPermission(String permission) { this.permission = permission; }
    public boolean testPermission(CommandSender sender) {
        // One whole permission is checked here, while Bukkit's also lets an empty one pass and
        // accepts any of several split by ';'.
        if (permission == null || sender.hasPermission(permission)) return true;
        sender.sendMessage("§cI'm sorry, but you do not have permission to perform this command.");
        return false;
    }
}
