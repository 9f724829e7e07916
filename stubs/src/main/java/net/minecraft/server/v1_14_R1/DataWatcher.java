// Stand-in: server internals of v1_14_R1.
package net.minecraft.server.v1_14_R1;

/** The entity's synced data: name and flags. */
public class DataWatcher {

    private final Entity entity;

    DataWatcher(Entity entity) { this.entity = entity; }

    @Override
    public String toString() {
        Entity e = this.entity;
        String name = e.customName == null ? "" : "name '" + e.customName.getText() + "'" + (e.customNameVisible ? " shown " : " ");
        return (name + ((e.flags & 32) != 0 ? "invisible " : "") + ((e.flags & 64) != 0 ? "glowing" : "")).trim();
    }
}
