package su.quanezo.ama.arena.editor.spots;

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
import su.nexmedia.engine.utils.CollectionsUT;
import su.nexmedia.engine.utils.StringUT;
import su.quanezo.ama.AMA;
import su.quanezo.ama.arena.api.config.ArenaConfig;
import su.quanezo.ama.arena.api.spots.ArenaDynamicSpot;
import su.quanezo.ama.editor.ArenaEditorHandler;

/**
 * Paged editor menu listing the spots of one arena.
 */
public class ArenaEditorSpotList extends NGUI<AMA> {

	private ArenaConfig  config;
	private int[]        objSlots;
	private ItemStack    objIcon;
	private List<String> objLore;

	public ArenaEditorSpotList(@NotNull ArenaConfig config) {
		super(config.plugin, ArenaEditorHandler.ARENA_SPOT_LIST, "");
		this.config = config;

		JYML cfg = ArenaEditorHandler.ARENA_SPOT_LIST;
		this.objSlots = cfg.getIntArray("object-slots");
		this.objIcon = cfg.getItem("object-icon");
		this.objLore = StringUT.color(cfg.getStringList("object-lore"));

		GuiClick click = (player, type, e) -> {
			if (type == null) return;
			switch ((ContentType) type) {
				case NEXT -> this.open(player, this.getUserPage(player, 0) + 1);
				case BACK -> this.open(player, this.getUserPage(player, 0) - 1);
				case EXIT -> player.closeInventory();
				case RETURN -> config.getEditor().open(player, 1);
				default -> {}
			}
		};

		for (String sId : cfg.getSection("content")) {
			GuiItem guiItem = cfg.getGuiItem("content." + sId, ContentType.class);
			if (guiItem == null) continue;
			if (guiItem.getType() != null) guiItem.setClick(click);
			this.addButton(guiItem);
		}
	}

	@Override
	protected void onCreate(@NotNull Player player, @NotNull Inventory inv, int page) {
		List<List<ArenaDynamicSpot>> split = CollectionsUT.split(new ArrayList<>(this.config.getSpotManager().getSpots()), this.objSlots.length);
		int pages = split.size();
		List<ArenaDynamicSpot> list = pages < 1 ? Collections.emptyList() : split.get(page - 1);

		int count = 0;
		for (ArenaDynamicSpot spot : list) {
			JIcon icon = new JIcon(this.objIcon);
			icon.setName(spot.getName());

			List<String> lore = new ArrayList<>(this.objLore);
			lore.replaceAll(line -> line.replace("%id%", spot.getId()));
			icon.setLore(lore);

			icon.setClick((p2, none, e2) -> spot.getEditor().open(p2, 1));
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
