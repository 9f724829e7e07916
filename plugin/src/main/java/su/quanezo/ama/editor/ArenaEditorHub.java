/*
 * Builds the first editor menu from the HUB config. Its buttons come from the config's content and
 * editor sections and share one click handler, where EXIT closes the inventory and the two editor
 * types open the kit list or the arena list on page 1. Those sub-menus are created on first use
 * and shut down with the hub.
 */
package su.quanezo.ama.editor;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.jetbrains.annotations.NotNull;

import su.nexmedia.engine.config.api.JYML;
import su.nexmedia.engine.manager.api.gui.ContentType;
import su.nexmedia.engine.manager.api.gui.GuiClick;
import su.nexmedia.engine.manager.api.gui.GuiItem;
import su.nexmedia.engine.manager.api.gui.NGUI;
import su.quanezo.ama.AMA;
import su.quanezo.ama.arena.editor.ArenaEditorArenaList;
import su.quanezo.ama.manager.kits.editor.ArenaEditorKitList;

/**
 * The editors' first menu: opens the kit list and the arena list, both built on first use.
 */
public class ArenaEditorHub extends NGUI<AMA> {

	/**
	 * Both stay null until their getter first runs and return to null on shutdown.
	 */
	private ArenaEditorKitList   kitEditor;
	private ArenaEditorArenaList arenaEditor;

	public ArenaEditorHub(@NotNull AMA plugin) {
		super(plugin, ArenaEditorHandler.HUB, "");

		JYML cfg = ArenaEditorHandler.HUB;
		GuiClick click = (player, type, e) -> {
			// Clicks with no button type are ignored.
			if (type == null) return;

			Class<?> clazz = type.getClass();
			// The exact class decides which enum the type belongs to; only EXIT among content
			// types does anything.
			if (clazz.equals(ContentType.class)) {
				if (type == ContentType.EXIT) player.closeInventory();
			}
			else if (clazz.equals(ArenaEditorType.class)) {
				// Editor types other than the two list editors do nothing in this menu.
				switch ((ArenaEditorType) type) {
					case EDITOR_KITS -> this.getKitEditor().open(player, 1);
					case EDITOR_ARENAS -> this.getArenaEditor().open(player, 1);
					default -> {}
				}
			}
		};

		for (String sId : cfg.getSection("content")) {
			GuiItem guiItem = cfg.getGuiItem("content." + sId, ContentType.class);
			if (guiItem == null) continue;
			// An item with no type is still shown, but it gets no click handler.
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
		// Each sub-menu is shut down and set to null, so the next getter call builds a fresh one.
		if (this.kitEditor != null) {
			this.kitEditor.shutdown();
			this.kitEditor = null;
		}
		if (this.arenaEditor != null) {
			this.arenaEditor.shutdown();
			this.arenaEditor = null;
		}
		super.shutdown();
	}

	@NotNull
	public ArenaEditorKitList getKitEditor() {
		if (this.kitEditor == null) {
			this.kitEditor = new ArenaEditorKitList(plugin.getKitManager(), ArenaEditorHandler.KIT_LIST);
		}
		return this.kitEditor;
	}

	@NotNull
	public ArenaEditorArenaList getArenaEditor() {
		if (this.arenaEditor == null) {
			this.arenaEditor = new ArenaEditorArenaList(plugin);
		}
		return this.arenaEditor;
	}

	/**
	 * Nothing is added per player here, because all buttons were added in the constructor.
	 */
	@Override
	protected void onCreate(@NotNull Player player, @NotNull Inventory inv, int page) {

	}

	@Override
	protected boolean ignoreNullClick() {
		return true;
	}

	@Override
	protected boolean cancelClick(int slot) {
		// Every click in the menu is cancelled, so its items cannot be taken out.
		return true;
	}

	@Override
	protected boolean cancelPlayerClick() {
		return true;
	}
}
