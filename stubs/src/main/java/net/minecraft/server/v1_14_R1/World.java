// Stand-in: server internals of v1_14_R1.
package net.minecraft.server.v1_14_R1;

import java.util.ArrayList;
import java.util.List;

public abstract class World {

    public final List<Entity> entities = new ArrayList<>();

    /**
     * Always appends and returns true, while the server's world can refuse a spawn.
     */
    public boolean addEntity(Entity entity) { return this.entities.add(entity); }
}
