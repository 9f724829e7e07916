/*
 * Exercises the arena and region setup tools. Items handed out on starting setup set lobby, leave,
 * spectate, region corners and spawners when used on blocks or in the air. They show markers in
 * the world and write locations to the config and region files. Each test checks that every marker
 * entity spawned is destroyed again. It also checks that the player's own three diamonds placed by
 * start come back, whether setup ends by the exit tool or by quitting, or is refused because the
 * arena or region is active.
 */
package su.quanezo.ama.arena.setup;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import su.quanezo.ama.StandIn;

class ArenaSetupTest {

    /**
     * Command path to the Arena Editor of arena one.
     */
    static final String[] ARENA = {"/ama editor", "click 15", "click 10"};
    static final String C = "arenas/one/config.yml", R = "arenas/one/regions/hall.yml";

    /**
     * Writes the arena and region files, restarts to load them, and puts 3 diamonds in slot 0 as
     * the inventory that setup must give back.
     */
    static StandIn start(File dir, String config, String region) throws Exception {
        StandIn s = new StandIn(dir);
        s.write(C, config);
        s.write(R, region);
        s.restart();
        s.run("put 0 DIAMOND 3");
        return s;
    }

    /**
     * Collects the first group of every match of regex into a sorted set, so spawn and destroy ids
     * can be compared whatever their order.
     */
    static Set<String> ids(String out, String regex) {
        Set<String> set = new TreeSet<>();
        for (Matcher m = Pattern.compile(regex).matcher(out); m.find(); ) set.add(m.group(1));
        return set;
    }

    /**
     * The listing must end with the held slot and exactly the diamond line, so no setup tool is
     * left behind.
     */
    static void assertGivenBack(StandIn s) {
        String inv = s.run("inv");
        assertTrue(inv.matches("(?s).*held slot \\d\n  0 DIAMOND x3 \"\""), inv);
    }

    @Test
    void arenaToolsSetLocationsWithMarkers(@TempDir File dir) throws Exception {
        try (StandIn s = start(dir, "name: one\n", "name: hall\n")) {
            s.run(ARENA);
            // The lobby is set at 5 65 5; leave and spectate are both set at 9 65 9, one from a
            // block click and one from an air click.
            String out = s.run("click 15", "inv", "tp 5 65 5", "hold 2", "use right_block", "tp 9 65 9", "hold 4",
                "use right_block", "hold 6", "use right_air");
            assertTrue(out.contains("2 ENDER_EYE x1 \"Arena Lobby Tool\"") && out.contains("8 BARRIER x1 \"Arena Exit Tool\""), out);
            assertTrue(out.contains("Lobby of one set.") && out.contains("Spectate point of one set."), out);
            assertTrue(out.contains("name '§a« Lobby Location »'") && out.contains("name '§b« Spectate Location »'"), out);
            String exit = s.run("hold 8", "use right_air");
            // The editor menu must open only after the last marker is destroyed.
            assertTrue(exit.indexOf("menu \"Arena Editor\"") > exit.lastIndexOf("destroy"), exit);
            // Every spawned marker id must also appear as destroyed.
            assertEquals(ids(out + exit, "spawn \\w+ #(\\d+)"), ids(out + exit, "destroy #(\\d+)"));
            assertGivenBack(s);
            String c = s.read(C);
            assertTrue(c.contains("lobby: world,5.0,65.0,5.0") && c.contains("leave: world,9.0,65.0,9.0")
                && c.contains("spectate: world,9.0,65.0,9.0"), c);
            s.restart();
            s.run(ARENA);
            out = s.run("click 15");
            // After the restart the lobby marker spawns at the block centre, 5.5 65.0 5.5, from
            // the saved 5.0 65.0 5.0.
            assertTrue(out.matches("(?s).*spawn ArmorStand #\\d+ at 5.5 65.0 5.5.*") && out.contains("Spectate Location"), out);
        }
    }

    @Test
    void regionToolsSetCornersAndSpawners(@TempDir File dir) throws Exception {
        try (StandIn s = start(dir, "name: one\n", "name: hall\n")) {
            s.run(ARENA);
            // The slot 2 tool sets the corners; the slot 4 tool adds spawner 1 at 6 65 6 and
            // spawner 2 at 2 65 2, then a left click removes spawner 2.
            String out = s.run("click 12", "click 10", "click 11", "hold 2", "tp 2 65 2", "use left_block", "tp 6 65 6",
                "use right_block", "hold 4", "use right_block", "tp 2 65 2", "use right_block", "use left_block", "use right_air");
            assertTrue(out.contains("Corner 1 of hall set.") && out.contains("Corner 2 of hall set.") && out.contains("'§a« Spawner 1 »'")
                && out.contains("Spawner 2 added to hall.") && out.contains("Spawner 2 removed from hall."), out);
            String exit = s.run("hold 8", "use right_air");
            assertTrue(exit.indexOf("menu \"Region Editor\"") > exit.lastIndexOf("destroy"), exit);
            assertEquals(ids(out + exit, "spawn \\w+ #(\\d+)"), ids(out + exit, "destroy #(\\d+)"));
            assertGivenBack(s);
            String r = s.read(R);
            // Region points are stored at y 64 while the player stood at 65, and only spawner 1
            // may remain.
            assertTrue(r.contains("first: world,2.0,64.0,2.0") && r.contains("second: world,6.0,64.0,6.0")
                && r.contains("'1': world,6.0,64.0,6.0") && !r.contains("'2'"), r);
        }
    }

    @Test
    void setupRefusedWhileActive(@TempDir File dir) throws Exception {
        try (StandIn s = start(dir, "name: one\nactive: true\n", "name: hall\nactive: true\n")) {
            s.run(ARENA);
            // With the arena active the tools are refused, the message is the last output, and the
            // inventory is already back.
            assertTrue(s.run("click 15").endsWith("Turn the arena off before its setup."));
            assertGivenBack(s);
            s.run(ARENA);
            assertTrue(s.run("click 12", "click 10", "click 11").endsWith("Turn the region off before its setup."));
            assertGivenBack(s);
        }
    }

    @Test
    void leaveUnsetByLeftBlockAndQuitGivesBack(@TempDir File dir) throws Exception {
        try (StandIn s = start(dir, "name: one\nlocations: {leave: 'world,1.0,65.0,1.0,0.0,0.0'}\n", "name: hall\n")) {
            s.run(ARENA);
            String out = s.run("click 15", "hold 4", "use left_air");
            assertTrue(out.contains("Leave Location") && s.read(C).contains("leave"), out);
            // A left click in the air only shows the leave location; a left click on a block
            // removes it from the config.
            out += s.run("use left_block");
            assertTrue(out.contains("Leave point of one removed.") && !s.read(C).contains("leave"), out);
            out += s.run(ARENA) + s.run("click 15"); // a second start while editing keeps the saved inventory
            // Quitting ends setup: the editor menu opens, every marker is destroyed and the
            // inventory saved at the first start comes back.
            String quit = s.run("quit");
            assertTrue(quit.contains("menu \"Arena Editor\""), quit);
            assertEquals(ids(out + quit, "spawn \\w+ #(\\d+)"), ids(out + quit, "destroy #(\\d+)"));
            assertGivenBack(s);
        }
    }
}
