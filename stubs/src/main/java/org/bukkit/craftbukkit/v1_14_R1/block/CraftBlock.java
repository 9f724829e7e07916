// Stand-in for the host server.
package org.bukkit.craftbukkit.v1_14_R1.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_14_R1.CraftWorld;

public class CraftBlock implements Block {
    private final CraftWorld world;
    private final int x, y, z;

    public CraftBlock(CraftWorld world, int x, int y, int z) { this.world = world; this.x = x; this.y = y; this.z = z; }
    @Override public Material getType() { return world.getType(x, y, z); }
    /**
     * This only records the material in the world's map; the real block update also runs physics
     * by default.
     */
    @Override public void setType(Material type) { world.setType(x, y, z, type); }
    @Override public CraftWorld getWorld() { return world; }
    @Override public Location getLocation() { return new Location(world, x, y, z); }
    @Override public int getX() { return x; }
    @Override public int getY() { return y; }
    @Override public int getZ() { return z; }
}
