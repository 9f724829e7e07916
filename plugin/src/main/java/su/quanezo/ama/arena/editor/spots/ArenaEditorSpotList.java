/*
 * Lists the dynamic spots of one arena's spot manager in a paged editor menu. Icons use the
 * configured template, titled with the spot name and with %id% filled in. A click opens the spot's
 * editor, and return opens the arena's editor.
 */
package su.quanezo.ama.arena.editor.spots;

import java.util.Collection;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.jetbrains.annotations.NotNull;

import su.nexmedia.engine.manager.api.gui.JIcon;
import su.quanezo.ama.arena.api.config.ArenaConfig;
import su.quanezo.ama.arena.api.spots.ArenaDynamicSpot;
import su.quanezo.ama.editor.ArenaEditorHandler;
import su.quanezo.ama.editor.ArenaEditorList;

/**
 * Paged editor menu listing the spots of one arena.
 */
public class ArenaEditorSpotList extends ArenaEditorList<ArenaDynamicSpot> {

	private ArenaConfig config;

	public ArenaEditorSpotList(@NotNull ArenaConfig config) {
		super(config.plugin, ArenaEditorHandler.ARENA_SPOT_LIST);
		this.config = config;
	}

	@Override
	@NotNull
	protected Collection<ArenaDynamicSpot> getObjects() {
		// Reads the spot manager's map values, which exist only after the manager's setup has run.
		return this.config.getSpotManager().getSpots();
	}

	@Override
	@NotNull
	protected JIcon getIcon(@NotNull ArenaDynamicSpot spot) {
		return this.createIcon(new JIcon(this.objIcon), spot.getName(), line -> line.replace("%id%", spot.getId()));
	}

	@Override
	protected void onObjectClick(@NotNull Player player, @NotNull ArenaDynamicSpot spot, @NotNull InventoryClickEvent e) {
		spot.getEditor().open(player, 1);
	}

	@Override
	protected void onReturn(@NotNull Player player) {
		this.config.getEditor().open(player, 1);
	}
}
