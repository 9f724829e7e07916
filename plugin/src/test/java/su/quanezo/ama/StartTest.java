/*
 * Runs the plug-in end to end on hand-written arena, shop, region, spot and kit files. After a
 * restart loads them, it drives the editor by clicks and checks the listings printed. It then
 * checks the defaults written back into the files, the command help, an unknown sub-command, and
 * the permission denial once the player is no longer op.
 */
package su.quanezo.ama;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StartTest {

    @Test
    void enablesLoadsHandWrittenFilesAndAnswersCommands(@TempDir File dir) throws Exception {
        try (StandIn s = new StandIn(dir)) {
            s.write("arenas/pit/config.yml", "name: '&cThe Pit'\nactive: true\nwaves: {delay: {first: 5}}\n");
            s.write("arenas/pit/shop.yml", "items:\n  bread: {price: 25, preview: {material: BREAD, name: '&eBread'}}\n");
            s.write("arenas/pit/regions/north.yml", "name: '&aNorth'\nactive: true\n");
            s.write("arenas/pit/spots/fountain.yml", "name: '&bFountain'\n");
            s.write("kits/archer.yml", "name: '&aArcher'\nicon: {material: BOW}\n");
            // The files are written after the first start, so a restart is needed for them to be
            // loaded.
            s.restart();

            // Each click names a slot in whichever menu is open at that moment.
            String out = s.run("/ama editor", "click 15", "click 10", "click 12", "click 40", "click 13", "click 40",
                "click 11", "click 15", "click 31", "click 22", "click 22", "click 40", "click 11");
            for (String seen : new String[] {"\"The Pit\" [Id: pit | Active: Yes", "\"North\" [Id: north", "\"Fountain\" [Id: fountain",
                "BREAD x1 \"Bread\"", "BOW x1 \"Archer\""}) assertTrue(out.contains(seen), seen + "\n" + out);

            String cfg = s.read("arenas/pit/config.yml"), shop = s.read("arenas/pit/shop.yml");
            // The hand-written first: 5 survives, while missing keys such as default: 10, the
            // sample-1 condition and kits-enabled are filled in and saved.
            assertTrue(cfg.contains("first: 5") && cfg.contains("default: 10") && cfg.contains("sample-1") && cfg.contains("exp-level: 0")
                && cfg.contains("kits-enabled: true") && cfg.contains("zombie"), cfg);
            // The shop gains a default title but no sample item, because it already has items.
            assertTrue(shop.contains("title: Arena Shop") && shop.contains("bread:") && !shop.contains("sample-1"), shop);

            out = s.run("/ama");
            for (String sub : new String[] {"stats", "hologram", "editor", "join <arena>", "shop"}) assertTrue(out.contains("/ama " + sub), out);
            assertTrue(s.run("/ama fly").contains("Unknown sub-command 'fly'"));
            // Without op the editor command must be refused before any menu opens.
            s.server.getPlayer().setOp(false);
            out = s.run("/ama editor");
            assertTrue(out.contains("permission") && !out.contains("menu"), out);
        }
    }
}
