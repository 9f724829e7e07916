// Stand-in: server internals of v1_16_R2.
package net.minecraft.server.v1_16_R2;

/** Every entity is in sight. */
public class EntitySenses {

    public boolean a(Entity entity) { return true; }
}
