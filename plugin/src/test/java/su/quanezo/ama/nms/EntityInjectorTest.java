/*
 * Checks that starting the plugin once through StandIn fills EntityInjector's static registry.
 * After that, spawnEntity builds the matching server entity for a registered Bukkit type and adds
 * it to the world, and returns null for an unregistered one. Because the registry is static, the
 * test first empties its mobs and types maps by reflection. Closing StandIn at once shows the
 * registry stays filled after close.
 */
package su.quanezo.ama.nms;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.server.v1_14_R1.Entity;
import net.minecraft.server.v1_14_R1.EntityMushroomCow;
import net.minecraft.server.v1_14_R1.EntitySnowman;
import net.minecraft.server.v1_14_R1.WorldServer;
import su.quanezo.ama.StandIn;
import su.quanezo.ama.nms.v1_14_1.EntityInjector;

class EntityInjectorTest {

    @Test
    void spawnsRegisteredTypesOnceThePluginStarts(@TempDir File dir) throws Exception {
        for (String map : new String[] {"mobs", "types"}) { // filled by an earlier test's start otherwise
            var field = EntityInjector.class.getDeclaredField(map);
            field.setAccessible(true);
            ((Map<?, ?>) field.get(null)).clear();
        }
        new StandIn(dir).close();
        WorldServer world = new WorldServer();
        assertTrue(EntityInjector.contains(EntityType.SNOWMAN));
        assertFalse(EntityInjector.contains(EntityType.ZOMBIE));

        Entity cow = EntityInjector.spawnEntity(EntityType.MUSHROOM_COW, world, new Location(null, 1.5, 64, -2, 90F, 10F));
        Entity golem = EntityInjector.spawnEntity(EntityType.SNOWMAN, world, new Location(null, 0, 70, 0));
        assertInstanceOf(EntityMushroomCow.class, cow);
        assertInstanceOf(EntitySnowman.class, golem);
        assertEquals(List.of(cow, golem), world.entities);
        // The exact coordinates and angles must survive, since a block-centred spawn would give z
        // -1.5 and yaw 0.
        assertArrayEquals(new double[] {1.5, 64, -2, 90, 10}, new double[] {cow.locX, cow.locY, cow.locZ, cow.yaw, cow.pitch});

        assertNull(EntityInjector.spawnEntity(EntityType.ZOMBIE, world, new Location(null, 0, 64, 0)));
    }
}
