// Stand-in: server internals of v1_14_R1.
package net.minecraft.server.v1_14_R1;

public class EntityRabbit extends EntityInsentient {
    public EntityRabbit(EntityTypes<?> t, World w) { super(t, w); }
}
