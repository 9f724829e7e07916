package su.quanezo.ama.arena.editor.regions;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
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
import su.quanezo.ama.arena.api.regions.ArenaRegion;
import su.quanezo.ama.editor.ArenaEditorType;

public class ArenaEditorRegionMain extends NGUI<AMA> {

	private ArenaRegion	region;

	public ArenaEditorRegionMain(@NotNull ArenaRegion region, @NotNull JYML cfg) {
		super(region.plugin, cfg, "");
		this.region = region;

		GuiClick click = new GuiClick() {
			@Override
			public void click(@NotNull Player player, @Nullable Enum<?> type, @NotNull InventoryClickEvent e) {
				if (type == null)
					return;

				Class<?> clazz = type.getClass();
				if (clazz.equals(ContentType.class)) {
					ContentType contentType = (ContentType) type;
					switch (contentType) {
						case EXIT: player.closeInventory(); break;
						case RETURN: {
							region.getArenaConfig().getEditor_2().getRegionEditor().open(player, 1);
							break;
						}
						default: break;
					}
					return;
				}

				if (clazz.equals(ArenaEditorType.class)) {
					ArenaEditorType arenaEditorType = (ArenaEditorType) type;
					switch (arenaEditorType) {
						case REGION_SETUP_KIT: {
							player.closeInventory();
							region.getArenaConfig().getSetupManager().getRegionSetup().startSetup(player, region);
							break;
						}
						case REGION_CHANGE_ACTIVE: {
							// Saving reopens the menu so the active-state frame is redrawn.
							region.setActive(!region.isActive());
							save(player);
							break;
						}
						case REGION_CHANGE_DEFAULT: {
							// The default region is held by the arena config, so the arena config
							// is saved rather than the region file.
							region.getArenaConfig().getRegionManager().setDefaultRegion(region);
							region.getArenaConfig().save();
							open(player, 1);
							break;
						}
						// The new name is typed after the inventory closes.
						case REGION_CHANGE_NAME: {
							EditorManager.startEdit(player, region, arenaEditorType);
							EditorManager.tipCustom(player, plugin.lang().Editor_Region_Tip_Name.getMsg());
							player.closeInventory();
							break;
						}
						default: break;
					}
				}
			}
		};

		// Buttons under "content" map to ContentType and those under "editor" to ArenaEditorType,
		// matching the click dispatch; an item with no type is shown but gets no click handler.
		for (String sId : cfg.getSection("content")) {
			GuiItem gi = cfg.getGuiItem("content." + sId, ContentType.class);
			if (gi == null) continue;
			if (gi.getType() != null)
				gi.setClick(click);
			addButton(gi);
		}
		for (String sId : cfg.getSection("editor")) {
			GuiItem gi = cfg.getGuiItem("editor." + sId, ArenaEditorType.class);
			if (gi == null) continue;
			if (gi.getType() != null)
				gi.setClick(click);
			addButton(gi);
		}
	}

	private void save(@NotNull Player p) {
		this.region.save();
		this.open(p, 1);
	}

	@Override
	protected void onCreate(@NotNull Player p, @NotNull Inventory inv, int page) {

	}

	@Override
	protected void replaceFrame(@NotNull Player p, @NotNull GuiItem guiItem) {
		Enum<?> type = guiItem.getType();

		if (type == null || !type.getClass().equals(ArenaEditorType.class)) {
			return;
		}

		ArenaEditorType arenaEditorType = (ArenaEditorType) type;
		// Frames: 0 = inactive, 1 = active but not ready, 2 = active and ready
		if (arenaEditorType == ArenaEditorType.REGION_CHANGE_ACTIVE) {
			guiItem.setAnimationStartFrame(region.isActive() ? region.isReady() ? 2 : 1 : 0);
		}
		if (arenaEditorType == ArenaEditorType.REGION_CHANGE_DEFAULT) {
			ArenaRegion def = region.getArenaConfig().getRegionManager().getDefaultRegion();
			// Frame 1 only when this region is the arena's default; no default set also gives
			// frame 0.
			guiItem.setAnimationStartFrame(def != null ? def.equals(region) ? 1 : 0 : 0);
		}

		super.replaceFrame(p, guiItem);
	}

	@Override
	protected void replaceMeta(@NotNull Player p, @NotNull ItemStack item, @NotNull GuiItem guiItem) {
		ItemMeta meta = item.getItemMeta();
		if (meta == null) return;

		List<String> lore = meta.getLore();
		// Items without lore are left unchanged and skip the placeholder pass.
		if (lore == null) return;

		List<String> lore2 = new ArrayList<>();
		for (String line : lore) {
			// A lore line holding %problem% is repeated once per region problem, e.g. two problems
			// give two lines; with no problems the line is dropped entirely.
			if (line.contains("%problem%")) {
				for (String problem : region.getProblems()) {
					lore2.add(line.replace("%problem%", problem));
				}
			}
			else {
				lore2.add(line
					.replace("%file%", region.getFile().getName())
					.replace("%name%", region.getName()));
			}
		}
		meta.setLore(lore2);

		item.setItemMeta(meta);

		super.replaceMeta(p, item, guiItem);
	}

	@Override
	protected boolean ignoreNullClick() {
		return true;
	}

	/**
	 * Every click is cancelled so menu items can never be taken.
	 */
	@Override
	protected boolean cancelClick(int slot) {
		return true;
	}

	@Override
	protected boolean cancelPlayerClick() {
		return true;
	}
}
