// Stand-in: server internals of v1_16_R3.
package net.minecraft.server.v1_16_R3;

/** Records the entity and path it was last given; a path is found to any entity. */
public class NavigationAbstract {

    public Entity target;
    public PathEntity path;

    public PathEntity a(Entity entity, int accuracy) {
        this.target = entity;
        return new PathEntity();
    }

    public boolean a(PathEntity path, double speed) {
        this.path = path;
        return path != null;
    }
    public boolean a(Entity entity, double speed) { return this.a(this.a(entity, 0), speed); }

    /** Done: no path to follow. */
    public boolean m() { return this.path == null; }
    public void o() { this.path = null; }
}
