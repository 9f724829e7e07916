package su.quanezo.ama.arena.api;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitTask;
import org.jetbrains.annotations.NotNull;

import su.quanezo.ama.AMA;
import su.quanezo.ama.arena.api.config.ArenaConfig;

/**
 * A running arena. While in game it ticks once a second: the next-wave timer counts down while
 * the next-wave conditions allow, the wave number moves on when it reaches zero, and locked shop
 * products try their unlock triggers.
 */
public class Arena {

    public final AMA plugin;

    private final ArenaConfig       config;
    /**
     * Join order is kept.
     */
    private final Set<ArenaPlayer>  players;
    private final Set<LivingEntity> mobs;
    private final Set<LivingEntity> bosses;

    private ArenaState state;
    private int        waveNum;
    private int        nextWaveTime;
    private int        totalScore;
    private int        lastMobsAmount;
    private int        lastBossAmount;
    private BukkitTask task;

    public Arena(@NotNull ArenaConfig config) {
        this.plugin = config.plugin;
        this.config = config;
        this.players = new LinkedHashSet<>();
        this.mobs = new HashSet<>();
        this.bosses = new HashSet<>();
        // READY until the first start(); stop() returns to it.
        this.state = ArenaState.READY;
    }

    /**
     * Stops the timer, empties the player set and shuts the config down with it.
     */
    public void shutdown() {
        this.stop();
        this.players.clear();
        this.config.shutdown();
    }

    /**
     * Starts the game at wave 0 with the first delay on the timer; products that unlock on wave 0
     * unlock at once.
     */
    public void start() {
        // A second call while in game does not reset the wave or the timer.
        if (this.state == ArenaState.INGAME) return;

        this.state = ArenaState.INGAME;
        this.waveNum = 0;
        this.nextWaveTime = this.config.getWaveManager().getFirstDelay();
        this.unlockProducts();
        // 20 ticks is one second; the first tick comes one second after start.
        this.task = Bukkit.getScheduler().runTaskTimer(this.plugin, this::tick, 20L, 20L);
    }

    public void stop() {
        if (this.task != null) {
            this.task.cancel();
            this.task = null;
        }
        // Wave number and timer are kept here and reset only by the next start().
        this.state = ArenaState.READY;
    }

    /**
     * Products are tried first, so wave-end triggers see the timer as the last wave start left it
     * (the full delay). A new wave tries them again while the timer is at zero, for wave-start
     * triggers, before the timer is reset to the full delay.
     */
    private void tick() {
        this.unlockProducts();
        if (!this.isNextWaveAllowed()) return;
        // The timer only counts ticks that pass the conditions. With a first delay of 3, wave 1
        // comes on the third such tick; failing ticks pause the timer.
        if (--this.nextWaveTime > 0) return;

        // Also clamps the timer: with a delay of 0, --0 gives -1 and is set back to 0.
        this.nextWaveTime = 0;
        this.waveNum++;
        this.unlockProducts();
        this.nextWaveTime = this.config.getWaveManager().getDelay();
    }

    private void unlockProducts() {
        this.config.getShopManager().getProducts().forEach(product -> product.unlock(this));
    }

    @NotNull
    public ArenaConfig getConfig() {
        return this.config;
    }

    @NotNull
    public ArenaState getState() {
        return this.state;
    }

    public boolean isNextWaveAllowed() {
        return this.state == ArenaState.INGAME && this.config.getWaveManager().checkNextWaveConditions(this);
    }

    public int getWaveNum() {
        return this.waveNum;
    }

    public int getNextWaveTime() {
        return this.nextWaveTime;
    }

    public int getTotalScore() {
        return this.totalScore;
    }

    @NotNull
    public Set<LivingEntity> getMobs() {
        return this.mobs;
    }

    @NotNull
    public Set<LivingEntity> getBosses() {
        return this.bosses;
    }

    public int getLastMobsAmount() {
        return this.lastMobsAmount;
    }

    public int getLastBossAmount() {
        return this.lastBossAmount;
    }

    public boolean hasPermission(@NotNull Player p) {
        // Example: arena id "pvp_1" needs the node "ama.arena.pvp_1".
        return p.hasPermission("ama.arena." + this.config.getId());
    }

    @NotNull
    public Set<ArenaPlayer> getPlayers() {
        return this.players;
    }

    public enum ArenaState {
        READY, INGAME
    }
}
