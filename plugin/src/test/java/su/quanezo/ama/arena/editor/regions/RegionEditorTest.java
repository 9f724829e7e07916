/*
 * Edits a region of arena one through the editor menus. It checks that typed values reach the
 * region file and the arena's default-region setting, survive a restart and show in the lore. It
 * also checks how the active button's look follows the region's problems. A wave id already used
 * in the region must be refused without being saved. Each test writes the arena and region files
 * first, then restarts the harness so the plugin loads them.
 */
package su.quanezo.ama.arena.editor.regions;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import su.quanezo.ama.StandIn;

class RegionEditorTest {

    /**
     * Command path from the editor to the first region's editor: arena list, first arena, regions,
     * first region.
     */
    static final String[] OPEN = {"/ama editor", "click 15", "click 10", "click 12", "click 10"};
    static final String R = "arenas/one/regions/hall.yml";

    /**
     * Writes the arena config and the given region YAML, then restarts so both are loaded before
     * any menu opens.
     */
    static StandIn start(File dir, String region) throws Exception {
        StandIn s = new StandIn(dir);
        s.write("arenas/one/config.yml", "name: one\n");
        s.write(R, region);
        s.restart();
        return s;
    }

    @Test
    void regionAndWaveEditedByTypingLandInFiles(@TempDir File dir) throws Exception {
        try (StandIn s = start(dir, "name: Hall\n")) {
            assertTrue(s.run(OPEN).contains("\"Name\" [Now: Hall | File: hall.yml"));
            // This chain renames the region, marks it default, creates wave boss and then sets its
            // fields one after another.
            String out = s.run("click 10", "chat &aBig Hall", "click 15", "click 13", "click 42", "chat Boss", "click 10",
                "click 10", "chat default", "click 11", "chat S1", "click 13", "chat 5", "click 14", "chat 3",
                "click 15 left", "chat 2", "click 15 right", "chat 20", "click 15 middle", "chat 4,8");
            assertTrue(out.contains("\"Name\" [Now: Big Hall") && out.contains("\"Default Region: Yes\""), out);
            assertTrue(out.contains("\"boss\" [Arena wave: boss"), out);
            String r = s.read(R);
            // The colour code stays raw in the file, and the typed S1 is stored lowercased as s1.
            assertTrue(r.contains("name: '&aBig Hall'") && r.contains("wave-id: default") && r.contains("- s1")
                && r.contains("priority: 5") && r.contains("interval: 3") && r.contains("wave-start: 2")
                && r.contains("wave-end: 20") && r.contains("wave-skip: 4,8"), r);
            // Marking hall as default is written to the arena's config, not to the region file.
            assertTrue(s.read("arenas/one/config.yml").contains("default: hall"));
            s.restart();
            out = s.run(OPEN);
            assertTrue(out.contains("\"Default Region: Yes\""), out);
            out = s.run("click 13", "click 10");
            assertTrue(out.contains("[Id: boss | Now: default") && out.contains("[- s1 |") && out.contains("[Now: 5 |")
                && out.contains("[Now: 3 |") && out.contains("[Start: 2 | End: 20 | Skip: [4, 8]"), out);
        }
    }

    @Test
    void activeFramesFollowProblems(@TempDir File dir) throws Exception {
        // One point serves as both corners and spawner 1, so bounds and spawners are set and only
        // waves are missing.
        String pt = "world,1.0,64.0,1.0,0.0,0.0";
        try (StandIn s = start(dir, "bounds: {first: '" + pt + "', second: '" + pt + "'}\nspawners: {'1': '" + pt + "'}\n")) {
            assertTrue(s.run(OPEN).contains("16 GRAY_DYE x1 \"Active: No\""));
            String out = s.run("click 16");
            // With no waves the toggle still writes active: true, but the button shows Not Ready
            // and lists the problem.
            assertTrue(out.contains("16 RED_DYE x1 \"Active: Not Ready\" [- No waves set! | Click: toggle]"), out);
            assertTrue(s.read(R).contains("active: true"));
            // Adding wave w removes the last problem, so the same active region now shows Yes.
            out = s.run("click 13", "click 42", "chat w", "click 40");
            assertTrue(out.contains("16 LIME_DYE x1 \"Active: Yes\" [Click: toggle]"), out);
        }
    }

    @Test
    void takenWaveIdIsRefused(@TempDir File dir) throws Exception {
        // The region already holds wave key w with wave-id boss; typing &eW is expected to clash
        // with that key.
        try (StandIn s = start(dir, "waves: {w: {wave-id: boss}}\n")) {
            s.run(OPEN);
            String out = s.run("click 13", "click 42", "chat &eW");
            assertTrue(out.contains("A wave with this id exists already."), out);
            // exit ends the typing session, and the refused id must not appear in the file.
            s.run("chat exit");
            String r = s.read(R);
            assertFalse(r.contains("wave-id: w"), r);
        }
    }
}
