// Stand-in for the host server's API.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

/** Tasks run only when the server ticks (20 ticks = 1 second); a delay below 1 runs on the next tick. */
public interface BukkitScheduler {
    BukkitTask runTask(Plugin plugin, Runnable task);
    BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay);
    BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period);
    void cancelTask(int taskId);
    void cancelTasks(Plugin plugin);
}
