/*
 * Describes a wave reward as a Repeatable schedule plus a colored display name, an instant flag, a
 * chance value, and lists of commands and items. give hands a player every item and then runs
 * every command for them, in list order.
 */
package su.quanezo.ama.arena.api;

import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.jetbrains.annotations.NotNull;

import su.nexmedia.engine.utils.ItemUT;
import su.nexmedia.engine.utils.PlayerUT;
import su.nexmedia.engine.utils.StringUT;

public class ArenaReward extends Repeatable {

    private String         name;
    private boolean        instant;
    private double         chance;
    private List<String>   commands;
    private List<ItemStack> items;

    public ArenaReward(int priority, int interval, int waveStart, int waveEnd, int[] waveSkip, @NotNull String name, boolean instant, double chance, @NotNull List<String> cmds, @NotNull List<ItemStack> items) {
        super(priority, interval, waveStart, waveEnd, waveSkip);
        this.setName(name);
        this.setInstant(instant);
        this.setChance(chance);
        this.setCommands(cmds);
        this.setItems(items);
    }

    @NotNull
    public String getName() {
        return this.name;
    }

    public void setName(@NotNull String name) {
        // The name is stored already passed through StringUT.color, so getName returns the
        // converted text rather than the raw input.
        this.name = StringUT.color(name);
    }

    public boolean isInstant() {
        return this.instant;
    }

    public void setInstant(boolean instant) {
        this.instant = instant;
    }

    public double getChance() {
        return this.chance;
    }

    public void setChance(double chance) {
        this.chance = chance;
    }

    @NotNull
    public List<String> getCommands() {
        return this.commands;
    }

    public void setCommands(@NotNull List<String> cmds) {
        // Keeps the caller's list itself rather than a copy, so later changes to that list show up
        // in getCommands and give; setItems works the same way.
        this.commands = cmds;
    }

    @NotNull
    public List<ItemStack> getItems() {
        return this.items;
    }

    public void setItems(@NotNull List<ItemStack> item) {
        this.items = item;
    }

    public void give(@NotNull Player p) {
        getItems().forEach(item -> ItemUT.addItem(p, item));
        getCommands().forEach(cmd -> PlayerUT.execCmd(p, cmd));
    }
}
