// Stand-in for the engine library's economy hook (in-memory balances instead of the server's economy plug-in).
package su.nexmedia.engine.hooks;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.entity.Player;

public class EconomyHK {

    private static final Map<UUID, Double> BALANCES = new HashMap<>();

    public static void setBalance(Player p, double amount) { BALANCES.put(p.getUniqueId(), amount); }

    public double getBalance(Player p) { return BALANCES.getOrDefault(p.getUniqueId(), 0D); }

    public void take(Player p, double amount) { setBalance(p, this.getBalance(p) - amount); }

    public void give(Player p, double amount) { setBalance(p, this.getBalance(p) + amount); }
}
