package su.quanezo.ama.arena.api.waves;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

import su.nexmedia.engine.manager.api.Cleanable;

/**
 * A named list of mobs that an arena wave can spawn, keyed by mob name.
 */
public class ArenaWave implements Cleanable {

    private final String                    id;
    private final Map<String, ArenaWaveMob> mobs;

    public ArenaWave(@NotNull String id, @NotNull Map<String, ArenaWaveMob> mobs) {
        // Ids are stored lowercased, so anything looking a wave up by id has to lowercase too.
        this.id = id.toLowerCase();
        // The map is kept as passed, so clear also empties the caller's map.
        this.mobs = mobs;
    }

    @NotNull
    public String getId() {
        return this.id;
    }

    @NotNull
    public Map<String, ArenaWaveMob> getMobs() {
        return this.mobs;
    }

    @Override
    public void clear() {
        this.mobs.clear();
    }
}
