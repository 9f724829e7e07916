// Stand-in: server internals of v1_14_R1.
package net.minecraft.server.v1_14_R1;

public class EntityParrot extends EntityInsentient {
    public EntityParrot(EntityTypes<?> t, World w) { super(t, w); }
}
