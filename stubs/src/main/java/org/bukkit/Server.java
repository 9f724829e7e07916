// Stand-in for the host server's API.
package org.bukkit;

import java.util.Collection;
import java.util.List;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * Declares only a handful of the methods of Bukkit's Server.
 */
public interface Server {
    PluginManager getPluginManager();
    BukkitScheduler getScheduler();
    ConsoleCommandSender getConsoleSender();
    boolean dispatchCommand(CommandSender sender, String line);
    PluginCommand getPluginCommand(String name);
    Collection<? extends Player> getOnlinePlayers();
    Player getPlayer(String name);
    List<World> getWorlds();
    World getWorld(String name);
    Inventory createInventory(InventoryHolder holder, int size, String title);
}
