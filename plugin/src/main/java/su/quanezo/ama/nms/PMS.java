package su.quanezo.ama.nms;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

/**
 * Version handler for what the API can't do: client-side marker entities that only one player sees.
 * Each add returns the marker's entity id, which remove takes back.
 */
public interface PMS {

    int visualEntityAdd(@NotNull Player p, @NotNull String name, @NotNull Location loc);

    /**
     * The id must come from an add for the same player.
     */
    void visualEntityRemove(@NotNull Player p, int id);

    int visualGlowBlockAdd(@NotNull Player p, @NotNull Location loc);
}
