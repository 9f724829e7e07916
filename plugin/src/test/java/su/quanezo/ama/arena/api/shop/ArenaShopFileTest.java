/*
 * Checks that an arena's shop.yml round-trips: products load in the order their keys were written,
 * each product field is read back, and saving writes only what the in-memory manager holds. The
 * test writes the file through JYML and restarts the StandIn harness so the plugin reloads it. It
 * then inspects the manager, changes it, saves it and rereads the YAML. A second restart confirms
 * the saved file loads the same way. An arena written with no shop file is expected to end up with
 * one holding a single sample-1 product.
 */
package su.quanezo.ama.arena.api.shop;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.util.List;
import java.util.Set;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import su.nexmedia.engine.config.api.JYML;
import su.quanezo.ama.AMA;
import su.quanezo.ama.StandIn;

class ArenaShopFileTest {

    /**
     * Looks up the pit arena afresh on each call, so after a restart it reaches the reloaded
     * manager rather than one obtained before it.
     */
    static ArenaShopManager shop() {
        return AMA.getInstance().getArenaManager().getArenaById("pit").getConfig().getShopManager();
    }

    @Test
    void loadsInFileOrderAndSavesWhatIsInMemory(@TempDir File dir) throws Exception {
        try (StandIn s = new StandIn(dir)) {
            s.write("arenas/pit/config.yml", "name: Pit\n");
            s.write("arenas/bare/config.yml", "name: Bare\n");
            JYML y = new JYML(s.file("arenas/pit/shop.yml"));
            y.set("settings.lock-in-wave", true);
            // The ids are written in non-alphabetical order so the order assertion can tell file
            // order from sorted order; zeta's price of 5 is overwritten to 40 just below.
            for (String id : List.of("zeta", "alpha", "mid")) y.set("items." + id + ".price", 5);
            String p = "items.zeta.";
            y.set(p + "price", 40);
            y.set(p + "unlock-triggers.a.on-wave-start", "3");
            y.set(p + "unlock-triggers.b.on-score-amount", "100");
            y.set(p + "kit-requirements", List.of("archer"));
            y.set(p + "preview.material", "APPLE");
            y.set(p + "preview.name", "&aZeta");
            y.set(p + "commands", List.of("[CONSOLE] heal %player%"));
            y.setItemList64(p + "items", List.of(new ItemStack(Material.GOLDEN_APPLE, 2)));
            y.save();
            s.restart();

            ArenaShopManager shop = shop();
            assertEquals(List.of("zeta", "alpha", "mid"), shop.getProducts().stream().map(ArenaShopItem::getId).toList());
            assertTrue(shop.isLockInWave() && !shop.isHideOtherKitItems());
            // zeta is taken as the first element, which matches the load order asserted above.
            ArenaShopItem zeta = shop.getProducts().iterator().next();
            assertEquals(40, zeta.getPrice());
            assertEquals(2, zeta.getUnlockTriggers().size());
            assertEquals(Set.of("archer"), zeta.getKitRequirements());
            assertEquals(Material.APPLE, zeta.getPreview().getType());
            // The & colour code in the configured name is expected to come back translated to §.
            assertEquals("§aZeta", zeta.getPreview().getItemMeta().getDisplayName());
            assertEquals(List.of("[CONSOLE] heal %player%"), zeta.getCommands());
            assertEquals(List.of(Material.GOLDEN_APPLE, 2), List.of(zeta.getItems().get(0).getType(), zeta.getItems().get(0).getAmount()));

            // The collection returned by getProducts is changed directly; the save below is
            // expected to write that change.
            shop.getProducts().removeIf(i -> i.getId().equals("alpha"));
            shop.setHideOtherKitItems(true);
            shop.save();
            y = new JYML(s.file("arenas/pit/shop.yml"));
            assertEquals(Set.of("zeta", "mid"), y.getSection("items"));
            assertTrue(y.getBoolean("settings.hide-other-kit-items") && y.getBoolean("settings.lock-in-wave"));
            assertEquals(Set.of("a", "b"), y.getSection("items.zeta.unlock-triggers"));
            // bare never had a shop file written, yet one holding only sample-1 is expected to
            // exist for it.
            assertEquals(Set.of("sample-1"), new JYML(s.file("arenas/bare/shop.yml")).getSection("items"));

            // After the second restart the reload must reflect the removal, and zeta's two unlock
            // triggers must survive the save.
            s.restart();
            assertEquals(List.of("zeta", "mid"), shop().getProducts().stream().map(ArenaShopItem::getId).toList());
            assertEquals(2, shop().getProducts().iterator().next().getUnlockTriggers().size());
        }
    }
}
