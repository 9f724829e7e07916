/*
 * Links a Bukkit player to the arena they joined and the kit they got, and forwards their stat
 * changes to the stats manager.
 */
package su.quanezo.ama.arena.api;

import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import su.quanezo.ama.manager.kits.ArenaKit;
import su.quanezo.ama.manager.stats.StatType;

/**
 * A player in an arena with the kit they play with (null when the arena has kits disabled).
 */
public class ArenaPlayer {

    private final Player   player;
    private final Arena    arena;
    private final ArenaKit kit;

    public ArenaPlayer(@NotNull Player player, @NotNull Arena arena, @Nullable ArenaKit kit) {
        this.player = player;
        this.arena = arena;
        this.kit = kit;
    }

    @NotNull
    public Player getPlayer() {
        return this.player;
    }

    @NotNull
    public Arena getArena() {
        return this.arena;
    }

    @Nullable
    public ArenaKit getKit() {
        return this.kit;
    }

    /**
     * Besides the player, type and amount, the arena config id is passed along, so the stats
     * manager gets each change tied to this arena.
     */
    public void addStats(@NotNull StatType type, int amount) {
        this.arena.plugin.getStatsManager().addStat(this.player, this.arena.getConfig().getId(), type, amount);
    }
}
