/*
 * Checks that refused chat input in each editor typing prompt shows its message and keeps the
 * prompt open, so the next typed value is taken. It covers a taken kit id, a non-number, an
 * unknown effect, an unknown kit and a taken arena id. It also checks that the accepted values
 * reach kits/a.yml.
 */
package su.quanezo.ama.editor;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import su.quanezo.ama.StandIn;

class ArenaEditorHandlerTest {

    /** Types bad then good input in one session: the bad one is refused with msg, the good one shows want. */
    private static void refuse(StandIn s, String bad, String msg, String good, String want) {
        // No menu may open on a refused input, since that would mean the session ended.
        String out = s.run("chat " + bad);
        assertTrue(out.contains(msg) && !out.contains("menu \""), out);
        assertTrue(s.run("chat " + good).contains(want), want);
    }

    @Test
    void refusedInputKeepsTheSessionOpen(@TempDir File dir) throws Exception {
        try (StandIn s = new StandIn(dir)) {
            // Creates kit a, then starts a second creation so that typing a again hits the taken
            // id.
            s.run("/ama editor", "click 11", "click 42", "chat a", "click 42");
            refuse(s, "a", "A kit with this id exists already.", "b", "11 IRON_SWORD x1 \"b\"");
            s.run("click 10", "click 20");
            refuse(s, "lots", "Not a number", "5", "Now: 5 |");
            s.run("click 12");
            refuse(s, "FLY:2", "Invalid Effect!", "speed", "- SPEED I |");
            s.run("click 21");
            refuse(s, "c", "Invalid Kit!", "b", "- b |");
            String kit = s.read("kits/a.yml");
            // The effect typed as speed is stored as SPEED with amplifier 0, which the menu shows
            // as SPEED I.
            assertTrue(kit.contains("money: 5") && kit.contains("- SPEED:0") && kit.contains("- b"), kit);

            s.run("/ama editor", "click 15", "click 42", "chat x", "click 42");
            refuse(s, "x", "An arena with this id exists already.", "y", "11 MAP x1 \"y\"");
        }
    }
}
