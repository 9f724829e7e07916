// Stand-in for the host server.
package org.bukkit.craftbukkit.v1_14_R1.scheduler;

import java.util.ArrayList;
import java.util.List;
import org.bukkit.craftbukkit.v1_14_R1.Console;
import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

/** Runs tasks only in tick(n). */
public class CraftScheduler implements BukkitScheduler {
    private final List<Task> tasks = new ArrayList<>();
    private int nextId = 1;
    private long now;

    private final class Task implements BukkitTask {
        final int id = nextId++;
        final Plugin owner;
        final Runnable run;
        final long period;
        long next;
        boolean cancelled;
        Task(Plugin owner, Runnable run, long delay, long period) { this.owner = owner; this.run = run; this.period = period; next = now + Math.max(1, delay); }
        @Override public int getTaskId() { return id; }
        @Override public void cancel() { cancelled = true; }
    }

    private BukkitTask add(Plugin plugin, Runnable run, long delay, long period) {
        // The real scheduler throws IllegalPluginAccessException here rather than
        // IllegalStateException.
        if (!plugin.isEnabled()) throw new IllegalStateException("Plugin attempted to register task while disabled");
        Task t = new Task(plugin, run, delay, period);
        tasks.add(t);
        return t;
    }
    @Override public BukkitTask runTask(Plugin plugin, Runnable task) { return add(plugin, task, 0, -1); }
    @Override public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) { return add(plugin, task, delay, -1); }
    @Override public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) { return add(plugin, task, delay, period == 0 ? 1 : period); }
    @Override public void cancelTask(int taskId) { tasks.forEach(t -> { if (t.id == taskId) t.cancel(); }); }
    @Override public void cancelTasks(Plugin plugin) { tasks.forEach(t -> { if (t.owner == plugin) t.cancel(); }); }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            now++;
            for (Task t : new ArrayList<>(tasks)) {
                if (t.cancelled || t.next > now) continue;
                if (t.period > 0) t.next = now + t.period; else t.cancelled = true;
                try {
                    t.run.run();
                } catch (RuntimeException | Error e) {
                    Console.print("[console] Task #" + t.id + " for " + t.owner.getName() + " generated an exception: " + e);
                    e.printStackTrace();
                }
            }
            tasks.removeIf(t -> t.cancelled);
        }
    }
}
