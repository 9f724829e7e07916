// Stand-in: server internals of v1_16_R2.
package net.minecraft.server.v1_16_R2;

import java.util.Random;

public abstract class Entity {

    private final Random random = new Random();
    private double locX, locY, locZ;
    public World world;
    public boolean dead;

    protected Entity(World world) { this.world = world; }
    public double locX() { return this.locX; }
    public double locY() { return this.locY; }
    public double locZ() { return this.locZ; }
    public void setPosition(double x, double y, double z) { this.locX = x; this.locY = y; this.locZ = z; }
    /**
     * Always 0.6 here, while the server returns each entity type's own width.
     */
    public float getWidth() { return 0.6F; }

    /** Squared distance to the point. */
    public double h(double x, double y, double z) {
        double dx = this.locX - x, dy = this.locY - y, dz = this.locZ - z;
        return dx * dx + dy * dy + dz * dz;
    }
    public Random getRandom() { return this.random; }
}
