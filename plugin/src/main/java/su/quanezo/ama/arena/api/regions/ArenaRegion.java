/*
 * The constructor loads one region file: name, active flag, the two corners, named spawner
 * locations and the wave entries. save() rewrites the same keys, replacing the spawner and wave
 * sections whole. getProblems() lists what the region still needs before it can be played, and
 * clear() shuts the region's editor and those of its waves.
 */
package su.quanezo.ama.arena.api.regions;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Location;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import su.nexmedia.engine.config.api.JYML;
import su.nexmedia.engine.manager.LoadableItem;
import su.nexmedia.engine.manager.api.Cleanable;
import su.nexmedia.engine.manager.api.Editable;
import su.nexmedia.engine.utils.StringUT;
import su.quanezo.ama.AMA;
import su.quanezo.ama.arena.api.config.ArenaConfig;
import su.quanezo.ama.arena.api.config.Checkable;
import su.quanezo.ama.arena.editor.regions.ArenaEditorRegionMain;

/**
 * A part of an arena: two corners, mob spawners by id and the waves that spawn there. A region
 * is locked while it is not active.
 */
public class ArenaRegion extends LoadableItem implements Checkable, Editable, Cleanable {

    public final AMA plugin;

    private final ArenaConfig       arenaConfig;
    private String                  name;
    private boolean                 active;
    private Location                cornerFirst;
    private Location                cornerSecond;
    private Map<String, Location>   spawners;
    private List<ArenaRegionWave>   waves;

    private ArenaEditorRegionMain editor;

    public ArenaRegion(@NotNull ArenaConfig arenaConfig, @NotNull File file) {
        super(arenaConfig.plugin, file.getAbsolutePath());
        this.plugin = arenaConfig.plugin;
        this.arenaConfig = arenaConfig;

        JYML cfg = this.getConfig();
        // A missing name falls back to the region id.
        this.setName(cfg.getString("name", this.getId()));
        this.setActive(cfg.getBoolean("active"));
        this.cornerFirst = cfg.getLocation("bounds.first");
        this.cornerSecond = cfg.getLocation("bounds.second");

        this.spawners = new LinkedHashMap<>();
        for (String sId : cfg.getSection("spawners")) {
            Location loc = cfg.getLocation("spawners." + sId);
            // An entry whose location cannot be read is left out of the map, so the next save()
            // drops it from the file.
            if (loc != null) this.spawners.put(sId, loc);
        }

        this.waves = new ArrayList<>();
        for (String sId : cfg.getSection("waves")) {
            String path = "waves." + sId + ".";
            // Missing keys fall back to interval 1, wave-start and wave-end -1, and a wave-id
            // equal to the entry key sId.
            this.waves.add(new ArenaRegionWave(cfg.getInt(path + "priority"), cfg.getInt(path + "interval", 1),
                cfg.getInt(path + "wave-start", -1), cfg.getInt(path + "wave-end", -1), cfg.getIntArray(path + "wave-skip"),
                sId, cfg.getString(path + "wave-id", sId), cfg.getStringSet(path + "spawners")));
        }
    }

    @Override
    protected void save(@NotNull JYML cfg) {
        cfg.set("name", this.name);
        cfg.set("active", this.isActive());
        cfg.setLocation("bounds.first", this.cornerFirst);
        cfg.setLocation("bounds.second", this.cornerSecond);

        // The section is cleared first, so spawners removed from the map also disappear from the
        // file instead of lingering beside the rewritten ones.
        cfg.set("spawners", null);
        this.spawners.forEach((id, loc) -> cfg.setLocation("spawners." + id, loc));

        // The same applies to waves: each is written under its own id, so a wave removed from the
        // list leaves no stale entry behind.
        cfg.set("waves", null);
        for (ArenaRegionWave wave : this.waves) {
            String path = "waves." + wave.getId() + ".";
            cfg.set(path + "priority", wave.getPriority());
            cfg.set(path + "interval", wave.getInterval());
            cfg.set(path + "wave-start", wave.getStartWave());
            cfg.set(path + "wave-end", wave.getFinalWave());
            // wave-skip goes through setIntArray, the counterpart of the getIntArray used in the
            // constructor.
            cfg.setIntArray(path + "wave-skip", wave.getSkippedWaves());
            cfg.set(path + "wave-id", wave.getWaveId());
            cfg.set(path + "spawners", new ArrayList<>(wave.getSpawners()));
        }
    }

    @Override
    @NotNull
    public List<String> getProblems() {
        // Each missing part adds one message, and an empty list means bounds, spawners and waves
        // are all set. For example, a fresh region with no corners, spawners or waves gives three
        // messages.
        List<String> list = new ArrayList<>();
        if (this.cornerFirst == null || this.cornerSecond == null) list.add("No bounds set!");
        if (this.spawners.isEmpty()) list.add("No spawners set!");
        if (this.waves.isEmpty()) list.add("No waves set!");
        return list;
    }

    @Override
    @NotNull
    public ArenaEditorRegionMain getEditor() {
        if (this.editor == null) {
            this.editor = new ArenaEditorRegionMain(this);
        }
        return this.editor;
    }

    @Override
    public void clear() {
        if (this.editor != null) {
            this.editor.shutdown();
            this.editor = null;
        }
        // Each wave's editor is shut too, because waves build their own editors on demand.
        this.waves.forEach(ArenaRegionWave::clear);
    }

    @NotNull
    public ArenaConfig getArenaConfig() {
        return this.arenaConfig;
    }

    @NotNull
    public String getName() {
        return StringUT.color(this.name);
    }

    public void setName(@NotNull String name) {
        this.name = name;
    }

    public boolean isActive() {
        return this.active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    /**
     * Locked is only the inverse of active; nothing else is checked.
     */
    public boolean isLocked() {
        return !this.isActive();
    }

    @Nullable
    public Location getCornerFirst() {
        return this.cornerFirst;
    }

    public void setCornerFirst(@Nullable Location loc) {
        this.cornerFirst = loc;
    }

    @Nullable
    public Location getCornerSecond() {
        return this.cornerSecond;
    }

    public void setCornerSecond(@Nullable Location loc) {
        this.cornerSecond = loc;
    }

    /**
     * The live map is returned, so changes made through it are written on the next save().
     */
    @NotNull
    public Map<String, Location> getSpawners() {
        return this.spawners;
    }

    @NotNull
    public List<ArenaRegionWave> getWaves() {
        return this.waves;
    }
}
