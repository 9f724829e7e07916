// Stand-in: server internals of v1_14_R1.
package net.minecraft.server.v1_14_R1;

/** Records the entity it was last asked to reach; finding a path always succeeds. */
public class NavigationAbstract {

    public Entity target;

    public boolean a(Entity entity, double speed) {
        this.target = entity;
        return true;
    }
}
