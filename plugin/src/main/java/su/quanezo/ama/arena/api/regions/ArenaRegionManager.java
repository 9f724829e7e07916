/*
 * setup() rereads the default region id and every .yml file, sorted by name, into an id-keyed map.
 * shutdown() clears each region's editors and empties the map. save() writes only the default id
 * back into the arena config.
 */
package su.quanezo.ama.arena.api.regions;

import java.io.File;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import su.nexmedia.engine.config.api.JYML;
import su.nexmedia.engine.manager.api.Loadable;
import su.nexmedia.engine.manager.api.Saveable;
import su.quanezo.ama.arena.api.config.ArenaConfig;

/**
 * The regions of an arena, one file each in the arena's regions folder. The default region is
 * kept in the arena config under "regions.default".
 */
public class ArenaRegionManager implements Loadable, Saveable {

    private final ArenaConfig        config;
    private Map<String, ArenaRegion> regions;
    private String                   defaultRegion;

    public ArenaRegionManager(@NotNull ArenaConfig config) {
        this.config = config;
    }

    @Override
    public void setup() {
        this.regions = new LinkedHashMap<>();
        this.defaultRegion = this.config.getConfig().getString("regions.default", "");

        // When the folder does not exist, listFiles returns null and the arena has no regions; the
        // default id read above is still kept.
        File[] files = this.getFolder().listFiles((dir, name) -> name.endsWith(".yml"));
        if (files == null) return;
        Arrays.sort(files);
        for (File file : files) {
            ArenaRegion region = new ArenaRegion(this.config, file);
            this.regions.put(region.getId(), region);
        }
    }

    @Override
    public void shutdown() {
        if (this.regions == null) return;
        this.regions.values().forEach(ArenaRegion::clear);
        this.regions.clear();
    }

    @Override
    public void save(@NotNull JYML cfg) {
        // Only the id goes into the arena config; region contents are saved to their own files by
        // ArenaConfig.save().
        cfg.set("regions.default", this.defaultRegion);
    }

    @NotNull
    private File getFolder() {
        return new File(this.config.getFile().getParentFile(), "regions");
    }

    @Nullable
    public ArenaRegion getRegion(@NotNull String id) {
        return this.regions.get(id.toLowerCase());
    }

    @NotNull
    public Collection<ArenaRegion> getRegions() {
        return this.regions.values();
    }

    @Nullable
    public ArenaRegion getDefaultRegion() {
        // Returns null when the stored id matches no loaded region, for example after that
        // region's file was removed.
        return this.getRegion(this.defaultRegion);
    }

    public void setDefaultRegion(@NotNull ArenaRegion region) {
        // Only the id is kept, and it reaches the file on the next save().
        this.defaultRegion = region.getId();
    }
}
