/*
 * Holds one wave-progression rule: a formula string for mob amount, one for mob level, a set of
 * affected mob ids with a reverse flag, and the priority, interval and wave-range settings passed
 * to Repeatable. The owning arena is not stored; getArena finds it by scanning every arena's wave
 * manager, and validateAffectedMobs uses that lookup to prune the mob set. The settings editor is
 * built lazily and is torn down by clear, which also empties the mob set.
 */
package su.quanezo.ama.arena.api.waves;

import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import su.nexmedia.engine.manager.api.Cleanable;
import su.nexmedia.engine.manager.api.Editable;
import su.quanezo.ama.AMA;
import su.quanezo.ama.arena.api.Arena;
import su.quanezo.ama.arena.api.Repeatable;
import su.quanezo.ama.arena.editor.arena.waves.ArenaEditorArenaProgressionSettings;

/**
 * Formulas for the mob amount and level on the waves it is in range of, for the affected mobs
 * ("*" for all; with reverse set, for all but the listed ones).
 */
public class ArenaWaveProgression extends Repeatable implements Editable, Cleanable {

    private final String      id;
    private String            formulaAmount;
    private String            formulaLevel;
    private boolean           affectedMobsReverse;
    /**
     * Held by reference: validateAffectedMobs and clear change the very set that was passed to the
     * constructor.
     */
    private final Set<String> affectedMobs;

    /**
     * Null until the first getEditor call, and null again after clear.
     */
    private ArenaEditorArenaProgressionSettings editor;

    public ArenaWaveProgression(@NotNull String id, int priority, int interval, int waveStart, int waveEnd, int[] waveSkip,
                                @NotNull String formulaAmount, @NotNull String formulaLevel,
                                boolean affectedMobsReverse, @NotNull Set<String> affectedMobs) {
        super(priority, interval, waveStart, waveEnd, waveSkip);
        this.id = id;
        this.setFormulaAmount(formulaAmount);
        this.setFormulaLevel(formulaLevel);
        this.setAffectedMobsReverse(affectedMobsReverse);
        this.affectedMobs = affectedMobs;
    }

    @NotNull
    public String getId() {
        return this.id;
    }

    @NotNull
    public String getFormulaAmount() {
        return this.formulaAmount;
    }

    public void setFormulaAmount(@NotNull String formulaAmount) {
        this.formulaAmount = formulaAmount;
    }

    @NotNull
    public String getFormulaLevel() {
        return this.formulaLevel;
    }

    public void setFormulaLevel(@NotNull String formulaLevel) {
        this.formulaLevel = formulaLevel;
    }

    public boolean isAffectedMobsReverse() {
        return this.affectedMobsReverse;
    }

    public void setAffectedMobsReverse(boolean affectedMobsReverse) {
        this.affectedMobsReverse = affectedMobsReverse;
    }

    @NotNull
    public Set<String> getAffectedMobs() {
        return this.affectedMobs;
    }

    /**
     * Drops the ids that name no mob of the arena's waves; "*" stays. Nothing changes while the
     * progression belongs to no arena.
     */
    public void validateAffectedMobs() {
        Arena arena = this.getArena();
        if (arena == null) return;

        Set<String> mobIds = arena.getConfig().getWaveManager().getAllMobIds();
        // Example: if the arena's mob ids are {zombie, skeleton}, the set {*, zombie, creeper}
        // becomes {*, zombie}.
        this.affectedMobs.removeIf(mob -> !mob.equals("*") && !mobIds.contains(mob));
    }

    /**
     * The arena whose wave manager holds this progression; null when none does.
     */
    @Nullable
    public Arena getArena() {
        // Linear search over all arenas, and the first arena whose progression map contains this
        // object is returned.
        for (Arena arena : AMA.getInstance().getArenaManager().getArenas()) {
            if (arena.getConfig().getWaveManager().getProgression().containsValue(this)) return arena;
        }
        return null;
    }

    @Override
    @NotNull
    public ArenaEditorArenaProgressionSettings getEditor() {
        if (this.editor == null) {
            // Built once and reused on later opens, so every call returns the same menu until
            // clear shuts it down.
            this.editor = new ArenaEditorArenaProgressionSettings(AMA.getInstance(), this);
        }
        return this.editor;
    }

    @Override
    public void clear() {
        // The editor is shut down before the reference is dropped, so a later getEditor builds a
        // new one.
        if (this.editor != null) {
            this.editor.shutdown();
            this.editor = null;
        }
        this.affectedMobs.clear();
    }
}
