/*
 * Holds a wave schedule: isInRange decides whether a wave number fits the interval, bounds and
 * skipped waves. The two static helpers use it to pick, from a collection, either the single
 * highest-priority match or all matches tied at that priority.
 */
package su.quanezo.ama.arena.api;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.bukkit.craftbukkit.libs.org.apache.commons.lang3.ArrayUtils;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class Repeatable {

    private int   priority;
    private int   interval;
    private int   waveStart;
    private int   waveEnd;
    private int[] waveSkip;

    public Repeatable(int priority, int interval, int waveStart, int waveEnd, int[] waveSkip) {
        this.setPriority(priority);
        this.setInterval(interval);
        this.setStartWave(waveStart);
        this.setFinalWave(waveEnd);
        this.setSkippedWaves(waveSkip);
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getInterval() {
        return this.interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public int getStartWave() {
        return this.waveStart;
    }

    public void setStartWave(int wave) {
        this.waveStart = wave;
    }

    public int getFinalWave() {
        return this.waveEnd;
    }

    public void setFinalWave(int wave) {
        this.waveEnd = wave;
    }

    public int[] getSkippedWaves() {
        return this.waveSkip;
    }

    public void setSkippedWaves(int[] waveSkip) {
        this.waveSkip = waveSkip;
    }

    public boolean isInRange(int wave) {
        // A non-positive interval means the object never matches, which also keeps the modulo
        // below from dividing by zero.
        if (this.getInterval() <= 0)
            return false;

        if (ArrayUtils.contains(this.getSkippedWaves(), wave))
            return false;

        // A start of 0 or less and an end below 0 each mean no bound on that side; for example,
        // interval 5, start 10, end -1 and skip {15} match waves 10, 20 and 25 but not 5 or 15.
        boolean inStart = this.getStartWave() <= 0 || wave >= this.getStartWave();
        boolean inEnd   = this.getFinalWave() < 0 || wave <= this.getFinalWave();
        boolean inInter = wave % this.getInterval() == 0;

        if (inStart && inEnd && inInter)
            return true;

        return false;
    }

    @Nullable
    static public <T extends Repeatable> T getPriorited(@NotNull Collection<@NotNull T> list, int wave) {
        T item = null;
        int high = -Integer.MAX_VALUE;

        for (T element : list) {
            // The strict comparison keeps the first element met among equal priorities, and null
            // is returned when nothing matches; since high starts at -Integer.MAX_VALUE, a
            // priority of Integer.MIN_VALUE is never picked.
            if (element.getPriority() > high && element.isInRange(wave)) {
                high = element.getPriority();
                item = element;
            }
        }
        return item;
    }

    @NotNull
    static public <T extends Repeatable> List<T> getPrioriteds(@NotNull Collection<@NotNull T> list, int wave) {
        List<T> items = new ArrayList<>();
        int high = -Integer.MAX_VALUE;

        for (T element : list) {
            if (element.getPriority() >= high && element.isInRange(wave)) {
                // A higher priority discards earlier matches, so in-range priorities 1, 3, 3 leave
                // only the two 3s.
                if (element.getPriority() > high) {
                    items.clear();
                }
                high = element.getPriority();
                items.add(element);
            }
        }
        return items;
    }
}
