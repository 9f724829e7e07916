/*
 * Adds the "join" subcommand for ama.user holders. It completes arena ids for the second word and
 * looks the typed id up in the arena manager. A known arena is passed on with the player to
 * joinArena; an unknown one gets an error naming the id.
 */
package su.quanezo.ama.commands;

import java.util.List;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

import su.nexmedia.engine.commands.api.ISubCommand;
import su.quanezo.ama.AMA;
import su.quanezo.ama.arena.api.Arena;

/**
 * Joins the arena with the given id; the arena manager checks and pays its requirements.
 */
public class JoinCmd extends ISubCommand<AMA> {

	public JoinCmd(@NotNull AMA plugin) {
		super(plugin, new String[] {"join"}, "ama.user");
	}

	@Override
	@NotNull
	public String usage() {
		return plugin.lang().Command_Join_Usage.getMsg();
	}

	@Override
	@NotNull
	public String description() {
		return plugin.lang().Command_Join_Desc.getMsg();
	}

	@Override
	public boolean playersOnly() {
		return true;
	}

	@Override
	@NotNull
	public List<String> getTab(@NotNull Player player, int i, @NotNull String[] args) {
		// Only the second word, the arena id, gets arena completions; other positions use the
		// default.
		if (i == 1) return plugin.getArenaManager().getArenaIds();
		return super.getTab(player, i, args);
	}

	@Override
	public void perform(@NotNull CommandSender sender, @NotNull String label, @NotNull String[] args) {
		// args[1] holds the arena id, so fewer than two entries means no id was typed and usage is
		// shown instead.
		if (args.length < 2) {
			this.printUsage(sender);
			return;
		}

		Arena arena = plugin.getArenaManager().getArenaById(args[1]);
		if (arena == null) {
			// The typed id is put into the message as %id% so the player sees what was not found.
			plugin.lang().Arena_Error_Invalid.replace("%id%", args[1]).send(sender);
			return;
		}
		plugin.getArenaManager().joinArena((Player) sender, arena);
	}
}
