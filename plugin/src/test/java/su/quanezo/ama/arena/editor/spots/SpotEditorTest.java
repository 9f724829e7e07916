/*
 * Renames an arena spot by typing in the spot editor and checks that the file holds the
 * colour-coded name, that the lore shows it without the code, and that the new name loads after a
 * restart.
 */
package su.quanezo.ama.arena.editor.spots;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import su.quanezo.ama.StandIn;

class SpotEditorTest {

    @Test
    void spotRenamedByTyping(@TempDir File dir) throws Exception {
        try (StandIn s = new StandIn(dir)) {
            s.write("arenas/one/config.yml", "name: one\n");
            s.write("arenas/one/spots/door.yml", "name: Door\n");
            s.restart();
            String out = s.run("/ama editor", "click 15", "click 10", "click 13", "click 10");
            assertTrue(out.contains("10 OAK_SIGN x1 \"Door\" [Id: door") && out.contains("[Now: Door | Id: door | File: door.yml"), out);
            out = s.run("click 13", "chat &eFront Door");
            assertTrue(out.contains("[Now: Front Door |"), out);
            // trim drops the trailing newline, and the whole file must be that single name line,
            // so no other key may be written.
            assertEquals("name: '&eFront Door'", s.read("arenas/one/spots/door.yml").trim());
            s.restart();
            out = s.run("/ama editor", "click 15", "click 10", "click 13");
            assertTrue(out.contains("10 OAK_SIGN x1 \"Front Door\" [Id: door"), out);
        }
    }
}
