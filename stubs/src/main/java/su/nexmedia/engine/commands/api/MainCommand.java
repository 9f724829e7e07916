// Stand-in for the engine library's main command router.
package su.nexmedia.engine.commands.api;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

import su.nexmedia.engine.NexPlugin;
import su.nexmedia.engine.utils.StringUT;

/** Routes "/<label> <sub> ..." to sub-commands by alias; no argument or "help" lists them. */
public class MainCommand<P extends NexPlugin<P>> implements CommandExecutor, TabCompleter {

    final String label;
    private final Map<String, ISubCommand<P>> commands = new LinkedHashMap<>();

    public MainCommand(@NotNull String label) {
        this.label = label;
    }

    public void addCommand(@NotNull ISubCommand<P> cmd) {
        for (String alias : cmd.aliases) this.commands.put(alias.toLowerCase(), cmd);
    }

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        if (args.length == 0 || (args[0].equalsIgnoreCase("help") && !this.commands.containsKey("help"))) {
            for (ISubCommand<P> cmd : new LinkedHashSet<>(this.commands.values())) {
                String usage = cmd.usage().isEmpty() ? "" : " " + cmd.usage();
                sender.sendMessage("/" + label + " " + cmd.aliases[0] + usage + " - " + cmd.description());
            }
            return true;
        }
        ISubCommand<P> cmd = this.commands.get(args[0].toLowerCase());
        if (cmd == null) {
            sender.sendMessage(StringUT.color("&cUnknown sub-command '" + args[0] + "'. Type /" + label + " help"));
        }
        else if (!cmd.hasPermission(sender)) {
            cmd.errPerm(sender);
        }
        else if (cmd.playersOnly() && !(sender instanceof Player)) {
            sender.sendMessage(StringUT.color("&cThis command is for players only!"));
        }
        else {
            cmd.perform(sender, label, args);
        }
        return true;
    }

    @Override
    public List<String> onTabComplete(@NotNull CommandSender sender, @NotNull Command command, @NotNull String alias, @NotNull String[] args) {
        List<String> list;
        if (args.length <= 1) {
            list = new ArrayList<>();
            this.commands.forEach((name, cmd) -> {
                if (cmd.hasPermission(sender)) list.add(name);
            });
        }
        else {
            ISubCommand<P> cmd = this.commands.get(args[0].toLowerCase());
            if (cmd == null || !cmd.hasPermission(sender) || !(sender instanceof Player)) return Collections.emptyList();
            list = new ArrayList<>(cmd.getTab((Player) sender, args.length - 1, args));
        }
        String last = args.length == 0 ? "" : args[args.length - 1].toLowerCase();
        list.removeIf(s -> !s.toLowerCase().startsWith(last));
        return list;
    }
}
