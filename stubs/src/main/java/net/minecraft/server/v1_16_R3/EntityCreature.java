// Stand-in: server internals of v1_16_R3.
package net.minecraft.server.v1_16_R3;

public abstract class EntityCreature extends EntityLiving {

    private final NavigationAbstract navigation = new NavigationAbstract();
    private final ControllerLook lookController = new ControllerLook();
    private final EntitySenses senses = new EntitySenses();
    private EntityLiving goalTarget;
    private boolean aggressive;

    protected EntityCreature(World world) { super(world); }
    public EntityLiving getGoalTarget() { return this.goalTarget; }
    public void setGoalTarget(EntityLiving target) { this.goalTarget = target; }
    public NavigationAbstract getNavigation() { return this.navigation; }
    public ControllerLook getControllerLook() { return this.lookController; }
    public EntitySenses getEntitySenses() { return this.senses; }
    public boolean isAggressive() { return this.aggressive; }
    public void setAggressive(boolean aggressive) { this.aggressive = aggressive; }

    /** Whether the position is within the home restriction; there is none. */
    public boolean a(BlockPosition pos) { return true; }

    /** Deals the default attack damage, 2; the target is dead at 0 health. */
    public boolean attackEntity(Entity entity) {
        if (!(entity instanceof EntityLiving target) || !target.isAlive()) return false;
        // Armour, knockback and the attack damage attribute play no part here, unlike on the
        // server.
        target.health = Math.max(0F, target.health - 2F);
        target.dead = target.health <= 0F;
        return true;
    }
}
