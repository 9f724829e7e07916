/*
 * Runs both v1_14_1 attack goals through one scenario, chaseAndHit, ticked by GoalTicker with an
 * empty world tick. An iron golem with attack damage 3 gets a villager as its target. While the
 * target is dead the goal must not start, and while it is 10 blocks away the goal only paths to
 * it. Once the target is 1 block away, the golem hits on ticks 0, 20 and 40 of the next 60.
 */
package su.quanezo.ama.nms;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.function.BiFunction;

import org.junit.jupiter.api.Test;

import net.minecraft.server.v1_14_R1.*;
import su.quanezo.ama.nms.v1_14_1.PathFinderTargetAttack;
import su.quanezo.ama.nms.v1_14_1.PathfinderGoalSimpleAttack;

class AttackGoalTest {

    @Test
    void pathFinderTargetAttack() throws Exception {
        this.chaseAndHit(PathFinderTargetAttack::new);
    }

    @Test
    void pathfinderGoalSimpleAttack() throws Exception {
        this.chaseAndHit(PathfinderGoalSimpleAttack::new);
    }

    private void chaseAndHit(BiFunction<EntityInsentient, Boolean, PathfinderGoal> goal) throws Exception {
        WorldServer world = new WorldServer();
        EntityInsentient pet = new EntityIronGolem(EntityTypes.IRON_GOLEM, world);
        EntityVillager target = new EntityVillager(EntityTypes.VILLAGER, world);
        pet.getAttributeInstance(GenericAttributes.ATTACK_DAMAGE).setValue(3);
        pet.setLocation(0, 64, 0, 0, 0);
        target.setLocation(10, 64, 0, 0, 0);
        GoalTicker ticker = new GoalTicker(goal.apply(pet, false), () -> { }, target::getHealth);

        ticker.run(5);
        pet.setGoalTarget(target);
        target.dead = true;
        ticker.run(5);
        assertFalse(ticker.running());
        assertNull(pet.getNavigation().target);

        target.dead = false;
        assertEquals(List.of(), ticker.run(20));
        assertSame(target, pet.getNavigation().target);
        target.locX = 1;
        assertEquals(List.of(0, 20, 40), ticker.run(60));
        // Three hits of 3 take the starting 20 health down to 11.
        assertEquals(11F, target.getHealth());

        target.dead = true;
        ticker.run(1);
        assertFalse(ticker.running());
    }
}
