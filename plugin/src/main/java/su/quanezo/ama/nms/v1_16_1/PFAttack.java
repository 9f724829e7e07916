/*
 * Moves a creature toward its goal target and hits it once it is close enough. a() runs its checks
 * at most once per 20 world ticks and stores a path, which c() then passes to the navigation, so
 * c() depends on a() having run first. Each e() call faces the target, repaths after a random
 * delay and counts down the attack cooldown before it tries a hit.
 */
package su.quanezo.ama.nms.v1_16_1;

import java.util.EnumSet;

import net.minecraft.server.v1_16_R2.BlockPosition;
import net.minecraft.server.v1_16_R2.EntityCreature;
import net.minecraft.server.v1_16_R2.EntityLiving;
import net.minecraft.server.v1_16_R2.EnumHand;
import net.minecraft.server.v1_16_R2.PathEntity;
import net.minecraft.server.v1_16_R2.PathfinderGoal;

public class PFAttack extends PathfinderGoal {

    protected EntityCreature entity;
    protected int attackCooldown;

    private double speed;
    private boolean ignoreSight;

    private PathEntity path;
    private int pathDelay;
    private double targetX;
    private double targetY;
    private double targetZ;

    /**
     * The cooldown is reset to this value after each hit, so hits come at least 20 e() calls
     * apart.
     */
    protected int attackInterval = 20;
    private long lastUpdate;

    public PFAttack(EntityCreature creature, boolean ignoreSight) {
        this.entity = creature;
        this.speed = 1D;
        this.ignoreSight = ignoreSight;     // if true, the mob keeps tracking the target without seeing it.
        this.a(EnumSet.of(Type.MOVE, Type.LOOK));
    }

    public boolean a() {
        long now = entity.world.getTime();
        // lastUpdate starts at 0, so a call within 20 ticks of the last accepted one returns false
        // and leaves the path unchanged.
        if (now - this.lastUpdate < 20) return false;
        this.lastUpdate = now;

        EntityLiving target = entity.getGoalTarget();
        if (target == null) return false;
        if (!target.isAlive()) return false;

        this.path = entity.getNavigation().a(target, 0);
        // Even with no path, the goal still starts when the reach from a(target) is at least the
        // h() value for the target's position.
        if (this.path == null && this.a(target) < this.entity.h(target.locX(), target.locY(), target.locZ())) return false;
        return true;
    }

    public boolean b() {
        EntityLiving target = entity.getGoalTarget();
        if (target == null) return false;
        if (!target.isAlive()) return false;
        if (!this.ignoreSight) return !this.entity.getNavigation().m();
        return this.entity.a(new BlockPosition(target.locX(), target.locY(), target.locZ()));
    }

    public void c() {
        this.entity.getNavigation().a(this.path, this.speed);
        this.entity.setAggressive(true);
        // Setting the delay to zero means the first e() call brings it down to -1 and can repath
        // at once.
        this.pathDelay = 0;
    }

    public void d() {
        this.entity.setAggressive(false);
        this.entity.getNavigation().o();
    }

    public void e() {
        EntityLiving target = this.entity.getGoalTarget();
        this.entity.getControllerLook().a(target, 30.0F, 30.0F);
        double distanceSq = this.entity.h(target.locX(), target.locY(), target.locZ());
        this.pathDelay--;

        // This repaths only when the target is visible or sight is ignored and the delay has run
        // out. It also needs one of these: no position has been stored yet (all zeros), the target
        // is at least 1.0 from the stored position, or a 5% random roll succeeds.
        if ((this.ignoreSight || this.entity.getEntitySenses().a(target)) && this.pathDelay <= 0 && (this.targetX == 0D && this.targetY == 0D && this.targetZ == 0D ||
            target.h(this.targetX, this.targetY, this.targetZ) >= 1D ||
            this.entity.getRandom().nextFloat() < 0.05F)
        ) {
            this.targetX = target.locX();
            this.targetY = target.locY();
            this.targetZ = target.locZ();
            // nextInt(7) gives 0 to 6, so the delay is 4 to 10. For example, a roll of 3 at
            // distance 300 gives 7 + 5 = 12, or 27 if navigation also fails.
            this.pathDelay = 4 + this.entity.getRandom().nextInt(7);

            if (distanceSq > 1024D) this.pathDelay += 10;
            else if (distanceSq > 256D) this.pathDelay += 5;

            if (!this.entity.getNavigation().a(target, this.speed)) {
                this.pathDelay += 15;
            }
        }

        this.attackCooldown = Math.max(this.attackCooldown - 1, 0);
        this.a(target, distanceSq);
    }

    protected void a(EntityLiving target, double distanceSq) {
        double attackSq = this.a(target);

        if (distanceSq <= attackSq && this.attackCooldown <= 0) {
            this.attackCooldown = this.attackInterval;
            this.entity.b(EnumHand.MAIN_HAND);
            this.entity.attackEntity(target);
        }
    }

    /**
     * Reach is (2 × own width)² plus the target's width. With both widths at 0.6 this gives 1.2 ×
     * 1.2 + 0.6 = 2.04.
     */
    protected double a(EntityLiving target) {
        return (entity.getWidth() * 2.0F * (entity.getWidth() * 2.0F) + target.getWidth());
    }
}
