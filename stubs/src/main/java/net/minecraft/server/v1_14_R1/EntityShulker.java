// Stand-in: server internals of v1_14_R1.
package net.minecraft.server.v1_14_R1;

public class EntityShulker extends EntityInsentient {
    public EntityShulker(EntityTypes<?> t, World w) { super(t, w); }
}
