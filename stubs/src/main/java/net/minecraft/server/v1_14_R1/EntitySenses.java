// Stand-in: server internals of v1_14_R1.
package net.minecraft.server.v1_14_R1;

/** Every entity is in sight. */
public class EntitySenses {

    public boolean a(Entity entity) { return true; }
}
