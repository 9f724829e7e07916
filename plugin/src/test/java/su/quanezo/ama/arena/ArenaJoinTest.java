/*
 * Checks arena joining from hand-written kit, arena and shop files. The join requirements are
 * tested in order: money first, then level. It then covers buying a shop item with too few and
 * with enough coins, and the wave-based unlock of a kit-restricted item that sits on the shop's
 * second page.
 */
package su.quanezo.ama.arena;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import su.nexmedia.engine.config.api.JYML;
import su.quanezo.ama.AMA;
import su.quanezo.ama.StandIn;

class ArenaJoinTest {

    @Test
    void joinTickShopAndBuy(@TempDir File dir) throws Exception {
        try (StandIn s = new StandIn(dir)) {
            s.write("kits/warrior.yml", "default: true\n");
            s.write("arenas/pit/config.yml", "name: Pit\njoin-requirements: {money: 10, exp-level: 2}\n"
                + "waves: {delay: {first: 3, default: 5}, next-wave-conditions: {a: {alive-mobs-percent: 0}}}\n");
            s.write("arenas/pit/shop.yml", "gui: {title: Shop, size: 27, item-slots: '10', content: {next: {material: ARROW, slots: '17', type: NEXT}}}\nitems:\n"
                + "  apple: {price: 50, unlock-triggers: {t: {on-wave-start: 0}}, preview: {material: GOLDEN_APPLE, name: Apple}, commands: ['[CONSOLE] heal %player%']}\n"
                + "  sword: {price: 5, unlock-triggers: {t: {on-wave-start: 2}}, kit-requirements: [warrior], preview: {material: IRON_SWORD, name: Sword}}\n");
            JYML shop = new JYML(s.file("arenas/pit/shop.yml"));
            // The item list is written through JYML rather than as hand-written text.
            shop.setItemList64("items.apple.items", List.of(new ItemStack(Material.GOLDEN_APPLE, 2)));
            shop.save();
            s.restart();

            assertTrue(s.run("/ama join nope").contains("No arena with id nope."));
            assertTrue(s.run("/ama shop").contains("You are not in a running game."));
            // With 0 coins the money requirement of 10 fails first, and with 15 coins the level 2
            // requirement fails next.
            assertTrue(s.run("money 0", "/ama join pit").contains("You need 10 coins to join."));
            assertTrue(s.run("money 15", "/ama join pit").contains("You need level 2 to join."));
            assertTrue(s.run("level 2", "/ama join pit").contains("You joined Pit."));
            String out = s.run("/ama shop", "click 10");
            // Slot 10 is the only item slot, so it holds Apple on page one, which cannot be bought
            // with the coins at hand.
            assertTrue(out.contains("\"Apple\" [ | Price: 50 | Unlocked: Yes") && out.contains("You need 50 coins for Apple."), out);
            out = s.run("money 60", "click 10", "inv");
            // The purchase runs the command with %player% replaced by Tester and gives the two
            // golden apples.
            assertTrue(out.contains("console command: heal Tester") && out.contains("Bought Apple for 50 coins.") && out.contains("GOLDEN_APPLE x2"), out);
            // 60 coins minus the price of 50 leaves 10.
            assertEquals(10, AMA.getInstance().getEconomy().getBalance(s.server.getPlayer()));
            assertTrue(s.read("data/stats.yml").contains("COINS_SPENT: 50"));

            // Slot 17 is the NEXT button, which leads to Sword on page two. Sword unlocks on wave
            // 2, which has not started by tick 140.
            assertTrue(s.run("tick 140", "/ama shop", "click 17").contains("\"Sword\" [ | Price: 5 | Unlocked: No"));
            // Twenty more ticks reach wave 2, so Sword unlocks and can be bought.
            out = s.run("tick 20", "/ama shop", "click 17", "click 10");
            assertTrue(out.contains("Unlocked: Yes") && out.contains("Bought Sword for 5 coins."), out);
        }
    }
}
