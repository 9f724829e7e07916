/*
 * Lists one arena's regions from its region manager as icons in a paged editor menu. Each icon
 * uses the configured template, with the region name as title and %id% and %active% filled in. A
 * click opens that region's editor, and return opens the arena's own editor.
 */
package su.quanezo.ama.arena.editor.regions;

import java.util.Collection;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.jetbrains.annotations.NotNull;

import su.nexmedia.engine.manager.api.gui.JIcon;
import su.quanezo.ama.arena.api.config.ArenaConfig;
import su.quanezo.ama.arena.api.regions.ArenaRegion;
import su.quanezo.ama.editor.ArenaEditorHandler;
import su.quanezo.ama.editor.ArenaEditorList;

/**
 * Paged editor menu listing the regions of one arena.
 */
public class ArenaEditorRegionList extends ArenaEditorList<ArenaRegion> {

	private ArenaConfig config;

	public ArenaEditorRegionList(@NotNull ArenaConfig config) {
		super(config.plugin, ArenaEditorHandler.ARENA_REGION_LIST);
		this.config = config;
	}

	@Override
	@NotNull
	protected Collection<ArenaRegion> getObjects() {
		return this.config.getRegionManager().getRegions();
	}

	@Override
	@NotNull
	protected JIcon getIcon(@NotNull ArenaRegion region) {
		// %active% is rendered through the language's boolean text for the region's active flag.
		return this.createIcon(new JIcon(this.objIcon), region.getName(),
			line -> line.replace("%id%", region.getId()).replace("%active%", plugin.lang().getBool(region.isActive())));
	}

	@Override
	protected void onObjectClick(@NotNull Player player, @NotNull ArenaRegion region, @NotNull InventoryClickEvent e) {
		region.getEditor().open(player, 1);
	}

	@Override
	protected void onReturn(@NotNull Player player) {
		this.config.getEditor().open(player, 1);
	}
}
