// Stand-in for the engine library's player utilities.
package su.nexmedia.engine.utils;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class PlayerUT {

    /** "[CONSOLE] cmd" runs cmd as the console, anything else as the player; %player% is the name. */
    public static void execCmd(Player p, String cmd) {
        cmd = cmd.replace("%player%", p.getName()).trim();
        boolean console = cmd.startsWith("[CONSOLE]");
        if (console) cmd = cmd.substring("[CONSOLE]".length()).trim();
        if (cmd.startsWith("/")) cmd = cmd.substring(1);
        if (console) Bukkit.dispatchCommand(Bukkit.getConsoleSender(), cmd);
        else p.performCommand(cmd);
    }

    public static boolean hasEmptyInventory(Player p) {
        for (ItemStack item : p.getInventory().getContents()) {
            if (!ItemUT.isAir(item)) return false;
        }
        for (ItemStack item : p.getInventory().getArmorContents()) {
            if (!ItemUT.isAir(item)) return false;
        }
        return true;
    }
}
