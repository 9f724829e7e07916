/*
 * Seeds plugins/AMA/data/stats.yml with one player's COINS_SPENT counts in two arenas before
 * StandIn starts, then checks the stats menu and the /ama hologram command against them. The
 * hologram test walks the command's error replies and adds a hologram. After each restart() it
 * checks first that the hologram was saved, then that its removal stuck.
 */
package su.quanezo.ama.manager.stats;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.util.UUID;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import su.quanezo.ama.StandIn;

class StatsTest {

    static StandIn start(File dir) throws Exception {
        File f = new File(dir, "plugins/AMA/data/stats.yml");
        f.getParentFile().mkdirs();
        // Bukkit derives offline-mode player UUIDs this way, from "OfflinePlayer:" followed by the
        // name.
        UUID id = UUID.nameUUIDFromBytes("OfflinePlayer:Tester".getBytes());
        Files.writeString(f.toPath(), "players: {" + id + ": {name: Tester, arenas: {pit: {COINS_SPENT: 7}, cave: {COINS_SPENT: 5}}}}");
        return new StandIn(dir);
    }

    @Test
    void statsMenuShowsEachType(@TempDir File dir) throws Exception {
        try (StandIn s = start(dir)) {
            // All arenas is the sum 7 + 5 = 12, listed before each arena's own count.
            assertTrue(s.run("/ama stats").contains("13 GOLD_INGOT x1 \"Coins Spent\" [All arenas: 12 | pit: 7 | cave: 5]"));
        }
    }

    @Test
    void hologramAddKeptAndRemoved(@TempDir File dir) throws Exception {
        try (StandIn s = start(dir)) {
            assertTrue(s.run("/ama hologram").contains("Usage: /ama hologram <add|remove>"));
            assertTrue(s.run("/ama hologram add BAD").contains("Available: COINS_SPENT"));
            assertTrue(s.run("/ama hologram add COINS_SPENT nope").contains("No arena with id nope."));
            assertTrue(s.run("/ama hologram remove").contains("No hologram within 3 blocks."));
            String out = s.run("/ama hologram add coins_spent");
            assertTrue(out.contains("name=\"Top Coins Spent (All Arenas)\"") && out.contains("name=\"#1 Tester - 12\"") && out.contains("Added a Coins Spent hologram."), out);
            assertTrue(s.read("data/holograms.yml").contains("COINS_SPENT"));
            s.restart();
            // Standing at 5 65 5 is too far and at 1 65 1 near enough, so the hologram reloaded
            // after restart keeps its place.
            assertTrue(s.run("tp 5 65 5", "/ama hologram remove").contains("No hologram within 3 blocks."));
            out = s.run("tp 1 65 1", "/ama hologram remove");
            assertTrue(out.contains("entity removed ARMOR_STAND") && out.contains("Hologram removed."), out);
            s.restart();
            assertTrue(s.run("/ama hologram remove").contains("No hologram within 3 blocks."));
        }
    }
}
