// Stand-in for the engine library's sub-command base class.
package su.nexmedia.engine.commands.api;

import java.util.Collections;
import java.util.List;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import su.nexmedia.engine.NexPlugin;
import su.nexmedia.engine.utils.CollectionsUT;
import su.nexmedia.engine.utils.StringUT;

/** A sub-command of the main command; args[0] is the sub-command itself. */
public abstract class ISubCommand<P extends NexPlugin<P>> {

    public final P plugin;
    final String[] aliases;
    final String permission;

    public ISubCommand(@NotNull P plugin, @NotNull String[] aliases, @Nullable String permission) {
        this.plugin = plugin;
        this.aliases = aliases;
        this.permission = permission;
    }

    public ISubCommand(@NotNull P plugin, @NotNull String[] aliases) {
        this(plugin, aliases, null);
    }

    @NotNull
    public abstract String usage();

    @NotNull
    public abstract String description();

    public abstract boolean playersOnly();

    public abstract void perform(@NotNull CommandSender sender, @NotNull String label, @NotNull String[] args);

    @NotNull
    public List<String> getTab(@NotNull Player player, int i, @NotNull String[] args) {
        return Collections.emptyList();
    }

    boolean hasPermission(@NotNull CommandSender sender) {
        return this.permission == null || sender.isOp() || sender.hasPermission(this.permission);
    }

    @SuppressWarnings("rawtypes")
    protected void errType(@NotNull CommandSender sender, @NotNull Class<? extends Enum> clazz) {
        sender.sendMessage(StringUT.color("&cInvalid type! Available: &f" + String.join(", ", CollectionsUT.getEnumsList(clazz))));
    }

    protected void errPerm(@NotNull CommandSender sender) {
        sender.sendMessage(StringUT.color("&cYou don't have permission to do that!"));
    }

    protected void printUsage(@NotNull CommandSender sender) {
        MainCommand<P> main = this.plugin.getMainCommand();
        String label = main == null ? "" : "/" + main.label + " ";
        sender.sendMessage(StringUT.color("&cUsage: &f" + label + this.aliases[0] + " " + this.usage()).trim());
    }
}
