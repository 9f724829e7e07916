package su.quanezo.ama.arena.editor.regions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.jetbrains.annotations.NotNull;

import su.nexmedia.engine.config.api.JYML;
import su.nexmedia.engine.manager.api.gui.ContentType;
import su.nexmedia.engine.manager.api.gui.GuiClick;
import su.nexmedia.engine.manager.api.gui.GuiItem;
import su.nexmedia.engine.manager.api.gui.JIcon;
import su.nexmedia.engine.manager.api.gui.NGUI;
import su.nexmedia.engine.manager.editor.EditorManager;
import su.nexmedia.engine.utils.CollectionsUT;
import su.nexmedia.engine.utils.StringUT;
import su.quanezo.ama.AMA;
import su.quanezo.ama.arena.api.regions.ArenaRegion;
import su.quanezo.ama.arena.api.regions.ArenaRegionWave;
import su.quanezo.ama.editor.ArenaEditorHandler;
import su.quanezo.ama.editor.ArenaEditorType;

/**
 * Paged editor menu listing the waves of one region, with a button to add one by its typed id.
 */
public class ArenaEditorRegionWaveList extends NGUI<AMA> {

	private ArenaRegion  region;
	private int[]        objSlots;
	private ItemStack    objIcon;
	private List<String> objLore;

	public ArenaEditorRegionWaveList(@NotNull AMA plugin, @NotNull ArenaRegion region) {
		super(plugin, ArenaEditorHandler.ARENA_REGION_WAVE_LIST, "");
		this.region = region;

		JYML cfg = ArenaEditorHandler.ARENA_REGION_WAVE_LIST;
		this.objSlots = cfg.getIntArray("object-slots");
		this.objIcon = cfg.getItem("object-icon");
		this.objLore = StringUT.color(cfg.getStringList("object-lore"));

		GuiClick click = (player, type, e) -> {
			if (type == null) return;

			Class<?> clazz = type.getClass();
			if (clazz.equals(ContentType.class)) {
				switch ((ContentType) type) {
					case NEXT -> this.open(player, this.getUserPage(player, 0) + 1);
					case BACK -> this.open(player, this.getUserPage(player, 0) - 1);
					case EXIT -> player.closeInventory();
					case RETURN -> region.getEditor().open(player, 1);
					default -> {}
				}
			}
			else if (type == ArenaEditorType.REGION_WAVE_CREATE) {
				// The region's handler creates the wave from the typed id.
				EditorManager.startEdit(player, region, ArenaEditorType.REGION_WAVE_CREATE);
				EditorManager.tipCustom(player, plugin.lang().Editor_Region_Wave_Tip_Create.getMsg());
				player.closeInventory();
			}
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

	@Override
	protected void onCreate(@NotNull Player player, @NotNull Inventory inv, int page) {
		List<List<ArenaRegionWave>> split = CollectionsUT.split(new ArrayList<>(this.region.getWaves()), this.objSlots.length);
		int pages = split.size();
		List<ArenaRegionWave> list = pages < 1 ? Collections.emptyList() : split.get(page - 1);

		int count = 0;
		for (ArenaRegionWave wave : list) {
			JIcon icon = new JIcon(this.objIcon);
			icon.setName(wave.getId());

			List<String> lore = new ArrayList<>(this.objLore);
			lore.replaceAll(line -> line.replace("%wave-id%", wave.getWaveId()));
			icon.setLore(lore);

			icon.setClick((p2, none, e2) -> wave.getEditor().open(p2, 1));
			this.addButton(player, icon, new int[]{this.objSlots[count++]});
		}
		this.setUserPage(player, page, pages);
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
}
