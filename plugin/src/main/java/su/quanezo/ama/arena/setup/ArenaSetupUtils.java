/*
 * Keeps, for each player, the ids of the visual markers created through plugin.getPMS(), so that
 * all of them can be removed together. addVisual and addVisualBlock append ids, and removeVisuals
 * deletes every listed marker and forgets the player.
 */
package su.quanezo.ama.arena.setup;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

import su.nexmedia.engine.utils.LocUT;
import su.quanezo.ama.AMA;

public class ArenaSetupUtils {

    private static AMA plugin = AMA.getInstance();
    /**
     * Marker ids per player; the keys are weak.
     */
    private static Map<Player, List<Integer>> visualsMap = new WeakHashMap<>();

    public static void removeVisuals(@NotNull Player p) {
        List<Integer> list = visualsMap.get(p);
        if (list == null) return;

        // Each id is removed for this player before the entry is dropped.
        list.forEach(id -> plugin.getPMS().visualEntityRemove(p, id));
        list.clear();
        visualsMap.remove(p);
    }

    public static void addVisual(@NotNull Player p, @NotNull String name, @NotNull Location loc) {
        List<Integer> list = visualsMap.get(p); if (list == null) list = new ArrayList<>();
        // A copy is used because Location.add changes the object in place; the copy also drops yaw
        // and pitch.
        Location clone = new Location(loc.getWorld(), loc.getX(), loc.getY(), loc.getZ());
        // The search starts one block above the location and takes the first ground block from
        // there, centred on that block.
        int id = plugin.getPMS().visualEntityAdd(p, name, LocUT.getCenter(LocUT.getFirstGroundBlock(clone.add(0, 1, 0)), false));
        list.add(id);
        visualsMap.put(p, list);

    }

    public static void addVisualBlock(@NotNull Player p, @NotNull Location loc) {
        List<Integer> list = visualsMap.get(p); if (list == null) list = new ArrayList<>();
        Location clone = new Location(loc.getWorld(), loc.getX(), loc.getY(), loc.getZ());
        int id = plugin.getPMS().visualGlowBlockAdd(p, LocUT.getCenter(clone, false));
        list.add(id);
        visualsMap.put(p, list);
    }

}
