// Stand-in: server internals of v1_14_R1.
package net.minecraft.server.v1_14_R1;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.bukkit.craftbukkit.v1_14_R1.entity.CraftEntity;

public abstract class Entity {

    private static int lastId;

    private final int id = ++lastId;
    private final Random random = new Random();
    private final DataWatcher datawatcher = new DataWatcher(this);
    public final List<Entity> passengers = new ArrayList<>();
    public World world;
    public double locX, locY, locZ;
    public float yaw, pitch;
    public boolean dead;
    IChatBaseComponent customName;
    boolean customNameVisible;
    int flags;

    protected Entity(EntityTypes<?> type, World world) { this.world = world; }
    public int getId() { return this.id; }
    /**
     * Fixed at 0.6 for every type, whereas the server reads the width from the entity's size.
     */
    public float getWidth() { return 0.6F; }
    public AxisAlignedBB getBoundingBox() { return new AxisAlignedBB(this.locY); }

    /** Squared distance to the point. */
    public double e(double x, double y, double z) {
        double dx = this.locX - x, dy = this.locY - y, dz = this.locZ - z;
        return dx * dx + dy * dy + dz * dz;
    }
    public Random getRandom() { return this.random; }

    public void setLocation(double x, double y, double z, float yaw, float pitch) {
        this.locX = x; this.locY = y; this.locZ = z;
        this.yaw = yaw; this.pitch = pitch;
    }
    public void setCustomName(IChatBaseComponent name) { this.customName = name; }
    public void setCustomNameVisible(boolean visible) { this.customNameVisible = visible; }
    public void setInvisible(boolean invisible) { this.setFlag(5, invisible); }

    /** Shared flags: 5 invisible, 6 glowing. */
    public void setFlag(int flag, boolean on) { this.flags = on ? this.flags | 1 << flag : this.flags & ~(1 << flag); }
    public DataWatcher getDataWatcher() { return this.datawatcher; }
    /**
     * Makes a new wrapper on each call, whereas the server keeps one per entity.
     */
    public CraftEntity getBukkitEntity() { return new CraftEntity(this); }
}
