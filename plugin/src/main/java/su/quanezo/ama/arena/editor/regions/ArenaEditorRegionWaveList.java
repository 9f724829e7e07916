/*
 * Lists the waves of one region in a paged editor menu. Each icon is titled with the region wave's
 * id, and %wave-id% is filled with the arena wave it refers to. Clicking an icon opens that wave's
 * settings editor, return reopens the region's editor, and the create button starts a typed-id
 * prompt bound to this region.
 */
package su.quanezo.ama.arena.editor.regions;

import java.util.Collection;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.jetbrains.annotations.NotNull;

import su.nexmedia.engine.manager.api.gui.JIcon;
import su.quanezo.ama.AMA;
import su.quanezo.ama.arena.api.regions.ArenaRegion;
import su.quanezo.ama.arena.api.regions.ArenaRegionWave;
import su.quanezo.ama.editor.ArenaEditorHandler;
import su.quanezo.ama.editor.ArenaEditorList;
import su.quanezo.ama.editor.ArenaEditorType;

/**
 * Paged editor menu listing the waves of one region, with a button to add one by its typed id.
 */
public class ArenaEditorRegionWaveList extends ArenaEditorList<ArenaRegionWave> {

	private ArenaRegion region;

	public ArenaEditorRegionWaveList(@NotNull AMA plugin, @NotNull ArenaRegion region) {
		super(plugin, ArenaEditorHandler.ARENA_REGION_WAVE_LIST);
		this.region = region;
	}

	@Override
	@NotNull
	protected Collection<ArenaRegionWave> getObjects() {
		return this.region.getWaves();
	}

	@Override
	@NotNull
	protected JIcon getIcon(@NotNull ArenaRegionWave wave) {
		return this.createIcon(new JIcon(this.objIcon), wave.getId(), line -> line.replace("%wave-id%", wave.getWaveId()));
	}

	@Override
	protected void onObjectClick(@NotNull Player player, @NotNull ArenaRegionWave wave, @NotNull InventoryClickEvent e) {
		wave.getEditor().open(player, 1);
	}

	@Override
	protected void onReturn(@NotNull Player player) {
		this.region.getEditor().open(player, 1);
	}

	@Override
	protected void onEditorClick(@NotNull Player player, @NotNull ArenaEditorType type) {
		// Other editor types are ignored.
		if (type != ArenaEditorType.REGION_WAVE_CREATE) return;
		// The region's handler creates the wave from the typed id.
		this.startEdit(player, this.region, type, plugin.lang().Editor_Region_Wave_Tip_Create.getMsg());
	}
}
