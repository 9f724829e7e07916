// Stand-in for the host server.
package org.bukkit.craftbukkit.v1_14_R1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.server.v1_14_R1.WorldServer;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_14_R1.block.CraftBlock;
import org.bukkit.craftbukkit.v1_14_R1.entity.CraftArmorStand;
import org.bukkit.craftbukkit.v1_14_R1.entity.CraftLivingEntity;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;

/** A flat world: STONE at y <= 64, AIR above, except for changed blocks. */
public class CraftWorld implements World {
    private final String name;
    private final Map<List<Integer>, Material> changed = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    private WorldServer handle;

    public CraftWorld(String name) { this.name = name; }
    public WorldServer getHandle() { return handle == null ? handle = new WorldServer() : handle; }
    @Override public String getName() { return name; }
    /**
     * Stores only the material under its x,y,z key and keeps no other block data, whereas a real
     * world keeps block state and runs physics when a block changes.
     */
    public Material getType(int x, int y, int z) { return changed.getOrDefault(List.of(x, y, z), y <= 64 ? Material.STONE : Material.AIR); }
    public void setType(int x, int y, int z, Material type) { changed.put(List.of(x, y, z), type); }
    @Override public Block getBlockAt(int x, int y, int z) { return new CraftBlock(this, x, y, z); }
    @Override public Block getBlockAt(Location l) { return getBlockAt(l.getBlockX(), l.getBlockY(), l.getBlockZ()); }
    @Override public List<Entity> getEntities() { return new ArrayList<>(entities); }
    @Override public Entity spawnEntity(Location loc, EntityType type) {
        if (type == EntityType.PLAYER) throw new IllegalArgumentException("Cannot spawn a player");
        // Every type except an armor stand becomes a plain CraftLivingEntity, whereas the real
        // server builds the entity class that matches the type.
        CraftLivingEntity e = type == EntityType.ARMOR_STAND ? new CraftArmorStand(loc) : new CraftLivingEntity(type, loc);
        entities.add(e);
        // The console line for each spawn is printed only by this stub; a real server does not log
        // spawns.
        Console.print("entity spawned " + e.describe() + " at " + Console.num(loc.getX()) + "," + Console.num(loc.getY()) + ","
            + Console.num(loc.getZ()) + " name=\"" + Console.strip(e.getCustomName()) + "\"");
        return e;
    }
    /** Adds without printing (players). */
    public void addEntity(Entity e) { entities.add(e); }
    public boolean removeEntity(Entity e) { return entities.remove(e); }
}
