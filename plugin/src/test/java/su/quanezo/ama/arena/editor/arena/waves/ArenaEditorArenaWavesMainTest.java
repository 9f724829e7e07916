/*
 * Edits an arena's wave settings by clicking and typing in chat, and checks that the values show
 * in the menu lore, land in the arena's config.yml and read back after a restart. A second test
 * covers the typing rules. Non-numbers are refused without ending the session, and negatives are
 * accepted. A wave-skip entry replaces the list. Mob ids are lowercased, and ids matching no wave
 * mob are dropped.
 */
package su.quanezo.ama.arena.editor.arena.waves;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import su.quanezo.ama.StandIn;

class ArenaEditorArenaWavesMainTest {

    /**
     * Command path from the editor to the Arena Waves menu of the first arena in the list.
     */
    static final String[] WAVES = {"/ama editor", "click 15", "click 10", "click 10"};
    static final String CFG = "arenas/one/config.yml";

    static void has(String text, String... parts) {
        for (String part : parts) assertTrue(text.contains(part), part + " in:\n" + text);
    }

    /**
     * Creates arena one through the editor and returns the open harness, which the caller closes
     * with try-with-resources.
     */
    static StandIn start(File dir) throws Exception {
        StandIn s = new StandIn(dir);
        s.run("/ama editor", "click 15", "click 42", "chat one");
        return s;
    }

    @Test
    void wavesEditorSavesTypedInput(@TempDir File dir) throws Exception {
        try (StandIn s = start(dir)) {
            s.run(WAVES);
            // Each click either toggles a setting or opens a typing prompt that the following chat
            // line answers; the lore must then show the typed values.
            has(s.run("click 10", "chat 50", "click 11 right", "click 12", "click 13 left", "chat 7", "click 13 right", "chat 20", "click 15"),
                "Now: 50", "Now: -1", "Now: Yes", "First: 7s | Default: 20s", "Wave: default", "zombie x1 (100%)");
            // This chain reaches a wave's settings and is expected to leave wave-start 3, wave-end
            // 30, priority 5, interval 0, the level and amount formulas as typed, and a reversed
            // mob list holding zombie.
            s.run("click 31", "click 16", "click 10", "click 10 left", "chat 3", "click 10 right", "chat 30", "click 15", "chat 5",
                "click 16", "chat 6", "click 16 right", "click 12 left", "chat %wave% * 2", "click 12 right", "chat 3 + %wave%",
                "click 14 right", "click 14", "chat zombie", "click 14 middle");
            has(s.read(CFG), "final-wave: 50", "entity-limit: -1", "entity-auto-kill: true", "first: 7", "default: 20", "priority: 5",
                "interval: 0", "wave-start: 3", "wave-end: 30", "level: '%wave% * 2'", "amount: 3 + %wave%", "reverse: true\n        list:\n        - zombie");
            s.restart();
            // After the restart the same values must come from disk.
            has(s.run(WAVES), "Now: 50", "Now: -1", "Now: Yes", "First: 7s | Default: 20s");
            has(s.run("click 16", "click 10"), "Start: 3 | End: 30", "Level: %wave% * 2 | Amount: 3 + %wave%", "Reverse: Yes | - zombie |",
                "Now: 5 |", "Now: 0 |");
        }
    }

    @Test
    void typedInputRules(@TempDir File dir) throws Exception {
        try (StandIn s = start(dir)) {
            s.run(WAVES);
            // Waves handler: text refused, session kept; negatives taken.
            has(s.run("click 10", "chat abc"), "Not a number!");
            has(s.run("chat -5"), "Now: -5");
            // Repeatable input: same refusal; wave skip replaces the list.
            s.run("click 16", "click 10");
            has(s.run("click 10 left", "chat x"), "Not a number!");
            // Start is 4, end stays -1 because it was never typed, and skip shows the typed 4,8 as
            // [4, 8].
            has(s.run("chat 4", "click 10 middle", "chat 4,8"), "Start: 4 | End: -1 | Skip: [4, 8] |");
            // Mob ids are lowercased; ids of no wave mob are dropped.
            String out = s.run("click 14 right", "click 14", "chat ZOMBIE", "click 14", "chat nosuch");
            has(out, "- zombie |");
            assertFalse(out.contains("- nosuch"));
            // The file keeps the negative final wave, and the skip list is stored as the comma
            // text that was typed.
            has(s.read(CFG), "final-wave: -5", "wave-start: 4", "wave-skip: 4,8", "list:\n        - zombie\n");
        }
    }
}
