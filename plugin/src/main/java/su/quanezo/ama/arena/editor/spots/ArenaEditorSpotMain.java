/*
 * Builds one spot's editor menu from the ARENA_SPOT_MAIN config, attaching a single click handler
 * to every typed content and editor item. Exit closes the menu, and return opens the arena's spot
 * list through the arena editor. The name button registers a SPOT_CHANGE_NAME edit for this spot
 * with EditorManager, sends the tip and closes the menu. Names and lore get the spot's id, name
 * and file name each time they are drawn.
 */
package su.quanezo.ama.arena.editor.spots;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.jetbrains.annotations.NotNull;

import su.nexmedia.engine.config.api.JYML;
import su.nexmedia.engine.manager.api.gui.ContentType;
import su.nexmedia.engine.manager.api.gui.GuiClick;
import su.nexmedia.engine.manager.api.gui.GuiItem;
import su.nexmedia.engine.manager.api.gui.NGUI;
import su.nexmedia.engine.manager.editor.EditorManager;
import su.nexmedia.engine.utils.ItemUT;
import su.quanezo.ama.AMA;
import su.quanezo.ama.arena.api.spots.ArenaDynamicSpot;
import su.quanezo.ama.editor.ArenaEditorHandler;
import su.quanezo.ama.editor.ArenaEditorType;

/**
 * Editor menu of one spot; its name is changed by typing.
 */
public class ArenaEditorSpotMain extends NGUI<AMA> {

	private ArenaDynamicSpot spot;

	public ArenaEditorSpotMain(@NotNull ArenaDynamicSpot spot) {
		super(spot.getArenaConfig().plugin, ArenaEditorHandler.ARENA_SPOT_MAIN, "");
		this.spot = spot;

		JYML cfg = ArenaEditorHandler.ARENA_SPOT_MAIN;
		GuiClick click = (player, type, e) -> {
			if (type == null) return;

			Class<?> clazz = type.getClass();
			// A type other than a ContentType or SPOT_CHANGE_NAME reaches no branch, and the click
			// does nothing.
			if (clazz.equals(ContentType.class)) {
				switch ((ContentType) type) {
					case EXIT -> player.closeInventory();
					// Goes through the arena editor's lazily built spot list, so the same list
					// instance is reused while it lives.
					case RETURN -> spot.getArenaConfig().getEditor().getSpotEditor().open(player, 1);
					default -> {}
				}
			}
			else if (type == ArenaEditorType.SPOT_CHANGE_NAME) {
				EditorManager.startEdit(player, spot, ArenaEditorType.SPOT_CHANGE_NAME);
				EditorManager.tipCustom(player, plugin.lang().Editor_Spot_Tip_Name.getMsg());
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
		// %file% shows only the file's name, such as spot.yml, without its folder.
		ItemUT.replace(item, line -> line
				.replace("%id%", this.spot.getId())
				.replace("%name%", this.spot.getName())
				.replace("%file%", this.spot.getFile().getName()));
	}
}
