/*
 * Builds an arena trigger from config lists of wave numbers, score thresholds and region ids, and
 * returns an anonymous implementation that closes over them. trigger is true only when every
 * configured category holds; a category left empty is skipped. replace turns the same lists into
 * display text, removing lines for categories that are not in use.
 */
package su.quanezo.ama.arena.mechanics.triggers;

import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.bukkit.craftbukkit.libs.org.apache.commons.lang3.ArrayUtils;
import org.jetbrains.annotations.NotNull;

import su.nexmedia.engine.config.api.JYML;
import su.quanezo.ama.arena.api.Arena;
import su.quanezo.ama.arena.api.regions.ArenaRegion;

public interface IArenaTrigger {

    public boolean trigger(@NotNull Arena arena);

    @NotNull
    public List<String> replace(@NotNull List<String> list);

    @NotNull
    public static IArenaTrigger load(@NotNull JYML cfg, @NotNull String path) {
        if (!path.endsWith(".")) path = path + ".";

        int[] onWaveStart = cfg.getIntArray(path + "on-wave-start");
        int[] onWaveEnd = cfg.getIntArray(path + "on-wave-end");
        int[] onScoreAmount = cfg.getIntArray(path + "on-score-amount");
        // Splitting a missing or empty value gives a one-element array holding "", which is why
        // the checks below test element 0 for emptiness instead of relying on length. Ids are used
        // exactly as written between commas.
        String[] onRegionLock = cfg.getString(path + "on-region-lock", "").split(",");
        String[] onRegionUnlock = cfg.getString(path + "on-region-unlock", "").split(",");

        return new IArenaTrigger() {

            @Override
            public boolean trigger(@NotNull Arena arena) {
                // Categories are combined with AND, and within a category any listed value is
                // enough.
                if (onWaveStart.length > 0) {
                    int waveNum = arena.getWaveNum();
                    if (!ArrayUtils.contains(onWaveStart, waveNum)) return false;
                    // Wave 0 matches whatever the timer shows. Any other listed wave matches only
                    // while the next-wave timer reads exactly 0.
                    if (waveNum != 0) {
                        if (arena.getNextWaveTime() != 0) return false;
                    }
                }
                if (onWaveEnd.length > 0) {
                    int waveNum = arena.getWaveNum();
                    if (!ArrayUtils.contains(onWaveEnd, waveNum)) return false;
                    // Matches only when the timer equals the configured wave delay and the arena
                    // allows the next wave, so it fires within a narrow window rather than
                    // throughout the wave.
                    if (arena.getNextWaveTime() != arena.getConfig().getWaveManager().getDelay()) return false;
                    if (!arena.isNextWaveAllowed()) return false;
                }
                if (onScoreAmount.length > 0) {
                    int arenaScore = arena.getTotalScore();
                    boolean check = false;
                    // Any reached threshold passes, which amounts to reaching the smallest one;
                    // with [100, 500] a score of 200 passes.
                    for (int scoreReq : onScoreAmount) {
                        if (arenaScore >= scoreReq) check = true;
                    }
                    if (!check) return false;
                }
                if (onRegionLock.length > 0 && !onRegionLock[0].isEmpty()) {
                    // Every listed region must exist and be locked; an unknown id makes the whole
                    // trigger false.
                    for (String regionId : onRegionLock) {
                        ArenaRegion region = arena.getConfig().getRegionManager().getRegion(regionId);
                        if (region == null || !region.isLocked()) return false;
                    }
                }
                if (onRegionUnlock.length > 0 && !onRegionUnlock[0].isEmpty()) {
                    for (String regionId : onRegionUnlock) {
                        ArenaRegion region = arena.getConfig().getRegionManager().getRegion(regionId);
                        if (region == null || region.isLocked()) return false;
                    }
                }

                return true;
            }

            @Override
            @NotNull
            public List<String> replace(@NotNull List<String> list) {
                list.removeIf(line -> {
                    if (line.contains("%requirement-wave%")) {
                        // The wave line is dropped when there are no end waves and the start waves
                        // are empty or only [0], because wave 0 alone is not shown as a
                        // requirement.
                        if (onWaveEnd.length <= 0 && (onWaveStart.length <= 0 || (onWaveStart.length == 1 && onWaveStart[0] == 0))) return true;
                    }
                    if (line.contains("%requirement-score%")) {
                        if (onScoreAmount.length <= 0) return true;
                    }
                    if (line.contains("%requirement-region-lock%")) {
                        if (onRegionLock.length <= 0 || onRegionLock[0].isEmpty()) return true;
                    }
                    if (line.contains("%requirement-region-unlock%")) {
                        if (onRegionUnlock.length <= 0 || onRegionUnlock[0].isEmpty()) return true;
                    }
                    return false;
                });

                list.replaceAll(line -> {
                    if (line.contains("%requirement-wave%")) {
                        StringBuilder waves = new StringBuilder();
                        // Start and end waves are merged into a set, so a wave listed in both
                        // appears once. The printed order follows the set, not the config.
                        Set<Integer> allWaves = Arrays.stream(onWaveStart).boxed().collect(Collectors.toSet());
                        allWaves.addAll(Arrays.stream(onWaveEnd).boxed().collect(Collectors.toSet()));
                        for (int wave : allWaves) {
                            if (waves.length() > 0) waves.append(",");
                            waves.append(wave);
                        }
                        return line.replace("%requirement-wave%", waves.toString());
                    }
                    if (line.contains("%requirement-score%")) {
                        StringBuilder replacer = new StringBuilder();
                        for (int score : onScoreAmount) {
                            if (replacer.length() > 0) replacer.append(",");
                            replacer.append(score);
                        }
                        return line.replace("%requirement-score%", replacer.toString());
                    }
                    if (line.contains("%requirement-region-lock%")) {
                        // Values are joined with bare commas, e.g. "a,b", in config order.
                        StringBuilder replacer = new StringBuilder();
                        for (String region : onRegionLock) {
                            if (replacer.length() > 0) replacer.append(",");
                            replacer.append(region);
                        }
                        return line.replace("%requirement-region-lock%", replacer.toString());
                    }
                    if (line.contains("%requirement-region-unlock%")) {
                        StringBuilder replacer = new StringBuilder();
                        for (String region : onRegionUnlock) {
                            if (replacer.length() > 0) replacer.append(",");
                            replacer.append(region);
                        }
                        return line.replace("%requirement-region-unlock%", replacer.toString());
                    }
                    return line;
                });
                return list;
            }
        };
    }
}
