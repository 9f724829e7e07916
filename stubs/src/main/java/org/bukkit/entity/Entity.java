// Stand-in for the host server's API.
package org.bukkit.entity;

import java.util.UUID;
import org.bukkit.Location;
import org.bukkit.World;

public interface Entity {
    UUID getUniqueId();
    EntityType getType();
    Location getLocation();
    World getWorld();
    boolean teleport(Location loc);
    void remove();
    boolean isValid();
    boolean isDead();
    void setCustomName(String name);
    void setCustomNameVisible(boolean visible);
}
