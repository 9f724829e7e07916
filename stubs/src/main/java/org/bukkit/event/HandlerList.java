// Stand-in for the host server's API.
package org.bukkit.event;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

/** Every registered @EventHandler method; the plugin manager registers and calls through it. */
public final class HandlerList {
    private record Handler(Listener listener, Plugin plugin, Method method, EventHandler info) {}
    private static final List<Handler> handlers = new ArrayList<>();

    public static void register(Listener listener, Plugin plugin) {
        for (Class<?> c = listener.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                EventHandler info = m.getAnnotation(EventHandler.class);
                if (info == null || m.getParameterCount() != 1 || !Event.class.isAssignableFrom(m.getParameterTypes()[0])) continue;
                m.setAccessible(true);
                handlers.add(new Handler(listener, plugin, m, info));
            }
        }
    }

    public static void call(Event event) {
        List<Handler> list = new ArrayList<>();
        // This matches handlers by isInstance, so a handler for a parent event type also receives
        // subclasses; the real server dispatches through each event class's own handler list.
        for (Handler h : handlers) if (h.method.getParameterTypes()[0].isInstance(event)) list.add(h);
        list.sort(Comparator.comparing(h -> h.info.priority()));
        for (Handler h : list) {
            if (!h.plugin.isEnabled() || !handlers.contains(h)) continue;
            if (h.info.ignoreCancelled() && event instanceof Cancellable c && c.isCancelled()) continue;
            try {
                h.method.invoke(h.listener, event);
            } catch (InvocationTargetException | IllegalAccessException e) {
                Throwable cause = e instanceof InvocationTargetException ? e.getCause() : e;
                Bukkit.getConsoleSender().sendMessage("Could not pass event " + event.getClass().getSimpleName() + " to " + h.plugin.getName() + ": " + cause);
                cause.printStackTrace();
            }
        }
    }

    public static void unregisterAll(Listener listener) { handlers.removeIf(h -> h.listener == listener); }
    public static void unregisterAll(Plugin plugin) { handlers.removeIf(h -> h.plugin == plugin); }
    public static void unregisterAll() { handlers.clear(); }
}
