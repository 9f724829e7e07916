// Stand-in for the host server's API.
package org.bukkit;

import java.util.List;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;

/**
 * Declares only a handful of the methods of Bukkit's World.
 */
public interface World {
    String getName();
    Block getBlockAt(int x, int y, int z);
    Block getBlockAt(Location loc);
    Entity spawnEntity(Location loc, EntityType type);
    List<Entity> getEntities();
}
