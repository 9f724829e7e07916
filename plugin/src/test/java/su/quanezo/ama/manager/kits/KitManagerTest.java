/*
 * Follows a kit through the kit manager: create with an id check that ignores case, set every
 * field, save, reload by restarting and compare each field, then delete and confirm that the file
 * and the loaded kit stay gone across a restart.
 */
package su.quanezo.ama.manager.kits;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.util.List;
import java.util.Set;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import su.quanezo.ama.AMA;
import su.quanezo.ama.StandIn;

class KitManagerTest {

    @Test
    void createSaveReloadDelete(@TempDir File dir) throws Exception {
        try (StandIn s = new StandIn(dir)) {
            KitManager km = AMA.getInstance().getKitManager();
            // Archer is stored under the id archer, so a second create with the lowercase id is
            // refused.
            assertTrue(km.create("Archer"));
            assertFalse(km.create("archer"));
            assertTrue(s.file("kits/archer.yml").isFile());

            ArenaKit kit = km.getKitById("archer");
            kit.setName("&aBow Man");
            kit.getContentCommands().add("[CONSOLE] say hi");
            // Amplifier 1 must come back as 1 after the reload.
            kit.getContentPotions().add(new PotionEffect(PotionEffectType.SPEED, Integer.MAX_VALUE, 1));
            // Armour and item contents are arrays indexed by slot; indices 3 and 5 are checked
            // after the reload.
            kit.getContentArmor()[3] = new ItemStack(Material.IRON_HELMET);
            kit.getContentItems()[5] = new ItemStack(Material.ARROW, 16);
            kit.setRequirementMoney(30);
            kit.setRequirementPermission(true);
            kit.getRequirementKits().add("knight");
            kit.setDefault(true);
            km.save(kit);

            s.restart();
            // The manager is looked up again after the restart rather than reusing km.
            km = AMA.getInstance().getKitManager();
            kit = km.getKitById("archer");
            assertEquals("§aBow Man", kit.getName());
            assertEquals(List.of("[CONSOLE] say hi"), kit.getContentCommands());
            PotionEffect pe = kit.getContentPotions().get(0);
            assertEquals(List.of(PotionEffectType.SPEED, 1), List.of(pe.getType(), pe.getAmplifier()));
            assertEquals(Material.IRON_HELMET, kit.getContentArmor()[3].getType());
            assertEquals(16, kit.getContentItems()[5].getAmount());
            assertEquals(30, kit.getRequirementMoney());
            assertTrue(kit.getRequirementPermission() && kit.isDefault());
            assertEquals(Set.of("knight"), kit.getRequirementKits());
            // The kit marked default must be the very object getDefaultKit returns.
            assertSame(kit, km.getDefaultKit());

            km.delete(kit);
            assertNull(km.getKitById("archer"));
            assertFalse(s.file("kits/archer.yml").exists());
            s.restart();
            // With the file deleted, no kit loads after the restart.
            assertTrue(AMA.getInstance().getKitManager().getKitIds().isEmpty());
        }
    }
}
