/*
 * Loads two caps, in percent, on how many mobs and bosses may still be alive. check passes when
 * each alive share, measured against the last spawned amount, is at or below its cap.
 */
package su.quanezo.ama.arena.mechanics.triggers;

import org.jetbrains.annotations.NotNull;

import su.nexmedia.engine.config.api.JYML;
import su.quanezo.ama.arena.api.Arena;

public interface IArenaWaveCondition {

    public boolean check(@NotNull Arena arena);

    @NotNull
    public static IArenaWaveCondition load(@NotNull JYML cfg, @NotNull String path) {
        if (!path.endsWith(".")) path = path + ".";

        // The default of 100 and the upper clamp at 100 mean a missing key never blocks. A value
        // of 30 passes once 3 of 10 mobs remain (30%) and fails with 4 remaining.
        double aliveMobsRequired = Math.min(cfg.getInt(path + "alive-mobs-percent", 100), 100);
        double aliveBossRequired = Math.min(cfg.getInt(path + "alive-boss-percent", 100), 100);

        return new IArenaWaveCondition() {

            @Override
            public boolean check(@NotNull Arena arena) {
                // A last amount of zero skips the ratio, which avoids dividing by zero and counts
                // as passing.
                if (arena.getLastMobsAmount() > 0) {
                    double aliveMobsPercent = ((double) arena.getMobs().size() / arena.getLastMobsAmount()) * 100;
                    if (aliveMobsPercent > aliveMobsRequired) return false;
                }
                if (arena.getLastBossAmount() > 0) {
                    double aliveBossPercent = ((double) arena.getBosses().size() / arena.getLastBossAmount()) * 100;
                    if (aliveBossPercent > aliveBossRequired) return false;
                }
                return true;
            }
        };
    }
}
