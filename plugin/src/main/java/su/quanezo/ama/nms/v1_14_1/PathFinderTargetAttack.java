package su.quanezo.ama.nms.v1_14_1;

import java.util.EnumSet;

import net.minecraft.server.v1_14_R1.DamageSource;
import net.minecraft.server.v1_14_R1.EntityInsentient;
import net.minecraft.server.v1_14_R1.EntityLiving;
import net.minecraft.server.v1_14_R1.EnumHand;
import net.minecraft.server.v1_14_R1.EnumItemSlot;
import net.minecraft.server.v1_14_R1.GenericAttributes;
import net.minecraft.server.v1_14_R1.PathfinderGoal;

/**
 * Goal that chases the pet's current goal target and hits it in melee. It re-paths from time to
 * time and uses a fixed attack cooldown.
 */
public class PathFinderTargetAttack extends PathfinderGoal {

    protected EntityInsentient pet;
    private int attackCooldown;
    private boolean alwaysTrack;
    private int pathDelay;
    private double targetX;
    private double targetY;
    private double targetZ;

    public PathFinderTargetAttack(EntityInsentient pet, boolean alwaysTrack) {
        this.pet = pet;
        this.alwaysTrack = alwaysTrack;      //should we track the target even when we can't see it?
        a(EnumSet.of(PathfinderGoal.Type.MOVE, PathfinderGoal.Type.LOOK));
    }

    public void e() {
        EntityLiving targetEntity = pet.getGoalTarget();
        if (targetEntity == null) {
            return;
        }                                 //if we have no target, exit
        double moveSpeed = pet.getAttributeInstance(GenericAttributes.MOVEMENT_SPEED).getValue(); //our movement speed
        pet.getControllerLook().a(targetEntity, 30.0F, 30.0F); //the pet stares at it's target (kinda creepy usually)
        double distanceToEnemy = pet.e(targetEntity.locX, targetEntity.getBoundingBox().minY, targetEntity.locZ); //get the distance from us to our target
        double attackRange = a(targetEntity);        //how close do we need to be?
        --pathDelay;//count down the pathfinder delay
        //if we should keep track of it even if we lose it OR if we can see it then try to path to it
        if ((this.alwaysTrack || pet.getEntitySenses().a(targetEntity)) && pathDelay <= 0 &&                                //our pathdelay should be 0 for pathfinding
                (targetX == 0.0D && targetY == 0.0D && targetZ == 0.0D ||               //if we have no previous enemy...
                        targetEntity.e(targetX, targetY, targetZ) >= 1.0D ||                //OR if our enemy has moved more than 1.0D
                        pet.getRandom().nextFloat() < 0.05F)                //OR at random 5% of the time
        ) {
            // Later calls compare against this stored position for the 1.0 movement test.
            targetX = targetEntity.locX;      //record new target positions
            targetY = targetEntity.getBoundingBox().minY;
            targetZ = targetEntity.locZ;
            // The base delay is 4 to 10 calls. A far target adds 10 or 5 and a failed path adds
            // 15, so the longest wait is 10 + 10 + 15 = 35.
            pathDelay = 4 + pet.getRandom().nextInt(7); //delay more pathfinding
            if (distanceToEnemy > 1024.0D) {
                pathDelay += 10;     //if we are really far away then delay longer
            } else if (distanceToEnemy > 256.0D) {
                pathDelay += 5;                         //if we are kinda far away then delay less
            }
            pet.a(targetEntity, 30.0F, 30.0F);
            if (!pet.getNavigation().a(targetEntity, moveSpeed)) //try to tell the NMS pathfinder to do it's job
            {
                pathDelay += 15;            //if we can't find a path then delay again, longer this time
            }
        }
        // The cooldown never drops below 0, so the first call in range can already hit.
        attackCooldown = Math.max(attackCooldown - 1, 0);         //cooldown our attack

        if (distanceToEnemy <= attackRange && attackCooldown <= 0) {             //if we are close enough to attack and our cooldown is over...
            // Hits land at most once every 20 calls of e().
            attackCooldown = 20;                    //then re-cooldown the attack
            // The swing happens only when the main-hand slot is non-null. Damage is dealt either
            // way, taken from the ATTACK_DAMAGE attribute.
            if (pet.getEquipment(EnumItemSlot.MAINHAND) != null) {
                pet.a(EnumHand.MAIN_HAND);//if we have a weapon, swing it
            }
            pet.getGoalTarget().damageEntity(DamageSource.mobAttack(pet), (float) pet.getAttributeInstance(GenericAttributes.ATTACK_DAMAGE).getValue());//attack
        }
        pet.a(targetEntity, 30.0F, 30.0F); //stare threateningly
    }

    public boolean a() //this method is used by NMS to determine whether or not we should run
    {
        // Mobs that carry passengers never run this goal.
        if (pet.passengers.isEmpty() && pet.getGoalTarget() != null && !pet.getGoalTarget().dead) {
            return true;            //if we currently have an enemy target (dead targets dont count) then we should run
        } else {
            return false;
        }
    }

    protected double a(EntityLiving target) //used internally by us to get the pathfinder goal's range from the enemy
    {
        // For pet and target widths of 0.6 the range is 1.2 * 1.2 + 0.6 = 2.04.
        return (pet.getWidth() * 2.0F * (pet.getWidth() * 2.0F) + target.getWidth());
    }
}
