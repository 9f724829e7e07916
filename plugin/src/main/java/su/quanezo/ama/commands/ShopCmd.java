/*
 * Adds the "shop" subcommand, which opens the shop of the arena the sender is playing in. It works
 * only while that arena is in game, and anyone else gets the not-in-game message.
 */
package su.quanezo.ama.commands;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

import su.nexmedia.engine.commands.api.ISubCommand;
import su.quanezo.ama.AMA;
import su.quanezo.ama.arena.api.Arena;
import su.quanezo.ama.arena.api.ArenaPlayer;

/**
 * Opens the shop of the arena the player is playing in.
 */
public class ShopCmd extends ISubCommand<AMA> {

	public ShopCmd(@NotNull AMA plugin) {
		super(plugin, new String[] {"shop"}, "ama.user");
	}

	@Override
	@NotNull
	public String usage() {
		return "";
	}

	@Override
	@NotNull
	public String description() {
		return plugin.lang().Command_Shop_Desc.getMsg();
	}

	@Override
	public boolean playersOnly() {
		return true;
	}

	@Override
	public void perform(@NotNull CommandSender sender, @NotNull String label, @NotNull String[] args) {
		Player player = (Player) sender;
		ArenaPlayer arenaPlayer = plugin.getArenaManager().getArenaPlayer(player);
		// The null check comes first, so a player in no arena never reaches getArena; a player in
		// an arena that is not INGAME gets the same message.
		if (arenaPlayer == null || arenaPlayer.getArena().getState() != Arena.ArenaState.INGAME) {
			plugin.lang().Arena_Error_NotInGame.send(player);
			return;
		}
		arenaPlayer.getArena().getConfig().getShopManager().open(player);
	}
}
