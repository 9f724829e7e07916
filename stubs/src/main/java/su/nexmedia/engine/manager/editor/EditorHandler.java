// Stand-in for the engine library's typed-input handler base class.
package su.nexmedia.engine.manager.editor;

import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import su.nexmedia.engine.NexPlugin;
import su.nexmedia.engine.manager.api.gui.NGUI;

/** Takes the chat input of edit sessions whose type belongs to typeClass. */
public abstract class EditorHandler<P extends NexPlugin<P>> {

    protected final P plugin;
    private final Class<? extends Enum<?>> typeClass;
    private final NGUI<P> main;

    public EditorHandler(@NotNull P plugin, @NotNull Class<? extends Enum<?>> typeClass, @Nullable NGUI<P> main) {
        this.plugin = plugin;
        this.typeClass = typeClass;
        this.main = main;
        EditorManager.HANDLERS.put(typeClass, this);
    }

    /** true ends the session; false keeps it open (the handler has said why). */
    protected abstract boolean onType(@NotNull Player p, @Nullable Object obj, @NotNull Enum<?> type, @NotNull String msg);

    @Nullable
    public NGUI<P> getMainEditor() { return this.main; }

    public void shutdown() {
        EditorManager.HANDLERS.remove(this.typeClass, this);
        if (this.main != null) this.main.shutdown();
    }
}
