// Stand-in: server internals of v1_14_R1.
package net.minecraft.server.v1_14_R1;

public abstract class EntityInsentient extends EntityLiving {

    private final NavigationAbstract navigation = new NavigationAbstract();
    private final ControllerLook lookController = new ControllerLook();
    private final EntitySenses senses = new EntitySenses();
    private EntityLiving goalTarget;

    protected EntityInsentient(EntityTypes<?> t, World w) { super(t, w); }
    public EntityLiving getGoalTarget() { return this.goalTarget; }
    /**
     * Stores the target directly, whereas the server also fires a target event that may change or
     * cancel it.
     */
    public void setGoalTarget(EntityLiving target) { this.goalTarget = target; }
    public NavigationAbstract getNavigation() { return this.navigation; }
    public ControllerLook getControllerLook() { return this.lookController; }
    public EntitySenses getEntitySenses() { return this.senses; }

    /** Turning to face the entity is not simulated. */
    public void a(Entity entity, float maxYaw, float maxPitch) { }
}
