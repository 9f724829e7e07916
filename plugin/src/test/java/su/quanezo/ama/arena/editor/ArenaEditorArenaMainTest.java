/*
 * Walks the arena editor through commands: creating an arena from a typed id, opening each
 * sub-menu and returning with its back button, receiving the setup tools and leaving them with the
 * exit tool, and toggling the active flag, which must persist across a restart.
 */
package su.quanezo.ama.arena.editor;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import su.quanezo.ama.StandIn;

class ArenaEditorArenaMainTest {

    @Test
    void arenaListCreatesAndEditorButtonsOpenTheirMenus(@TempDir File dir) throws Exception {
        try (StandIn s = new StandIn(dir)) {
            // click 15 opens the arena list, click 42 starts creation, and the typed text becomes
            // the new arena's id.
            String out = s.run("/ama editor", "click 15", "click 42", "chat castle");
            assertTrue(out.contains("10 MAP x1 \"castle\" [Id: castle | Active: No"), out);
            assertTrue(s.file("arenas/castle/config.yml").exists());

            s.run("click 10");
            // Each row holds the button that opens a menu, the expected menu title, and the slot
            // of that menu's back button.
            String[][] opens = {{"click 10", "Arena Waves", "click 22"}, {"click 11", "Arena Shop", "click 22"},
                {"click 12", "Regions", "click 40"}, {"click 13", "Spots", "click 40"}};
            for (String[] o : opens) {
                assertTrue(s.run(o[0]).contains("menu \"" + o[1] + "\""), o[1]);
                assertTrue(s.run(o[2]).contains("menu \"Arena Editor\""), o[1]);
            }
            out = s.run("click 15", "inv");
            // click 15 in the Arena Editor hands out the setup tools, with the exit item in slot
            // 8.
            assertTrue(out.contains("2 ENDER_EYE x1 \"Arena Lobby Tool\"") && out.contains("8 BARRIER"), out);
            assertTrue(s.run("hold 8", "use right_air").contains("menu \"Arena Editor\""));
            // The toggle writes active: true to config.yml at once, before any restart.
            assertTrue(s.run("click 16").contains("16 LIME_DYE x1 \"Active: Yes\""));
            assertTrue(s.read("arenas/castle/config.yml").contains("active: true"));

            s.restart();
            assertTrue(s.run("/ama editor", "click 15").contains("\"castle\" [Id: castle | Active: Yes"));
        }
    }
}
