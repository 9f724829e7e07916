// Stand-in for the host server's API.
package org.bukkit.command;

public interface ConsoleCommandSender extends CommandSender {
}
