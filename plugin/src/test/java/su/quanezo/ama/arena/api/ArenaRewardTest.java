/*
 * Checks that ArenaReward.give puts its items into the inventory before it runs its commands, and
 * that the commands run in list order with %player% replaced.
 */
package su.quanezo.ama.arena.api;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_14_R1.CraftWorld;
import org.bukkit.craftbukkit.v1_14_R1.entity.CraftPlayer;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class ArenaRewardTest {

    @Test
    void giveAddsItemsThenRunsCommands() {
        List<String> ran = new ArrayList<>();
        // performCommand is overridden to record each command together with the inventory contents
        // at the moment it runs.
        CraftPlayer p = new CraftPlayer("Tester", new Location(new CraftWorld("world"), 0, 64, 0)) {
            @Override
            public boolean performCommand(String cmd) {
                // Each command with what the inventory held when it ran.
                ran.add(cmd + " " + Arrays.stream(this.getInventory().getContents()).filter(Objects::nonNull)
                    .map(i -> i.getType() + "x" + i.getAmount()).toList());
                return true;
            }
        };
        ArenaReward reward = new ArenaReward(0, 1, 0, -1, new int[0], "&6Prize", false, 50D,
            List.of("kit %player%", "spawn"), List.of(new ItemStack(Material.DIAMOND, 2), new ItemStack(Material.BREAD)));

        reward.give(p);
        // The first command already sees both stacks, which shows the items were added before any
        // command ran.
        assertEquals(List.of("kit Tester [DIAMONDx2, BREADx1]", "spawn [DIAMONDx2, BREADx1]"), ran);
    }
}
