/*
 * Lists every arena of the arena manager as icons in a paged editor menu. Each icon opens that
 * arena's editor, the return button goes back to the plugin's main editor, and the create button
 * starts a typed prompt for a new arena id. Icon text comes from the configured icon template,
 * with %id% and %active% filled in for each arena.
 */
package su.quanezo.ama.arena.editor;

import java.util.Collection;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.jetbrains.annotations.NotNull;

import su.nexmedia.engine.manager.api.gui.JIcon;
import su.quanezo.ama.AMA;
import su.quanezo.ama.arena.api.Arena;
import su.quanezo.ama.arena.api.config.ArenaConfig;
import su.quanezo.ama.editor.ArenaEditorHandler;
import su.quanezo.ama.editor.ArenaEditorList;
import su.quanezo.ama.editor.ArenaEditorType;

/**
 * Paged editor menu listing all arenas, with a button to create one by its typed id.
 */
public class ArenaEditorArenaList extends ArenaEditorList<Arena> {

	public ArenaEditorArenaList(@NotNull AMA plugin) {
		super(plugin, ArenaEditorHandler.ARENA_LIST);
	}

	@Override
	@NotNull
	protected Collection<Arena> getObjects() {
		return plugin.getArenaManager().getArenas();
	}

	@Override
	@NotNull
	protected JIcon getIcon(@NotNull Arena arena) {
		ArenaConfig config = arena.getConfig();
		// The arena name becomes the icon title, and %active% is rendered through the language's
		// boolean text.
		return this.createIcon(new JIcon(this.objIcon), config.getName(),
			line -> line.replace("%id%", config.getId()).replace("%active%", plugin.lang().getBool(config.isActive())));
	}

	@Override
	protected void onObjectClick(@NotNull Player player, @NotNull Arena arena, @NotNull InventoryClickEvent e) {
		arena.getConfig().getEditor().open(player, 1);
	}

	@Override
	protected void onReturn(@NotNull Player player) {
		plugin.openEditor(player);
	}

	@Override
	protected void onEditorClick(@NotNull Player player, @NotNull ArenaEditorType type) {
		// Other editor buttons on this menu are ignored.
		if (type != ArenaEditorType.ARENA_CREATE) return;
		// No arena exists yet, so the typed id goes to the handler with no object.
		this.startEdit(player, null, type, plugin.lang().Editor_Arena_Tip_Create.getMsg());
	}
}
