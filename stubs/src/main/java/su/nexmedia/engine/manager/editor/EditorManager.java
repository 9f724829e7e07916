// Stand-in for the engine library's typed-input (chat editor) manager.
package su.nexmedia.engine.manager.editor;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import su.nexmedia.engine.NexPlugin;
import su.nexmedia.engine.utils.StringUT;

/** One edit session per player (object + type); the player's chat goes to the handler of the type's enum class. */
public class EditorManager {

    private record Session(Object obj, Enum<?> type) {}

    static final Map<Class<?>, EditorHandler<?>> HANDLERS = new HashMap<>();
    private static final Map<UUID, Session> SESSIONS = new HashMap<>();
    private static Input input;

    public static void setup(@NotNull NexPlugin<?> plugin) {
        if (input != null) HandlerList.unregisterAll(input);
        SESSIONS.clear();
        input = new Input();
        Bukkit.getPluginManager().registerEvents(input, plugin);
    }

    public static void startEdit(@NotNull Player p, @Nullable Object obj, @NotNull Enum<?> type) {
        SESSIONS.put(p.getUniqueId(), new Session(obj, type));
    }

    public static void endEdit(@NotNull Player p) { SESSIONS.remove(p.getUniqueId()); }


    public static void tipCustom(@NotNull Player p, @NotNull String text) { p.sendMessage(StringUT.color(text)); }

    public static void errorCustom(@NotNull Player p, @NotNull String text) { p.sendMessage(StringUT.color(text)); }

    public static void errorNumber(@NotNull Player p, boolean allowDecimals) {
        p.sendMessage(StringUT.color("&cNot a number! Enter a " + (allowDecimals ? "number." : "whole number.")));
    }

    public static void sendCommandTips(@NotNull Player p) {
        p.sendMessage(StringUT.color("&7Start with &f[CONSOLE] &7to run as the console; &f%player% &7is the player's name."));
    }

    public static void sendClickableTips(@NotNull Player p, @NotNull Collection<String> options) {
        p.sendMessage(StringUT.color("&7Options: &f" + String.join(", ", options)));
    }

    /** Listens for the chat of players in a session. */
    public static class Input implements Listener {

        @EventHandler(priority = EventPriority.LOWEST)
        public void onEditorChat(AsyncPlayerChatEvent e) {
            Player p = e.getPlayer();
            Session session = SESSIONS.get(p.getUniqueId());
            if (session == null) return;
            e.setCancelled(true);

            String msg = e.getMessage().trim();
            if (msg.equalsIgnoreCase("exit")) {
                endEdit(p);
                p.sendMessage(StringUT.color("&7You left the editor."));
                return;
            }
            EditorHandler<?> handler = HANDLERS.get(session.type().getDeclaringClass());
            // A handler that starts a new session keeps it: only this session is ended.
            if ((handler == null || handler.onType(p, session.obj(), session.type(), msg))
                && SESSIONS.get(p.getUniqueId()) == session) {
                endEdit(p);
            }
        }

        @EventHandler
        public void onEditorQuit(PlayerQuitEvent e) { endEdit(e.getPlayer()); }
    }
}
