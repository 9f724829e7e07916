// Stand-in: server internals of v1_14_R1.
package net.minecraft.server.v1_14_R1;

public class EntityVillagerTrader extends EntityInsentient {
    public EntityVillagerTrader(EntityTypes<?> t, World w) { super(t, w); }
}
