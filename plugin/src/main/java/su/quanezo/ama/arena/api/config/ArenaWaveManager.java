/*
 * Holds an arena's wave settings read from the "waves." section of the arena config: timing,
 * entity limits, gradual spawning, conditions for moving to the next wave, the wave list with its
 * mobs, and progression rules. setup must run first, since it creates the maps and the set that
 * the other methods read, and shutdown clears them and sets them to null again. save copies the
 * in-memory state into a given YAML and adds sample entries where a section ends up empty. The
 * editor is built on first request and dropped on shutdown.
 */
package su.quanezo.ama.arena.api.config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import su.nexmedia.engine.config.api.JYML;
import su.nexmedia.engine.manager.api.Editable;
import su.nexmedia.engine.manager.api.Loadable;
import su.nexmedia.engine.manager.api.Saveable;
import su.quanezo.ama.arena.api.Arena;
import su.quanezo.ama.arena.api.Repeatable;
import su.quanezo.ama.arena.api.waves.ArenaWave;
import su.quanezo.ama.arena.api.waves.ArenaWaveMob;
import su.quanezo.ama.arena.api.waves.ArenaWaveProgression;
import su.quanezo.ama.arena.editor.arena.waves.ArenaEditorArenaWavesMain;
import su.quanezo.ama.arena.mechanics.triggers.IArenaWaveCondition;

/**
 * Readiness under Checkable rests only on getProblems below.
 */
public class ArenaWaveManager implements Loadable, Saveable, Checkable, Editable {

    private ArenaConfig               config;
    private int                       finalWave;
    private int                       entityLimit;
    private boolean                   entityAutoKill;
    private int                       delayFirst;
    private int                       delay;
    private boolean                   gradualEnabled;
    private double                    gradualFirstPercent;
    private int                       gradualNextEvery;
    /**
     * Checked with any-of logic in checkNextWaveConditions.
     */
    private Set<IArenaWaveCondition>  nextWaveConditions;
    /**
     * Keyed by the section key under "waves.progression" exactly as written in the file.
     */
    private Map<String, ArenaWaveProgression>  progression;
    /**
     * Keyed by each wave's getId(); getWave lowercases its argument before looking it up here.
     */
    private Map<String, ArenaWave>    waves;

    private ArenaEditorArenaWavesMain editor;

    /**
     * Only stores the config; every other field keeps its default until setup runs.
     */
    ArenaWaveManager(@NotNull ArenaConfig config) {
        this.config = config;
    }

    public void setup() {
        JYML cfg = this.config.getConfig();

        String path = "waves.";

        // New maps on each call, so calling setup again replaces earlier waves and progressions
        // instead of merging with them.
        this.progression = new HashMap<>();
        this.waves = new HashMap<>();

        this.setFinalWave(cfg.getInt(path + "final-wave", 100));

        this.setEntityLimit(cfg.getInt(path + "entity-limit", 150));
        this.setEntityAutoKill(cfg.getBoolean(path + "entity-auto-kill"));
        this.setFirstDelay(cfg.getInt(path + "delay.first", 3));
        this.setDelay(cfg.getInt(path + "delay.default", 10));
        this.setGradualEnabled(cfg.getBoolean(path + "gradual.enabled"));
        this.setGradualFirstPercent(cfg.getDouble(path + "gradual.first-spawn-percent"));
        this.setGradualNextEvery(cfg.getInt(path + "gradual.next-spawn-every"));

        this.nextWaveConditions = new HashSet<>();
        // Each child key is one condition; the key name itself is not kept, and conditions that
        // compare equal collapse into one set entry.
        for (String sId : cfg.getSection(path + "next-wave-conditions")) {
            String path2 = path + "next-wave-conditions." + sId + ".";
            IArenaWaveCondition condition = IArenaWaveCondition.load(cfg, path2);
            this.nextWaveConditions.add(condition);
        }

        // Waves List
        for (String sId : cfg.getSection(path + "list")) {
            String path2 = path + "list." + sId + ".";

            Map<String, ArenaWaveMob> waveMobs = new HashMap<>();
            for (String mobId : cfg.getSection(path2 + "mobs")) {
                String path3 = path2 + "mobs." + mobId + ".";
                double amount = cfg.getDouble(path3 + "amount");
                double chance = cfg.getDouble(path3 + "chance");

                ArenaWaveMob mob = new ArenaWaveMob(mobId, amount, chance);
                waveMobs.put(mob.getName(), mob);
            }
            // Mobs are keyed by getName(), which save later uses as the mob key again.
            ArenaWave wave = new ArenaWave(sId, waveMobs);
            waves.put(wave.getId(), wave);
        }

        // Waves Progression
        for (String sId : cfg.getSection(path + "progression")) {
            String path2 = path + "progression." + sId + ".";
            // Defaults are written into the file before reading, so a progression without
            // affected-mobs covers "*" with reverse off, and saveChanges below stores them.
            cfg.addMissing(path2 + "affected-mobs.reverse", false);
            cfg.addMissing(path2 + "affected-mobs.list", Arrays.asList("*"));

            int priority = cfg.getInt(path2 + "priority");
            int interval = cfg.getInt(path2 + "interval");
            int waveStart = cfg.getInt(path2 + "wave-start");
            int waveEnd = cfg.getInt(path2 + "wave-end");
            int[] waveSkip = cfg.getIntArray(path2 + "wave-skip");
            String formulaAmount = cfg.getString(path2 + "formulas.amount", "(%players% * %wave% ^ 0.70) / 1.25");
            String formulaLevel = cfg.getString(path2 + "formulas.level", "%wave%");
            Set<String> affectedMobs = cfg.getStringSet(path2 + "affected-mobs.list");
            boolean affectedMobsReverse = cfg.getBoolean(path2 + "affected-mobs.reverse");

            ArenaWaveProgression prog = new ArenaWaveProgression(sId, priority, interval, waveStart, waveEnd, waveSkip, formulaAmount, formulaLevel, affectedMobsReverse, affectedMobs);
            this.progression.put(sId, prog);
        }
        // Persists only what addMissing added above; nothing else in setup modifies cfg.
        cfg.saveChanges();
    }

    /**
     * The null checks make this do nothing for parts never set up or already shut down. Each wave
     * and progression has clear() called before its map is emptied.
     */
    public void shutdown() {
        if (this.editor != null) {
            this.editor.shutdown();
            this.editor = null;
        }
        if (this.nextWaveConditions != null) {
            this.nextWaveConditions.clear();
            this.nextWaveConditions = null;
        }
        if (this.waves != null) {
            this.waves.values().forEach(wave -> wave.clear());
            this.waves.clear();
            this.waves = null;
        }
        if (this.progression != null) {
            this.progression.values().forEach(prog -> prog.clear());
            this.progression.clear();
            this.progression = null;
        }
    }

    /**
     * Writes into the passed cfg but does not call saveChanges, so persisting the file is left to
     * the caller.
     */
    public void save(@NotNull JYML cfg) {
        String path = "waves.";
        cfg.set(path + "entity-limit", this.getEntityLimit());
        cfg.set(path + "entity-auto-kill", this.isEntityAutoKill());
        cfg.set(path + "delay.first", this.getFirstDelay());
        cfg.set(path + "delay.default", this.getDelay());
        cfg.set(path + "gradual.enabled", this.isGradualEnabled());
        cfg.set(path + "gradual.first-spawn-percent", this.getGradualFirstPercent());
        cfg.set(path + "gradual.next-spawn-every", this.getGradualNextEvery());

        cfg.set(path + "final-wave", this.getFinalWave());

        // The conditions in memory are never written here. Only when the file has no conditions is
        // a sample-1 entry with both percents at 0 added.
        if (cfg.getSection(path + "next-wave-conditions").isEmpty()) {
            cfg.addMissing(path + "next-wave-conditions.sample-1.alive-mobs-percent", 0d);
            cfg.addMissing(path + "next-wave-conditions.sample-1.alive-boss-percent", 0d);
        }

        // Waves Progression
        cfg.set(path + "progression", null);
        this.progression.forEach((id, prog) -> {
            String path2 = path + "progression." + id + ".";

            cfg.set(path2 + "priority", prog.getPriority());
            cfg.set(path2 + "interval", prog.getInterval());
            cfg.set(path2 + "wave-start", prog.getStartWave());
            cfg.set(path2 + "wave-end", prog.getFinalWave());
            cfg.setIntArray(path2 + "wave-skip", prog.getSkippedWaves());
            cfg.set(path2 + "formulas.amount", prog.getFormulaAmount());
            cfg.set(path2 + "formulas.level", prog.getFormulaLevel());
            cfg.set(path2 + "affected-mobs.reverse", prog.isAffectedMobsReverse());
            cfg.set(path2 + "affected-mobs.list", prog.getAffectedMobs());
        });

        // Since the section was just wiped, this holds only when the progression map is empty. The
        // sample has no affected-mobs keys, and setup's addMissing fills those on the next load.
        if (cfg.getSection(path + "progression").isEmpty()) {
            String path2 = path + "progression.sample-1.";

            cfg.set(path2 + "priority", 10);
            cfg.set(path2 + "interval", 2);
            cfg.set(path2 + "wave-start", -1);
            cfg.set(path2 + "wave-end", -1);
            // Stored as the text "5,10", unlike the setIntArray call used for real entries.
            cfg.set(path2 + "wave-skip", "5,10");
            cfg.set(path2 + "formulas.amount", "(%players% * %wave% ^ 0.70) / 1.25");
            cfg.set(path2 + "formulas.level", "1");
        }

        // Waves List
        cfg.set(path + "list", null);
        this.waves.forEach((id, wave) -> {
            String path2 = path + "list." + id + ".";

            // Only mob entries are written under a wave, so a wave with no mobs leaves no keys
            // under its id.
            wave.getMobs().forEach((mobId, mob) -> {
                String path3 = path2 + "mobs." + mobId + ".";
                cfg.set(path3 + "amount", mob.getAmount());
                cfg.set(path3 + "chance", mob.getChance());
            });
        });

        // Checked after the rewrite, like the progression sample: it is written only when no wave
        // exists in memory.
        if (cfg.getSection(path + "list").isEmpty()) {
            cfg.set(path + "list.default.mobs.zombie.amount", 1);
            cfg.set(path + "list.default.mobs.zombie.chance", 100d);
            cfg.set(path + "list.default.mobs.spider.amount", 1);
            cfg.set(path + "list.default.mobs.spider.chance", 100d);
            cfg.set(path + "list.default.mobs.skeleton.amount", 1);
            cfg.set(path + "list.default.mobs.skeleton.chance", 100d);
        }
    }

    @Override
    @NotNull
    public ArenaEditorArenaWavesMain getEditor() {
        // Created lazily with the owning plugin and config, then reused until shutdown nulls it.
        if (this.editor == null) {
            this.editor = new ArenaEditorArenaWavesMain(this.config.plugin, this.config);
        }
        return this.editor;
    }

    @NotNull
    public ArenaConfig getConfig() {
        return this.config;
    }

    @Override
    @NotNull
    public List<String> getProblems() {
        List<String> list = new ArrayList<>();
        // The only readiness rule is at least one wave. Progressions and conditions are not
        // checked.
        if (this.waves.isEmpty()) {
            list.add("No Waves Defined!");
        }
        return list;
    }

    public int getEntityLimit() {
        return this.entityLimit;
    }

    public void setEntityLimit(int limit) {
        this.entityLimit = limit;
    }

    public boolean isEntityAutoKill() {
        return this.entityAutoKill;
    }

    public void setEntityAutoKill(boolean clear) {
        this.entityAutoKill = clear;
    }

    public int getFirstDelay() {
        return this.delayFirst;
    }

    public void setFirstDelay(int time) {
        this.delayFirst = time;
    }

    public int getDelay() {
        return this.delay;
    }

    public void setDelay(int interval) {
        this.delay = interval;
    }

    public boolean isGradualEnabled() {
        return gradualEnabled;
    }

    public void setGradualEnabled(boolean gradualEnabled) {
        this.gradualEnabled = gradualEnabled;
    }

    public double getGradualFirstPercent() {
        return gradualFirstPercent;
    }

    public void setGradualFirstPercent(double gradualFirstPercent) {
        this.gradualFirstPercent = gradualFirstPercent;
    }

    public int getGradualNextEvery() {
        return gradualNextEvery;
    }

    public void setGradualNextEvery(int gradualNextEvery) {
        this.gradualNextEvery = gradualNextEvery;
    }

    public int getFinalWave() {
        return finalWave;
    }

    public void setFinalWave(int max) {
        this.finalWave = max;
    }

    @NotNull
    public Set<IArenaWaveCondition> getNextWaveConditions() {
        return this.nextWaveConditions;
    }

    /**
     * Returns true as soon as one condition holds; with no conditions loaded the result is false.
     */
    public boolean checkNextWaveConditions(@NotNull Arena arena) {
        for (IArenaWaveCondition condition : this.getNextWaveConditions()) {
            if (condition.check(arena)) {
                return true;
            }
        }
        return false;
    }


    @NotNull
    public Map<String, ArenaWave> getWaves() {
        return this.waves;
    }

    @Nullable
    public ArenaWave getWave(@NotNull String id) {
        // Matches only map keys that are already lowercase, e.g. "Boss" finds a wave stored as
        // "boss" but not one stored as "Boss".
        return this.waves.get(id.toLowerCase());
    }

    @Nullable
    public List<ArenaWaveProgression> getProgression(int wave) {

        // Passes every progression and the wave number to Repeatable.getPrioriteds; which ones
        // apply and in what order is decided there.
        return Repeatable.getPrioriteds(this.progression.values(), wave);
    }

    @NotNull
    public Map<String, ArenaWaveProgression> getProgression() {
        return this.progression;
    }

    public void validateProgression() {
        // Runs validateAffectedMobs on each progression in turn; nothing is removed from the map
        // here.
        this.getProgression().values().forEach(prog -> prog.validateAffectedMobs());
    }

    @NotNull
    public Set<String> getAllMobIds() {
        // A fresh set on each call, so a mob name used in several waves appears once and changes
        // to the result do not touch the waves.
        Set<String> allArenaMobIds = new HashSet<>();
        this.waves.values().forEach(wave -> wave.getMobs().values().forEach(mob -> allArenaMobIds.add(mob.getName())));
        return allArenaMobIds;
    }
}
