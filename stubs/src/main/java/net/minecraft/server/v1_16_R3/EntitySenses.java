// Stand-in: server internals of v1_16_R3.
package net.minecraft.server.v1_16_R3;

/** Every entity is in sight. */
public class EntitySenses {

    public boolean a(Entity entity) { return true; }
}
