// Stand-in: server internals of v1_14_R1.
package net.minecraft.server.v1_14_R1;

public class EntityCat extends EntityInsentient {
    public EntityCat(EntityTypes<?> t, World w) { super(t, w); }
}
