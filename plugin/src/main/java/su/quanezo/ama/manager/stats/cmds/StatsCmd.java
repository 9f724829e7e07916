/*
 * Registers the "stats" subcommand for players, which opens the stats view of the shared
 * StatsManager for the sender.
 */
package su.quanezo.ama.manager.stats.cmds;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

import su.nexmedia.engine.commands.api.ISubCommand;
import su.quanezo.ama.AMA;
import su.quanezo.ama.manager.stats.StatsManager;

public class StatsCmd extends ISubCommand<AMA>{

	private StatsManager manager;
	
	public StatsCmd(@NotNull AMA plugin, @NotNull StatsManager manager) {
		super(plugin, new String[] {"stats"}, "advancedmobarena.user");
		this.manager = manager;
	}

	@Override
	@NotNull
	public String usage() {
		// The usage text is empty, and perform reads no arguments.
		return "";
	}

	@Override
	@NotNull
	public String description() {
		return plugin.lang().Command_Stats_Desc.getMsg();
	}

	@Override
	public boolean playersOnly() {
		return true;
	}

	@Override
	public void perform(@NotNull CommandSender sender, @NotNull String label,
			@NotNull String[] args) {
		// The cast assumes a player sender, matching playersOnly returning true.
		Player player = (Player) sender;
		this.manager.openStats(player);
	}

}
