/*
 * Reads an arena's join requirements (permission, empty inventory, money cost, experience level)
 * from one config section and returns an anonymous implementation that closes over those four
 * values. check tests the requirements in a fixed order and messages the player about the first
 * one that fails. pay takes only the money cost and does not check the balance itself, so check is
 * the step that guards it. replace fills the requirement placeholders in a description list.
 */
package su.quanezo.ama.arena.mechanics.triggers;

import java.util.List;

import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

import su.nexmedia.engine.config.api.JYML;
import su.nexmedia.engine.utils.NumberUT;
import su.nexmedia.engine.utils.PlayerUT;
import su.quanezo.ama.AMA;
import su.quanezo.ama.api.ArenaAPI;
import su.quanezo.ama.arena.api.Arena;

public interface IArenaJoinCondition {

    public boolean check(@NotNull Player p, @NotNull Arena arena);

    public void pay(@NotNull Player p, @NotNull Arena arena);

    @NotNull
    public List<String> replace(@NotNull List<String> list);

    @NotNull
    public static IArenaJoinCondition load(@NotNull JYML cfg, @NotNull String path) {
        // Appends the separator so keys can be concatenated; "join" and "join." both give
        // "join.permission".
        if (!path.endsWith(".")) path = path + ".";
        boolean isPerm = cfg.getBoolean(path + "permission");
        boolean isClearInv = cfg.getBoolean(path + "clear-inventory");
        double moneyCost = cfg.getDouble(path + "money");
        int expLevel = cfg.getInt(path + "exp-level");

        // The four values are captured as effectively final locals; the returned object holds no
        // other state.
        return new IArenaJoinCondition() {

            @Override
            public boolean check(@NotNull Player p, @NotNull Arena arena) {
                if (isPerm) {
                    if (!arena.hasPermission(p)) {
                        arena.plugin.lang().Arena_Join_Error_Req_Permission.send(p);
                        return false;
                    }
                }
                if (isClearInv) {
                    if (!PlayerUT.hasEmptyInventory(p)) {
                        arena.plugin.lang().Arena_Join_Error_Req_ClearInv.send(p);
                        return false;
                    }
                }
                // A cost of zero or below turns off the money requirement, just as a level of zero
                // or below turns off the level check further down.
                if (moneyCost > 0D) {
                    double balance = ArenaAPI.getEconomy().getBalance(p);
                    if (balance < moneyCost) {
                        arena.plugin.lang().Arena_Join_Error_Req_Money.replace("%cost%", NumberUT.format(moneyCost)).send(p);
                        return false;
                    }
                }
                if (expLevel > 0) {
                    if (p.getLevel() < expLevel) {
                        arena.plugin.lang().Arena_Join_Error_Req_Level.replace("%level%", expLevel).send(p);
                        return false;
                    }
                }

                return true;
            }

            @Override
            public void pay(@NotNull Player p, @NotNull Arena arena) {
                if (moneyCost > 0D) {
                    ArenaAPI.getEconomy().take(p, moneyCost);
                }
            }

            @Override
            @NotNull
            public List<String> replace(@NotNull List<String> list) {
                // Lines for a turned-off level or money requirement are dropped before
                // substitution, so with money 0 a "%requirement-money%" line vanishes. Permission
                // and clear-inventory lines are always kept and show a yes/no text. The passed
                // list is changed in place and must be modifiable.
                list.removeIf(line -> {
                    if (line.contains("%requirement-level%")) {
                        if (expLevel <= 0) return true;
                    }
                    if (line.contains("%requirement-money%")) {
                        if (moneyCost <= 0D) return true;
                    }
                    return false;
                });

                AMA plugin = AMA.getInstance();
                // Only the first placeholder matched in this order is replaced. A line holding two
                // placeholders keeps the second one unresolved.
                list.replaceAll(line -> {
                    if (line.contains("%requirement-level%")) {
                        return line.replace("%requirement-level%", String.valueOf(expLevel));
                    }
                    if (line.contains("%requirement-money%")) {
                        return line.replace("%requirement-money%", NumberUT.format(moneyCost));
                    }
                    if (line.contains("%requirement-permission%")) {
                        return line.replace("%requirement-permission%", plugin.lang().getBool(isPerm));
                    }
                    if (line.contains("%requirement-clear-inv%")) {
                        return line.replace("%requirement-clear-inv%", plugin.lang().getBool(isClearInv));
                    }
                    return line;
                });
                return list;
            }
        };
    }
}
