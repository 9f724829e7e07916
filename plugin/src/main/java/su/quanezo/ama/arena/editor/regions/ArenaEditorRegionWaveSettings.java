/*
 * Builds the settings menu of one region wave from its config and routes every typed button
 * through one click handler. Most buttons register an ArenaEditorType edit for the wave with
 * EditorManager, send a tip and close the menu. The wave-range button first maps the mouse button
 * to the start, end or skip setting, and the spawner button clears the list on a right click.
 * Return finds the owning region by searching the wave's arena. The lore shows every setting of
 * the wave, with one line per spawner.
 */
package su.quanezo.ama.arena.editor.regions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import su.nexmedia.engine.config.api.JYML;
import su.nexmedia.engine.manager.api.gui.ContentType;
import su.nexmedia.engine.manager.api.gui.GuiClick;
import su.nexmedia.engine.manager.api.gui.GuiItem;
import su.nexmedia.engine.manager.api.gui.NGUI;
import su.nexmedia.engine.manager.editor.EditorManager;
import su.quanezo.ama.AMA;
import su.quanezo.ama.arena.api.Arena;
import su.quanezo.ama.arena.api.regions.ArenaRegion;
import su.quanezo.ama.arena.api.regions.ArenaRegionWave;
import su.quanezo.ama.editor.ArenaEditorHandler;
import su.quanezo.ama.editor.ArenaEditorType;

/**
 * Editor menu of one region wave: the arena wave it spawns, its spawners and its repeatable
 * settings. Typed input goes to the wave's handler, which saves and reopens this menu.
 */
public class ArenaEditorRegionWaveSettings extends NGUI<AMA> {

	private ArenaRegionWave wave;

	public ArenaEditorRegionWaveSettings(@NotNull AMA plugin, @NotNull ArenaRegionWave wave) {
		super(plugin, ArenaEditorHandler.ARENA_REGION_WAVE_SETTINGS, "");
		this.wave = wave;

		JYML cfg = ArenaEditorHandler.ARENA_REGION_WAVE_SETTINGS;
		GuiClick click = (player, type, e) -> {
			if (type == null) return;

			Class<?> clazz = type.getClass();
			if (clazz.equals(ContentType.class)) {
				switch ((ContentType) type) {
					case EXIT -> player.closeInventory();
					case RETURN -> {
						ArenaRegion region = this.getRegion();
						// If the wave belongs to no arena, or no region holds it, return does
						// nothing.
						if (region != null) region.getEditor().getWaveList().open(player, 1);
					}
					default -> {}
				}
				// ContentType clicks stop here; only ArenaEditorType clicks go on to the edit
				// prompt.
				return;
			}
			if (!clazz.equals(ArenaEditorType.class)) return;

			// A local copy, because the wave-range case swaps it for the setting it actually
			// edits.
			ArenaEditorType type2 = (ArenaEditorType) type;
			// Each case that continues assigns it, and every other path returns first, so the edit
			// start below always has a tip.
			String tip;
			switch (type2) {
				case REGION_WAVE_CHANGE_ID -> tip = plugin.lang().Editor_Region_Wave_Tip_Id.getMsg();
				case REGION_WAVE_CHANGE_SPAWNERS_ADD -> {
					// A right click clears the spawners in place instead of asking for one.
					if (e.isRightClick()) {
						wave.getSpawners().clear();
						Arena arena = wave.getArena();
						// The change is saved through the arena config. When the wave has no
						// arena, the cleared list is not written.
						if (arena != null) arena.getConfig().save();
						// Reopening redraws the lore without any spawner lines.
						this.open(player, 1);
						return;
					}
					tip = plugin.lang().Editor_Region_Wave_Tip_Spawner.getMsg();
				}
				case IR_CHANGE_PRIORITY -> tip = plugin.lang().Editor_IR_Priority.getMsg();
				case IR_CHANGE_INTERVAL -> tip = plugin.lang().Editor_IR_Interval.getMsg();
				// Bukkit counts a shift-left click as a left click, so it also edits the start
				// wave. Clicks that are none of the three return without a prompt.
				case REGION_WAVE_CHANGE_WAVE -> {
					// Left click sets the first wave, right click the last one, middle click the
					// skipped waves.
					if (e.isLeftClick()) type2 = ArenaEditorType.IR_CHANGE_WAVE_START;
					else if (e.isRightClick()) type2 = ArenaEditorType.IR_CHANGE_WAVE_END;
					else if (e.getClick() == ClickType.MIDDLE) type2 = ArenaEditorType.IR_CHANGE_WAVE_SKIP;
					else return;
					tip = plugin.lang().Editor_IR_Wave.getMsg();
				}
				default -> {
					return;
				}
			}

			// The edit is tied to this wave object with the possibly remapped type, so the typed
			// value goes to the chosen setting.
			EditorManager.startEdit(player, wave, type2);
			EditorManager.tipCustom(player, tip);
			Arena arena = wave.getArena();
			// Only the id change offers the arena's wave ids as clickable suggestions, and there
			// are none when the wave has no arena.
			if (type2 == ArenaEditorType.REGION_WAVE_CHANGE_ID && arena != null) {
				EditorManager.sendClickableTips(player, arena.getConfig().getWaveManager().getWaves().keySet());
			}
			// The menu is closed last, after the edit is registered and the tips are sent.
			player.closeInventory();
		};

		for (String sId : cfg.getSection("content")) {
			GuiItem guiItem = cfg.getGuiItem("content." + sId, ContentType.class);
			if (guiItem == null) continue;
			if (guiItem.getType() != null) guiItem.setClick(click);
			this.addButton(guiItem);
		}
		for (String sId : cfg.getSection("editor")) {
			GuiItem guiItem = cfg.getGuiItem("editor." + sId, ArenaEditorType.class);
			if (guiItem == null) continue;
			if (guiItem.getType() != null) guiItem.setClick(click);
			this.addButton(guiItem);
		}
	}

	/**
	 * The region that holds this wave, found through the wave's arena; null when there is none.
	 */
	@Nullable
	private ArenaRegion getRegion() {
		Arena arena = this.wave.getArena();
		if (arena == null) return null;

		// Linear search, and the first region whose wave list contains this wave is returned.
		for (ArenaRegion region : arena.getConfig().getRegionManager().getRegions()) {
			if (region.getWaves().contains(this.wave)) return region;
		}
		return null;
	}

	@Override
	protected void onCreate(@NotNull Player player, @NotNull Inventory inv, int page) {

	}

	@Override
	protected boolean ignoreNullClick() {
		return true;
	}

	@Override
	protected boolean cancelClick(int slot) {
		return true;
	}

	@Override
	protected boolean cancelPlayerClick() {
		return true;
	}

	@Override
	protected void replaceMeta(@NotNull Player player, @NotNull ItemStack item, @NotNull GuiItem guiItem) {
		super.replaceMeta(player, item, guiItem);

		ItemMeta meta = item.getItemMeta();
		// Items with no meta or no lore are left as the base replacement made them.
		if (meta == null) return;
		List<String> lore = meta.getLore();
		if (lore == null) return;

		List<String> lore2 = new ArrayList<>();
		// Example: with spawners [a, b], the line "Spawner: %spawners%" becomes "Spawner: a" and
		// then "Spawner: b".
		for (String line : lore) {
			// A line with %spawners% is repeated once per spawner and dropped when there is none.
			if (line.contains("%spawners%")) {
				for (String spawner : this.wave.getSpawners()) {
					lore2.add(line.replace("%spawners%", spawner));
				}
				continue;
			}
			// %wave-skip% shows the skipped-wave array in Arrays.toString form, such as [3, 5].
			lore2.add(line
					.replace("%id%", this.wave.getId())
					.replace("%wave-id%", this.wave.getWaveId())
					.replace("%priority%", String.valueOf(this.wave.getPriority()))
					.replace("%interval%", String.valueOf(this.wave.getInterval()))
					.replace("%wave-start%", String.valueOf(this.wave.getStartWave()))
					.replace("%wave-end%", String.valueOf(this.wave.getFinalWave()))
					.replace("%wave-skip%", Arrays.toString(this.wave.getSkippedWaves())));
		}
		meta.setLore(lore2);
		// getItemMeta returns a copy, so the meta must be set back on the item for the new lore to
		// show.
		item.setItemMeta(meta);
	}
}
