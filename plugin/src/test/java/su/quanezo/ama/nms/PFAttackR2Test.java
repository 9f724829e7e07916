/*
 * Runs the v1_16_1 PFAttack goal under GoalTicker, passing world::doTick so the world ticks once
 * before each goal tick. The pet must not path to a dead target and must only chase one that is 10
 * blocks away. Once the target is 1 block away, the pet hits on ticks 0, 20 and 40. When the
 * target dies, the goal stops and the pet's aggression is cleared.
 */
package su.quanezo.ama.nms;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.server.v1_16_R2.EntityCreature;
import net.minecraft.server.v1_16_R2.World;
import su.quanezo.ama.nms.v1_16_1.PFAttack;

class PFAttackR2Test {

    @Test
    void chasesAndHitsOncePer20Ticks() throws Exception {
        World world = new World();
        EntityCreature pet = new EntityCreature(world) { }, target = new EntityCreature(world) { };
        pet.setPosition(0, 64, 0);
        target.setPosition(10, 64, 0);
        GoalTicker ticker = new GoalTicker(new PFAttack(pet, false), world::doTick, target::getHealth);

        // a() looks at the target at most once per 20 world ticks: at 20 and 40 there is none, at 60 it is dead.
        ticker.run(40);
        pet.setGoalTarget(target);
        target.dead = true;
        ticker.run(20);
        assertNull(pet.getNavigation().target);

        target.dead = false;
        assertEquals(List.of(), ticker.run(20));
        assertTrue(ticker.running() && pet.isAggressive());
        assertSame(target, pet.getNavigation().target);
        target.setPosition(1, 64, 0);
        assertEquals(List.of(0, 20, 40), ticker.run(60));
        assertEquals(14F, target.getHealth());

        target.dead = true;
        ticker.run(1);
        assertFalse(ticker.running() || pet.isAggressive());
        assertTrue(pet.getNavigation().m());
    }
}
