/*
 * Handles the admin "hologram" subcommand, which adds or removes stat holograms at the player's
 * current location through the StatsManager's hologram handler. Argument 1 picks the action,
 * argument 2 the StatType and an optional argument 3 an arena id, matching the indexes used by tab
 * completion.
 */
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

public class HoloCmd extends ISubCommand<AMA> {
	
	private StatsManager manager;

	public HoloCmd(@NotNull AMA plugin, @NotNull StatsManager manager) {
		super(plugin, new String[] {"hologram"}, "advancedmobarena.admin");
		this.manager = manager;
	}

	@Override
	@NotNull
	public String description() {
		return plugin.lang().Command_Holo_Desc.getMsg();
	}

	@Override
	@NotNull
	public String usage() {
		return plugin.lang().Command_Holo_Usage.getMsg();
	}

	@Override
	public boolean playersOnly() {
		return true;
	}

	@Override
	@NotNull
	public List<String> getTab(@NotNull Player player, int i, @NotNull String[] args) {
		if (i == 1) return Arrays.asList("add", "remove");
		if (i == 2) return CollectionsUT.getEnumsList(StatType.class);
		if (i == 3) return plugin.getArenaManager().getArenaIds();
		
		return super.getTab(player, i, args);
	}

	@Override
	public void perform(@NotNull CommandSender sender, @NotNull String label, @NotNull String[] args) {
		Player player = (Player) sender;
		
		// With fewer than two arguments no action word was given, so the help text is shown
		// instead.
		if (args.length < 2) {
			plugin.lang().Help_Hologram.send(sender);
			return;
		}
		
		StatsManager.HologramHandler handler = this.manager.getHologramHandler();
		// Without a handler the command ends with no message to the sender.
		if (handler == null) return;
		
		if (args[1].equalsIgnoreCase("remove")) {
			// The handler decides from the player's position whether anything was removed, and its
			// boolean picks the done or nothing-found message.
			if (handler.removeNear(player.getLocation())) {
				plugin.lang().Command_Holo_Remove_Done.send(player);
			}
			else {
				plugin.lang().Command_Holo_Remove_Nothing.send(player);
			}
			return;
		}
		
		// Any action other than add or remove reaches the end of the method with no reply.
		if (args[1].equalsIgnoreCase("add")) {
			if (args.length < 3) {
				plugin.lang().Command_Holo_Add_Usage.send(player);
				return;
			}
			
			StatType stat = CollectionsUT.getEnum(args[2], StatType.class);
			if (stat == null) {
				this.errType(player, StatType.class);
				return;
			}
			
			String arena = null;
			// The arena is read only with exactly four arguments; with five or more it stays null,
			// as when none is given.
			if (args.length == 4) {
				arena = args[3];
				if (!plugin.getArenaManager().isArenaExists(arena)) {
					plugin.lang().Arena_Error_Invalid.replace("%id%", arena).send(player);
					return;
				}
			}
			
			Location loc = player.getLocation();
			// When add returns false no message is sent.
			if (handler.add(loc, stat, arena)) {
				plugin.lang().Command_Holo_Add_Done
					.replace("%type%", plugin.lang().getEnum(stat))
					.send(player);
			}
			
			return;
		}
	}
}
