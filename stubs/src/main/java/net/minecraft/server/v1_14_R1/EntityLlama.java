// Stand-in: server internals of v1_14_R1.
package net.minecraft.server.v1_14_R1;

public class EntityLlama extends EntityInsentient {
    public EntityLlama(EntityTypes<?> t, World w) { super(t, w); }
}
