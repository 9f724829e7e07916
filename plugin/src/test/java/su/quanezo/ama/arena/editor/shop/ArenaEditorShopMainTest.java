/*
 * Creates a shop product through the arena shop editor and sets its preview from the cursor item,
 * its price, commands, kit requirement and content items. It checks the shop.yml that is written
 * and the values shown after restarts. It also checks that a duplicate product id is refused and
 * that saving the content menu again writes the slots as they now stand.
 */
package su.quanezo.ama.arena.editor.shop;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import su.quanezo.ama.StandIn;

class ArenaEditorShopMainTest {

    static void has(String text, String... parts) {
        for (String part : parts) assertTrue(text.contains(part), part + " in:\n" + text);
    }

    @Test
    void shopEditorSavesProducts(@TempDir File dir) throws Exception {
        String[] shop = {"/ama editor", "click 15", "click 10", "click 11"};
        try (StandIn s = new StandIn(dir)) {
            s.run("/ama editor", "click 15", "click 42", "chat one");
            s.run(shop);
            // click 32 starts product creation; the new product is expected to start at price 10.
            has(s.run("click 11", "click 13", "click 15", "click 32", "chat Sword"), "Id: sword | Price: 10");
            has(s.run("click 32", "chat sword"), "A product with this id exists already.");
            s.run("chat exit");
            s.run(shop);
            // The DIAMOND_SWORD on the cursor becomes the preview material, and the price prompt
            // accepts the decimal 25.5.
            s.run("click 15", "click 10", "cursor DIAMOND_SWORD", "click 10", "cursor none", "click 11", "chat 25.5", "click 13", "chat a",
                "click 13 right", "click 13", "chat say hi %player%", "click 15", "chat warrior", "click 16", "put 0 IRON_SWORD", "put 3 BREAD 5",
                "click 30");
            String yml = s.read("arenas/one/shop.yml");
            has(yml, "hide-other-kit-items: true", "lock-in-wave: true", "sword:", "price: 25.5", "- warrior", "commands:\n    - say hi %player%\n",
                "material: DIAMOND_SWORD");
            s.restart();
            has(s.run(shop), "Lock In Wave\" [Now: Yes", "Hide Other Kit Items\" [Now: Yes");
            has(s.run("click 15", "click 10"), "Now: Diamond Sword", "Now: 25.5", "[- say hi %player% |", "[- warrior |");
            // BREAD put in slot 3 shows at slot 1, so loaded items are expected to come back
            // packed with the empty slots dropped.
            has(s.run("click 16"), "0 IRON_SWORD x1", "1 BREAD x5");
            // Loaded items are saved again with what the slots hold now.
            s.run("put 5 STONE", "click 30");
            s.restart();
            s.run(shop);
            // STONE put in slot 5 comes back in slot 2 after the restart, after the two items
            // loaded before it.
            has(s.run("click 15", "click 10", "click 16"), "0 IRON_SWORD x1", "1 BREAD x5", "2 STONE x1");
        }
    }
}
