/*
 * Builds the editor menu of one arena from the ARENA_MAIN config. Every item under content and
 * editor that has a type gets the same click handler, which dispatches on whether that type is a
 * ContentType or an ArenaEditorType. The waves and shop sub-editors come from the arena's
 * managers, while the region and spot lists are owned here, created lazily and shut down with this
 * menu. Item text is filled with the arena's id, name and active state each time it is drawn.
 */
package su.quanezo.ama.arena.editor;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.jetbrains.annotations.NotNull;

import su.nexmedia.engine.config.api.JYML;
import su.nexmedia.engine.manager.api.gui.ContentType;
import su.nexmedia.engine.manager.api.gui.GuiClick;
import su.nexmedia.engine.manager.api.gui.GuiItem;
import su.nexmedia.engine.manager.api.gui.NGUI;
import su.nexmedia.engine.manager.editor.EditorHandler;
import su.nexmedia.engine.utils.ItemUT;
import su.quanezo.ama.AMA;
import su.quanezo.ama.arena.api.config.ArenaConfig;
import su.quanezo.ama.arena.editor.regions.ArenaEditorRegionList;
import su.quanezo.ama.arena.editor.spots.ArenaEditorSpotList;
import su.quanezo.ama.editor.ArenaEditorHandler;
import su.quanezo.ama.editor.ArenaEditorHub;
import su.quanezo.ama.editor.ArenaEditorType;

/**
 * Editor menu of one arena: opens its waves, shop, regions and spots editors, starts the setup
 * tools and toggles the arena on and off. The region and spot lists are built on first use.
 */
public class ArenaEditorArenaMain extends NGUI<AMA> {

	private ArenaConfig           config;
	/**
	 * Null until first requested. shutdown resets them, so a later open builds new ones.
	 */
	private ArenaEditorRegionList regionEditor;
	private ArenaEditorSpotList   spotEditor;

	public ArenaEditorArenaMain(@NotNull ArenaConfig config) {
		super(config.plugin, ArenaEditorHandler.ARENA_MAIN, "");
		this.config = config;

		JYML cfg = ArenaEditorHandler.ARENA_MAIN;
		GuiClick click = (player, type, e) -> {
			// Items without a type never get this handler, but the check still keeps a null type
			// away from getClass.
			if (type == null) return;

			Class<?> clazz = type.getClass();
			// The comparison is on the exact class, so only a runtime class of exactly ContentType
			// or ArenaEditorType is handled.
			if (clazz.equals(ContentType.class)) {
				switch ((ContentType) type) {
					case EXIT -> player.closeInventory();
					case RETURN -> {
						EditorHandler<?> handler = plugin.getEditorHandler();
						// Without an editor handler there is no hub to return to, so the click
						// does nothing.
						if (handler == null) return;
						ArenaEditorHub hub = (ArenaEditorHub) handler.getMainEditor();
						if (hub != null) hub.getArenaEditor().open(player, 1);
					}
					default -> {}
				}
			}
			else if (clazz.equals(ArenaEditorType.class)) {
				switch ((ArenaEditorType) type) {
					case ARENA_OPEN_WAVES -> config.getWaveManager().getEditor().open(player, 1);
					case ARENA_OPEN_SHOP -> config.getShopManager().getEditor().open(player, 1);
					case ARENA_OPEN_REGIONS -> this.getRegionEditor().open(player, 1);
					case ARENA_OPEN_SPOTS -> this.getSpotEditor().open(player, 1);
					case ARENA_SETUP -> {
						// The menu is closed before the arena's main setup is started for the
						// player.
						player.closeInventory();
						config.getSetupManager().getMainSetup().startSetup(player);
					}
					case ARENA_CHANGE_ACTIVE -> {
						// The flag is flipped and the config written at once, so the change
						// persists with no further save step.
						config.setActive(!config.isActive());
						config.save();
						// Reopening redraws the toggle's frame.
						this.open(player, 1);
					}
					default -> {}
				}
			}
		};

		// Content buttons are read with ContentType as their type class and editor buttons with
		// ArenaEditorType. Entries for which getGuiItem returns null are skipped.
		for (String sId : cfg.getSection("content")) {
			GuiItem guiItem = cfg.getGuiItem("content." + sId, ContentType.class);
			if (guiItem == null) continue;
			// Items without a type are still added, but no click handler is attached to them.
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
		// The child lists are shut down and forgotten before the menu itself shuts down.
		if (this.regionEditor != null) {
			this.regionEditor.shutdown();
			this.regionEditor = null;
		}
		if (this.spotEditor != null) {
			this.spotEditor.shutdown();
			this.spotEditor = null;
		}
		super.shutdown();
	}

	@NotNull
	public ArenaEditorRegionList getRegionEditor() {
		if (this.regionEditor == null) {
			this.regionEditor = new ArenaEditorRegionList(this.config);
		}
		return this.regionEditor;
	}

	@NotNull
	public ArenaEditorSpotList getSpotEditor() {
		if (this.spotEditor == null) {
			this.spotEditor = new ArenaEditorSpotList(this.config);
		}
		return this.spotEditor;
	}

	/**
	 * Nothing is added per page, because all buttons come from the config in the constructor.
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
		return true;
	}

	@Override
	protected boolean cancelPlayerClick() {
		return true;
	}

	@Override
	protected void replaceFrame(@NotNull Player player, @NotNull GuiItem guiItem) {
		// Frame 0 means inactive, 1 active.
		if (guiItem.getType() == ArenaEditorType.ARENA_CHANGE_ACTIVE) {
			guiItem.setAnimationStartFrame(this.config.isActive() ? 1 : 0);
		}
		super.replaceFrame(player, guiItem);
	}

	@Override
	protected void replaceMeta(@NotNull Player player, @NotNull ItemStack item, @NotNull GuiItem guiItem) {
		// The base replacement runs first, and then this arena's own placeholders are filled in.
		super.replaceMeta(player, item, guiItem);
		ItemUT.replace(item, line -> line
				.replace("%id%", this.config.getId())
				.replace("%name%", this.config.getName())
				.replace("%active%", plugin.lang().getBool(this.config.isActive())));
	}
}
