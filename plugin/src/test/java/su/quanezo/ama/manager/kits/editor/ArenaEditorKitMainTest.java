/*
 * Drives the kit editor through one StandIn with scripted commands, clicks, chat lines and item
 * placements, checking the printed menus, the player's inventory and kits/warrior.yml. A kit with
 * id warrior is created, edited, then reopened after restart(), so every setting must come back
 * from its file. Right-clicks then empty its lists, and a shift-right-click removes the file.
 */
package su.quanezo.ama.manager.kits.editor;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import su.quanezo.ama.StandIn;

class ArenaEditorKitMainTest {

    @Test
    void kitListAndEditorKeepEveryChange(@TempDir File dir) throws Exception {
        try (StandIn s = new StandIn(dir)) {
            assertTrue(s.run("/ama editor", "click 11", "click 42", "chat warrior").contains("10 IRON_SWORD x1 \"warrior\""));
            s.run("click 10", "click 10", "chat &6Warrior", "click 11", "chat say hi", "click 12", "chat SPEED:2",
                "click 13", "put 0 IRON_BOOTS", "click 8", "click 14", "put 5 BREAD 16", "click 53",
                "click 19", "click 20", "chat 150", "click 16", "click 21", "chat warrior");
            String inv = s.run("click 14 middle", "click 13 middle", "inv");
            assertTrue(inv.contains("boots IRON_BOOTS") && inv.contains("5 BREAD x16"), inv);
            assertTrue(s.read("kits/warrior.yml").contains("money: 150"));

            s.restart();
            String out = s.run("/ama editor", "click 11", "click 10");
            // SPEED:2 is typed but SPEED II is expected, so the level must be shown as a Roman
            // numeral.
            for (String t : new String[] {"Now: Warrior", "- say hi", "- SPEED II", "Now: Yes", "Now: 150", "Default: Yes", "- Warrior"})
                assertTrue(out.contains(t), t + "\n" + out);
            assertTrue(s.run("click 13").contains("0 IRON_BOOTS"));
            assertTrue(s.run("click 7", "click 14").contains("5 BREAD x16"));
            s.run("click 45", "click 11 right", "click 12 right");
            out = s.run("click 21 right");
            assertFalse(out.contains("- say hi") || out.contains("- SPEED") || out.contains("- Warrior"), out);
            assertTrue(s.read("kits/warrior.yml").contains("commands: []"));

            out = s.run("click 31", "click 10 shift_right");
            assertFalse(s.file("kits/warrior.yml").exists());
            // Only the text after the last Kits menu print is searched, since earlier prints in
            // the same output may still name Warrior.
            assertFalse(out.substring(out.lastIndexOf("menu \"Kits\"")).contains("Warrior"), out);
            assertTrue(s.run("click 40").contains("menu \"Editor\""));
        }
    }
}
