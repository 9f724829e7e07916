package su.quanezo.ama.arena.api.waves;

import org.jetbrains.annotations.NotNull;

/**
 * One mob of a wave: how many of it and the chance (percent) that it spawns.
 */
public class ArenaWaveMob {

    private final String name;
    private final double amount;
    private final double chance;

    public ArenaWaveMob(@NotNull String id, double amount, double chance) {
        // The id is stored lowercased as the name. Amount and chance are kept as given, with no
        // range check here.
        this.name = id.toLowerCase();
        this.amount = amount;
        this.chance = chance;
    }

    @NotNull
    public String getName() {
        return this.name;
    }

    public double getAmount() {
        return this.amount;
    }

    public double getChance() {
        return this.chance;
    }
}
