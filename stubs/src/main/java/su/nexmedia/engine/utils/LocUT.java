// Stand-in for the engine library's location utilities.
package su.nexmedia.engine.utils;

import org.bukkit.Location;
import org.bukkit.World;

public class LocUT {

    /** Middle of the block in x and z (and y when doVertical). */
    public static Location getCenter(Location loc, boolean doVertical) {
        double y = doVertical ? loc.getBlockY() + 0.5 : loc.getY();
        return new Location(loc.getWorld(), loc.getBlockX() + 0.5, y, loc.getBlockZ() + 0.5, loc.getYaw(), loc.getPitch());
    }

    /** The spot on top of the first solid block at or below the location. */
    public static Location getFirstGroundBlock(Location loc) {
        World w = loc.getWorld();
        if (w == null) return loc.clone();
        for (int y = loc.getBlockY(); y >= 0; y--) {
            if (w.getBlockAt(loc.getBlockX(), y, loc.getBlockZ()).getType().isSolid()) {
                return new Location(w, loc.getX(), y + 1, loc.getZ(), loc.getYaw(), loc.getPitch());
            }
        }
        return loc.clone();
    }
}
