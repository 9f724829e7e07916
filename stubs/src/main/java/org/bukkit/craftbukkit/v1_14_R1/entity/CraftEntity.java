// Stand-in for the server's own entity wrapper of version v1_14_R1.
package org.bukkit.craftbukkit.v1_14_R1.entity;

import org.bukkit.Location;

import net.minecraft.server.v1_14_R1.Entity;

public class CraftEntity {

    private final Entity entity;

    public CraftEntity(Entity entity) {
        this.entity = entity;
    }

    public Entity getHandle() {
        return this.entity;
    }

    /**
     * This always returns true; the real server returns false for a dead entity or one that has
     * passengers.
     */
    public boolean teleport(Location location) {
        this.entity.setLocation(location.getX(), location.getY(), location.getZ(), location.getYaw(), location.getPitch());
        return true;
    }
}
