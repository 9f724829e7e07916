/*
 * Builds the inventory menu for editing one arena region from the "content" and "editor" sections
 * of its config. One click handler serves every button and uses the enum class of each button's
 * type to tell navigation buttons from editing actions. The editing actions rename the region,
 * start kit setup, toggle active state, set this region as the arena default, or open the wave
 * list. The wave list is created on first use and shut down with this menu. Before items are
 * drawn, frames show the active and default state, and lore placeholders are filled from the
 * region.
 */
package su.quanezo.ama.arena.editor.regions;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.jetbrains.annotations.NotNull;

import su.nexmedia.engine.config.api.JYML;
import su.nexmedia.engine.manager.api.gui.ContentType;
import su.nexmedia.engine.manager.api.gui.GuiClick;
import su.nexmedia.engine.manager.api.gui.GuiItem;
import su.nexmedia.engine.manager.api.gui.NGUI;
import su.nexmedia.engine.manager.editor.EditorManager;
import su.quanezo.ama.AMA;
import su.quanezo.ama.arena.api.regions.ArenaRegion;
import su.quanezo.ama.editor.ArenaEditorHandler;
import su.quanezo.ama.editor.ArenaEditorType;

public class ArenaEditorRegionMain extends NGUI<AMA> {

	private		ArenaRegion					region;
	/**
	 * Null until getWaveList first builds it, and reset to null by shutdown.
	 */
	private		ArenaEditorRegionWaveList	waveList;

	public ArenaEditorRegionMain(@NotNull ArenaRegion region) {
		super(region.plugin, ArenaEditorHandler.ARENA_REGION_MAIN, "");
		this.region = region;

		JYML cfg = ArenaEditorHandler.ARENA_REGION_MAIN;
		GuiClick click = (player, type, e) -> {
			// Both sections share this handler, so the exact class of the type decides which
			// switch applies.
			if (type == null) return;

			Class<?> clazz = type.getClass();
			if (clazz.equals(ContentType.class)) {
				ContentType type2 = (ContentType) type;
				switch (type2) {
					case EXIT -> player.closeInventory();
					case RETURN -> region.getArenaConfig().getEditor().getRegionEditor().open(player, 1);
					default -> {}
				}
			}
			else if (clazz.equals(ArenaEditorType.class)) {
				ArenaEditorType type2 = (ArenaEditorType) type;
				switch (type2) {
					case REGION_CHANGE_NAME -> {
						EditorManager.startEdit(player, region, type2);
						EditorManager.tipCustom(player, plugin.lang().Editor_Region_Tip_Name.getMsg());
						player.closeInventory();
					}
					case REGION_SETUP_KIT -> {
						player.closeInventory();
						region.getArenaConfig().getSetupManager().getRegionSetup().startSetup(player, region);
					}
					case REGION_CHANGE_ACTIVE -> {
						// save writes the region and reopens page 1, so the toggle button's frame
						// is recomputed.
						region.setActive(!region.isActive());
						this.save(player);
					}
					case REGION_CHANGE_DEFAULT -> {
						// The default region is held by the arena config, so that config is saved
						// instead of the region.
						region.getArenaConfig().getRegionManager().setDefaultRegion(region);
						region.getArenaConfig().save();
						this.open(player, 1);
					}
					case REGION_OPEN_WAVES -> {
						this.getWaveList().open(player, 1);
					}
					default -> {}
				}
			}
		};

		for (String sId : cfg.getSection("content")) {
			GuiItem guiItem = cfg.getGuiItem("content." + sId, ContentType.class);
			if (guiItem == null) continue;
			// Items without a type are still shown but get no click handler.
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

	@Override
	public void shutdown() {
		if (this.waveList != null) {
			this.waveList.shutdown();
			this.waveList = null;
		}
		super.shutdown();
	}

	/**
	 * Persists first, then redraws so frames and lore reflect the change.
	 */
	private void save(@NotNull Player player) {
		this.region.save();
		this.open(player, 1);
	}

	@NotNull
	public ArenaEditorRegionWaveList getWaveList() {
		if (this.waveList == null) {
			this.waveList = new ArenaEditorRegionWaveList(plugin, this.region);
		}
		return this.waveList;
	}

	@Override
	protected boolean cancelPlayerClick() {
		return true;
	}

	@Override
	protected boolean cancelClick(int slot) {
		return true;
	}

	@Override
	protected boolean ignoreNullClick() {
		return true;
	}

	@Override
	protected void onCreate(@NotNull Player player, @NotNull Inventory inv, int page) {

	}

	@Override
	protected void replaceFrame(@NotNull Player player, @NotNull GuiItem guiItem) {
		Enum<?> type = guiItem.getType();
		if (type == null || !type.getClass().equals(ArenaEditorType.class)) return;

		ArenaEditorType type2 = (ArenaEditorType) type;
		if (type2 == ArenaEditorType.REGION_CHANGE_ACTIVE) {
			// Frame 0 means inactive, 1 means active but not ready, and 2 means active and ready.
			// For example, an active region whose isReady is false shows frame 1.
			guiItem.setAnimationStartFrame(region.isActive() ? (region.isReady() ? 2 : 1) : 0);
		}
		if (type2 == ArenaEditorType.REGION_CHANGE_DEFAULT) {
			ArenaRegion def = region.getArenaConfig().getRegionManager().getDefaultRegion();
			// Frame 1 is shown only when this region is the arena default. When there is no
			// default, or another region is the default, frame 0 is shown.
			guiItem.setAnimationStartFrame(def != null ? (def.equals(region) ? 1 : 0) : 0);
		}

		super.replaceFrame(player, guiItem);
	}

	@Override
	protected void replaceMeta(@NotNull Player player, @NotNull ItemStack item, @NotNull GuiItem guiItem) {
		super.replaceMeta(player, item, guiItem);

		// Works on the lore already produced by the base replacement above.
		ItemMeta meta = item.getItemMeta();
		if (meta == null) return;

		List<String> lore = meta.getLore();
		if (lore == null) return;

		List<String> lore2 = new ArrayList<>();
		for (String line : lore) {
			// A %problem% line expands into one line per problem, so two problems give two lines
			// and no problems drop the line. Such lines skip the %file% and %name% replacement.
			if (line.contains("%problem%")) {
				for (String problem : region.getProblems()) {
					lore2.add(line.replace("%problem%", problem));
				}
			}
			else {
				lore2.add(line.replace("%file%", region.getFile().getName()).replace("%name%", region.getName()));
			}
		}

		meta.setLore(lore2);
		item.setItemMeta(meta);
	}
}
