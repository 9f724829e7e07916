package su.quanezo.ama.manager.stats.cmds;

import java.util.Arrays;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

import su.nexmedia.engine.commands.api.ISubCommand;
import su.nexmedia.engine.utils.CollectionsUT;
import su.quanezo.ama.AMA;
import su.quanezo.ama.manager.stats.StatType;
import su.quanezo.ama.manager.stats.StatsManager;

/**
 * Admin subcommand "hologram". It adds a stat hologram at the player's position or removes one
 * near it.
 */
public class HoloCmd extends ISubCommand<AMA> {

    private StatsManager manager;

    public HoloCmd(@NotNull AMA plugin, @NotNull StatsManager manager) {
        super(plugin, new String[]{"hologram"}, "advancedmobarena.admin");
        this.manager = manager;
    }

    @NotNull
    @Override
    public String description() {
        return plugin.lang().Command_Holo_Desc.getMsg();
    }

    @NotNull
    @Override
    public String usage() {
        return plugin.lang().Command_Holo_Usage.getMsg();
    }

    @Override
    public boolean playersOnly() {
        return true;
    }

    @NotNull
    @Override
    public List<String> getTab(@NotNull Player player, int i, @NotNull String[] args) {
        // These indices match perform: 1 is the action, 2 the stat type and 3 the arena id. Index
        // 0 is the subcommand itself.
        if (i == 1) return Arrays.asList("add", "remove");
        if (i == 2) return CollectionsUT.getEnumsList(StatType.class);
        if (i == 3) return plugin.getArenaManager().getArenaNames();
        return super.getTab(player, i, args);
    }

    @Override
    public void perform(@NotNull CommandSender sender, @NotNull String label, @NotNull String[] args) {
        // playersOnly() returns true, so the sender is expected to be a Player.
        Player player = (Player) sender;

        if (args.length < 2) {
            plugin.lang().Help_Hologram.send(sender);
            return;
        }

        StatsManager.HologramHandler hh = manager.getHologramHandler();
        // Without a hologram handler the command ends with no message.
        if (hh == null) return;

        if (args[1].equalsIgnoreCase("remove")) {
            if (hh.removeNear(player.getLocation())) {
                plugin.lang().Command_Holo_Remove_Done.send(player, true);
            }
            else plugin.lang().Command_Holo_Remove_Nothing.send(player, true);
            return;
        }

        if (args[1].equalsIgnoreCase("add")) {
            if (args.length < 3) {
                plugin.lang().Command_Holo_Add_Usage.send(player, true);
                return;
            }

            StatType type = CollectionsUT.getEnum(args[2], StatType.class);
            if (type == null) {
                errType(player, StatType.class);
                return;
            }

            // Stays null unless exactly four arguments are given. More than four also leaves the
            // hologram without an arena.
            String arenaId = null;

            if (args.length == 4) {
                arenaId = args[3];
                if (!plugin.getArenaManager().isArenaExists(arenaId)) {
                    plugin.lang().Arena_Error_Invalid.replace("%id%", arenaId).send(player, true);
                    return;
                }
            }

            Location location = player.getLocation();

            // No message is sent when add returns false. An action other than add or remove also
            // ends silently.
            if (hh.add(location, type, arenaId)) {
                plugin.lang().Command_Holo_Add_Done.replace("%type%", plugin.lang().getEnum(type)).send(player, true);
            }
        }
    }
}
