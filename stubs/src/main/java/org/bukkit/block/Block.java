// Stand-in for the host server's API.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

public interface Block {
    Material getType();
    void setType(Material type);
    World getWorld();
    Location getLocation();
    int getX();
    int getY();
    int getZ();
}
