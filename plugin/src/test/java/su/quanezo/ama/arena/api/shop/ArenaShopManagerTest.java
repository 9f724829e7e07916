/*
 * Drives a purchase attempt through commands to check the order of shop refusals. A locked product
 * is refused first, then a kit mismatch, then missing money. None of these runs the product's
 * commands, takes money or records spending. It then checks that the shop does not open during a
 * wave when lock-in-wave is set, and never opens when the arena's gameplay disables the shop.
 */
package su.quanezo.ama.arena.api.shop;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import su.quanezo.ama.AMA;
import su.quanezo.ama.StandIn;

class ArenaShopManagerTest {

    @Test
    void buyChecksLockKitMoneyInOrderAndShopRefusals(@TempDir File dir) throws Exception {
        try (StandIn s = new StandIn(dir)) {
            // waves gives one next-wave condition with zero alive-mob percent; p is the shared
            // tail of each product line and closes its inline map.
            String waves = "waves: {next-wave-conditions: {a: {alive-mobs-percent: 0}}}\n", p = " preview: {material: STONE, name: P}, commands: ['[CONSOLE] say hi']}\n";
            // warrior is the default kit, so the joining player holds warrior.
            s.write("kits/warrior.yml", "default: true\n");
            s.write("arenas/pit/config.yml", waves);
            // Slots 10, 11 and 12 hold a, b and c. a unlocks on wave 9, b unlocks at once but
            // needs archer, and c unlocks at once and fits warrior but costs 100.
            s.write("arenas/pit/shop.yml", "gui: {title: Shop, size: 27, item-slots: '10,11,12'}\nitems:\n"
                + "  a: {price: 100, unlock-triggers: {t: {on-wave-start: 9}}, kit-requirements: [archer]," + p
                + "  b: {price: 100, unlock-triggers: {t: {on-wave-start: 0}}, kit-requirements: [archer]," + p
                + "  c: {price: 100, unlock-triggers: {t: {on-wave-start: 0}}, kit-requirements: [warrior]," + p);
            s.write("arenas/cave/config.yml", "name: Cave\n");
            s.write("arenas/cave/shop.yml", "settings: {lock-in-wave: true}\n");
            s.write("arenas/shut/config.yml", "gameplay: {shop-enabled: false}\n" + waves);
            s.restart();
            // The balance of 50 is below every price of 100, so only c gets as far as the money
            // check.
            String out = s.run("money 50", "/ama join pit", "/ama shop", "click 10", "click 11", "click 12");
            assertTrue(out.contains("> click 10\n[Tester] [Arena] This product is locked.\n> click 11\n[Tester] [Arena] Your kit can not buy this.\n"
                + "> click 12\n[Tester] [Arena] You need 100 coins for P."), out);
            assertFalse(out.contains("console command"));
            assertEquals(50, AMA.getInstance().getEconomy().getBalance(s.server.getPlayer()));
            // A refused purchase must not record COINS_SPENT in the stats file.
            assertFalse(s.read("data/stats.yml").contains("COINS_SPENT"));

            s.restart();
            s.run("/ama join cave");
            // The cave's next-wave conditions are cleared after joining and before the shop
            // command, the state in which the lock-in-wave refusal is expected.
            AMA.getInstance().getArenaManager().getArenaById("cave").getConfig().getWaveManager().getNextWaveConditions().clear();
            out = s.run("/ama shop");
            assertTrue(out.contains("The shop is closed during a wave.") && !out.contains("menu \""), out);
            s.restart();
            out = s.run("/ama join shut", "/ama shop");
            // shut sets shop-enabled to false; the join succeeds but no menu may open.
            assertTrue(out.contains("You joined shut.") && !out.contains("menu \""), out);
        }
    }
}
