/*
 * Adds the "editor" subcommand, limited to players holding ama.admin, which opens the plug-in's
 * editor menu for the sender.
 */
package su.quanezo.ama.commands;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

import su.nexmedia.engine.commands.api.ISubCommand;
import su.quanezo.ama.AMA;

/**
 * Opens the editor hub.
 */
public class EditorCmd extends ISubCommand<AMA> {

	public EditorCmd(@NotNull AMA plugin) {
		super(plugin, new String[] {"editor"}, "ama.admin");
	}

	@Override
	@NotNull
	public String usage() {
		return "";
	}

	@Override
	@NotNull
	public String description() {
		return plugin.lang().Command_Editor_Desc.getMsg();
	}

	@Override
	public boolean playersOnly() {
		return true;
	}

	@Override
	public void perform(@NotNull CommandSender sender, @NotNull String label, @NotNull String[] args) {
		// The cast relies on playersOnly returning true, so only player senders reach perform.
		plugin.openEditor((Player) sender);
	}
}
