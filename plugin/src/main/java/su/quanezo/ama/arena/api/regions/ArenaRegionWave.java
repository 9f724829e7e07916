/*
 * Holds one wave entry of a region: the fixed key it is saved under, the changeable arena wave id
 * it spawns, and the spawner names it uses, with the repeat settings passed to Repeatable.
 * ArenaRegion builds it from its file and writes it back through the getters.
 */
package su.quanezo.ama.arena.api.regions;

import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import su.nexmedia.engine.manager.api.Cleanable;
import su.nexmedia.engine.manager.api.Editable;
import su.quanezo.ama.AMA;
import su.quanezo.ama.arena.api.Arena;
import su.quanezo.ama.arena.api.Repeatable;
import su.quanezo.ama.arena.editor.regions.ArenaEditorRegionWaveSettings;

/**
 * Which arena wave (by wave id) a region spawns on which wave numbers, and at which spawners.
 */
public class ArenaRegionWave extends Repeatable implements Editable, Cleanable {

    private final String      id;
    private String            waveId;
    private final Set<String> spawners;

    private ArenaEditorRegionWaveSettings editor;

    public ArenaRegionWave(int priority, int interval, int waveStart, int waveEnd, int[] waveSkip,
                           @NotNull String id, @NotNull String waveId, @NotNull Set<String> spawners) {
        super(priority, interval, waveStart, waveEnd, waveSkip);
        this.id = id;
        this.waveId = waveId;
        // The set is stored as given, so edits to it change what ArenaRegion saves.
        this.spawners = spawners;
    }

    @NotNull
    public String getId() {
        return this.id;
    }

    @NotNull
    public String getWaveId() {
        return this.waveId;
    }

    public void setWaveId(@NotNull String waveId) {
        this.waveId = waveId;
    }

    @NotNull
    public Set<String> getSpawners() {
        return this.spawners;
    }

    /**
     * The arena whose regions hold this wave; null when none does.
     */
    @Nullable
    public Arena getArena() {
        // The owner is not stored, so every region of every loaded arena is searched; the first
        // arena whose region wave list contains this wave is returned.
        for (Arena arena : AMA.getInstance().getArenaManager().getArenas()) {
            for (ArenaRegion region : arena.getConfig().getRegionManager().getRegions()) {
                if (region.getWaves().contains(this)) return arena;
            }
        }
        return null;
    }

    @Override
    @NotNull
    public ArenaEditorRegionWaveSettings getEditor() {
        if (this.editor == null) {
            // Built on first use with the plug-in instance and kept until clear().
            this.editor = new ArenaEditorRegionWaveSettings(AMA.getInstance(), this);
        }
        return this.editor;
    }

    @Override
    public void clear() {
        if (this.editor != null) {
            this.editor.shutdown();
            this.editor = null;
        }
    }
}
