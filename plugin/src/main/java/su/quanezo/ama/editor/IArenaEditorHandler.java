package su.quanezo.ama.editor;

import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

/**
 * Takes the chat input typed for one kind of edited object. Returning false keeps the input
 * session open.
 */
public interface IArenaEditorHandler<T> {

	/**
	 * The object may be null. The kit handler then treats the input as a new kit.
	 */
	boolean onType(@NotNull Player player, T object, @NotNull ArenaEditorType type, @NotNull String msg);
}
