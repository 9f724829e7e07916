// Stand-in: server internals of v1_16_R3.
package net.minecraft.server.v1_16_R3;

public abstract class EntityLiving extends Entity {

    /**
     * Every entity starts at 20 here, while the server's health follows its maximum-health
     * attribute.
     */
    float health = 20F;
    public boolean isSwinging;

    protected EntityLiving(World world) { super(world); }
    public float getHealth() { return this.health; }
    public boolean isAlive() { return !this.dead && this.health > 0F; }

    /** Swings the hand. */
    public void b(EnumHand hand) { this.isSwinging = true; }
}
