/*
 * Loads an arena's dynamic spots from the .yml files in a "spots" folder beside the arena's config
 * file, and serves them as a collection. setup builds a fresh map keyed by spot id and must run
 * before getSpots, which otherwise reads a null map. shutdown clears each spot and then empties
 * the map.
 */
package su.quanezo.ama.arena.api.spots;

import java.io.File;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

import su.nexmedia.engine.manager.api.Loadable;
import su.quanezo.ama.arena.api.config.ArenaConfig;

/**
 * The dynamic spots of an arena, one file each in the arena's spots folder.
 */
public class ArenaSpotManager implements Loadable {

    private final ArenaConfig             config;
    /**
     * Insertion order follows the sorted file list, so getSpots iterates in file-name order. A
     * later file with an id already present replaces that spot's value but keeps its original
     * position.
     */
    private Map<String, ArenaDynamicSpot> spots;

    public ArenaSpotManager(@NotNull ArenaConfig config) {
        this.config = config;
    }

    @Override
    public void setup() {
        this.spots = new LinkedHashMap<>();

        File[] files = this.getFolder().listFiles((dir, name) -> name.endsWith(".yml"));
        // listFiles returns null when the folder does not exist or cannot be read, and the map
        // then stays empty.
        if (files == null) return;
        // Sorting by path makes the load order, and so the map order, the same on every setup.
        Arrays.sort(files);
        for (File file : files) {
            ArenaDynamicSpot spot = new ArenaDynamicSpot(this.config, file);
            this.spots.put(spot.getId(), spot);
        }
    }

    @Override
    public void shutdown() {
        // Guards a shutdown that runs before any setup, when the map was never created.
        if (this.spots == null) return;
        this.spots.values().forEach(ArenaDynamicSpot::clear);
        this.spots.clear();
    }

    @NotNull
    private File getFolder() {
        return new File(this.config.getFile().getParentFile(), "spots");
    }

    @NotNull
    public Collection<ArenaDynamicSpot> getSpots() {
        return this.spots.values();
    }
}
