// Stand-in for the host server's API.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.InputStream;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {
    private Server server;
    private String name;
    private File dataFolder;
    private ClassLoader classLoader;
    private boolean enabled;

    public JavaPlugin() {}

    /** Called by the server (reflectively) before enabling. */
    final void init(Server server, String name, File dataFolder, ClassLoader classLoader) {
        this.server = server; this.name = name; this.dataFolder = dataFolder; this.classLoader = classLoader;
    }
    /** Called by the server (reflectively) to enable or disable. */
    final void setEnabled(boolean enabled) {
        if (this.enabled == enabled) return;
        this.enabled = enabled;
        if (enabled) onEnable(); else onDisable();
    }
    @Override public final String getName() { return name; }
    @Override public final File getDataFolder() { return dataFolder; }
    @Override public final Server getServer() { return server; }
    @Override public final boolean isEnabled() { return enabled; }
    protected final ClassLoader getClassLoader() { return classLoader; }
    @Override public InputStream getResource(String path) { return classLoader.getResourceAsStream(path); }
    public PluginCommand getCommand(String name) {
        // The name is used as given; Bukkit's getCommand lowercases it and also tries the
        // plugin-prefixed form.
        PluginCommand cmd = server.getPluginCommand(name);
        return cmd != null && cmd.getPlugin() == this ? cmd : null;
    }
    @Override public void onEnable() {}
    @Override public void onDisable() {}
}
