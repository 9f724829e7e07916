/*
 * Custom pathfinding goal that makes a mob walk toward its current goal target and deal melee
 * damage when close enough. a decides whether the goal runs and e performs one tick of re-pathing
 * and attacking. The fields carry the path delay, the attack cooldown and the target's last pathed
 * position from one tick to the next.
 */
package su.quanezo.ama.nms.v1_14_1;

import java.util.EnumSet;

import net.minecraft.server.v1_14_R1.DamageSource;
import net.minecraft.server.v1_14_R1.EntityInsentient;
import net.minecraft.server.v1_14_R1.EntityLiving;
import net.minecraft.server.v1_14_R1.EnumHand;
import net.minecraft.server.v1_14_R1.EnumItemSlot;
import net.minecraft.server.v1_14_R1.GenericAttributes;
import net.minecraft.server.v1_14_R1.PathfinderGoal;

public class PathfinderGoalSimpleAttack extends PathfinderGoal {
	
	protected EntityInsentient pet;
	private int attackCooldown;
	private boolean ignoreSight;
	private int pathDelay;
	private double lastTargetX;
	private double lastTargetY;
	private double lastTargetZ;
	
	public PathfinderGoalSimpleAttack(EntityInsentient entity, boolean ignoreSight) {
		this.pet = entity;
		this.ignoreSight = ignoreSight;
		this.a(EnumSet.of(PathfinderGoal.Type.MOVE, PathfinderGoal.Type.LOOK));
	}
	
	@Override
	public boolean a() {
		// The goal runs only while the mob carries no passengers and has a target that is not
		// dead.
		if (this.pet.passengers.isEmpty()) {
			return this.pet.getGoalTarget() != null && !this.pet.getGoalTarget().dead;
		}
		return false;
	}
	
	@Override
	public void e() {
		EntityLiving goalTarget = this.pet.getGoalTarget();
		if (goalTarget == null) return;
		
		double speed = this.pet.getAttributeInstance(GenericAttributes.MOVEMENT_SPEED).getValue();
		this.pet.getControllerLook().a(goalTarget, 30.0f, 30.0f);
		double distance = pet.e(goalTarget.locX, goalTarget.getBoundingBox().minY, goalTarget.locZ);
		double attackRange = this.a(goalTarget);
		this.pathDelay--;
		// Re-paths when the target is visible or sight is ignored and the delay has run out, and
		// in addition no position has been stored yet (all three zero), the target has moved at
		// least 1.0 from the stored one, or a 5% random roll passes.
		if ((this.ignoreSight || this.pet.getEntitySenses().a(goalTarget)) && 
			this.pathDelay <= 0 && (this.lastTargetX == 0.0 && this.lastTargetY == 0.0 && this.lastTargetZ == 0.0 || goalTarget.e(this.lastTargetX, this.lastTargetY, this.lastTargetZ) >= 1.0 || this.pet.getRandom().nextFloat() < 0.05f)) {
			this.lastTargetX = goalTarget.locX;
			this.lastTargetY = goalTarget.getBoundingBox().minY;
			this.lastTargetZ = goalTarget.locZ;
			// The delay is 4 to 10 ticks, plus 10 when distance exceeds 1024 or 5 when it exceeds
			// 256, plus 15 more if navigation fails.
			this.pathDelay = 4 + this.pet.getRandom().nextInt(7);
			if (distance > 1024.0) {
				this.pathDelay += 10;
			}
			else if (distance > 256.0) {
				this.pathDelay += 5;
			}
			
			this.pet.a(goalTarget, 30.0f, 30.0f);
			if (!this.pet.getNavigation().a(goalTarget, speed)) {
				this.pathDelay += 15;
			}
		}

		this.attackCooldown = Math.max(this.attackCooldown - 1, 0);
		// A hit resets the cooldown to 20, so attacks land at most once per 20 calls of e.
		if (distance <= attackRange && this.attackCooldown <= 0) {
			this.attackCooldown = 20;
			if (this.pet.getEquipment(EnumItemSlot.MAINHAND) != null) {
				this.pet.a(EnumHand.MAIN_HAND);
			}
			
			this.pet.getGoalTarget().damageEntity(DamageSource.mobAttack(this.pet), (float) this.pet.getAttributeInstance(GenericAttributes.ATTACK_DAMAGE).getValue());
		}
		this.pet.a(goalTarget, 30.0f, 30.0f);
	}

	/**
	 * For a pet of width 0.6 and a target of width 0.6 this gives 1.2 * 1.2 + 0.6 = 2.04, the
	 * value compared with distance.
	 */
	protected double a(EntityLiving entityLiving) {
		return this.pet.getWidth() * 2.0f * (this.pet.getWidth() * 2.0f) + entityLiving.getWidth();
	}
}
