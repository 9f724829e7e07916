/*
 * Checks that an arena's wave settings load from hand-written YAML with defaults filled in, and
 * that those defaults are written back. A bare config gets sample sections. Edits made to the live
 * maps are saved, and they survive a restart.
 */
package su.quanezo.ama.arena.api.config;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import su.nexmedia.engine.config.api.JYML;
import su.quanezo.ama.AMA;
import su.quanezo.ama.StandIn;
import su.quanezo.ama.arena.api.waves.ArenaWaveProgression;

class ArenaWaveManagerTest {

    static ArenaConfig arena(String id) {
        return AMA.getInstance().getArenaManager().getArenaById(id).getConfig();
    }

    @Test
    void loadsWithDefaultsAndWritesBack(@TempDir File dir) throws Exception {
        try (StandIn s = new StandIn(dir)) {
            s.write("arenas/pit/config.yml", """
                waves:
                  final-wave: 20
                  delay: {first: 5}
                  next-wave-conditions: {c1: {alive-mobs-percent: 30}}
                  list:
                    w1: {mobs: {ZOMBIE: {amount: 3, chance: 50}}}
                    w2: {mobs: {spider: {amount: 1, chance: 100}}}
                  progression:
                    p1: {priority: 5, interval: 2, wave-start: 2, wave-end: 10, wave-skip: '4,6', formulas: {level: '2'}}
                    p2: {priority: 1, affected-mobs: {reverse: true, list: [zombie, ghast]}}
                """);
            s.write("arenas/bare/config.yml", "name: Bare\n");
            s.restart();

            ArenaWaveManager w = arena("pit").getWaveManager();
            // 20 and 5 come from the file, while the limit of 150, the delay of 10 and the gradual
            // value of 0 are defaults.
            assertEquals(List.of(20, 150, 5, 10, 0), List.of(w.getFinalWave(), w.getEntityLimit(), w.getFirstDelay(), w.getDelay(), w.getGradualNextEvery()));
            assertFalse(w.isEntityAutoKill() || w.isGradualEnabled());
            assertEquals(1, w.getNextWaveConditions().size());
            // The mob key ZOMBIE is read back as zombie.
            assertEquals(3, w.getWave("w1").getMobs().get("zombie").getAmount());
            ArenaWaveProgression p1 = w.getProgression().get("p1"), p2 = w.getProgression().get("p2");
            // p1 sets only a level formula, so its amount formula is the default.
            assertEquals("(%players% * %wave% ^ 0.70) / 1.25", p1.getFormulaAmount());
            assertEquals("2", p1.getFormulaLevel());
            // With no affected-mobs section, p1 applies to "*" and is not reversed.
            assertEquals(Set.of("*"), p1.getAffectedMobs());
            assertFalse(p1.isAffectedMobsReverse());
            // p2 lists zombie and ghast, and only zombie remains after loading.
            assertTrue(p2.isAffectedMobsReverse() && p2.getAffectedMobs().equals(Set.of("zombie")));

            JYML f = new JYML(s.file("arenas/pit/config.yml"));
            // The default affected-mobs list is saved into the file.
            assertEquals(List.of("*"), f.getStringList("waves.progression.p1.affected-mobs.list"));
            // A hand-written condition is kept, and no sample condition is added next to it.
            assertEquals(Set.of("c1"), f.getSection("waves.next-wave-conditions"));
            JYML b = new JYML(s.file("arenas/bare/config.yml"));
            // The bare arena gets sample-1 entries for its conditions and progressions, and a
            // default wave.
            assertEquals(Set.of("sample-1"), b.getSection("waves.next-wave-conditions"));
            assertEquals(Set.of("sample-1"), b.getSection("waves.progression"));
            assertEquals(Set.of("default"), b.getSection("waves.list"));
            assertFalse(arena("bare").getWaveManager().getNextWaveConditions().isEmpty());

            // The wave and progression maps are live, so removals from them reach the file when
            // the arena is saved.
            w.setFinalWave(7);
            w.getWaves().remove("w2");
            w.getProgression().remove("p2");
            arena("pit").save();
            f = new JYML(s.file("arenas/pit/config.yml"));
            assertEquals(Set.of("w1"), f.getSection("waves.list"));
            assertEquals(Set.of("p1"), f.getSection("waves.progression"));
            assertEquals(7, f.getInt("waves.final-wave"));

            s.restart();
            w = arena("pit").getWaveManager();
            assertEquals(Set.of("w1"), w.getWaves().keySet());
            // The wave's chance of 50 survives the save and the reload.
            assertEquals(50, w.getWave("w1").getMobs().get("zombie").getChance());
            p1 = w.getProgression().get("p1");
            // The skip list '4,6' is read back as 2 waves, next to priority 5, interval 2, start 2
            // and end 10.
            assertEquals(List.of(5, 2, 2, 10, 2), List.of(p1.getPriority(), p1.getInterval(), p1.getStartWave(), p1.getFinalWave(), p1.getSkippedWaves().length));
            assertEquals(Set.of("*"), p1.getAffectedMobs());
        }
    }
}
