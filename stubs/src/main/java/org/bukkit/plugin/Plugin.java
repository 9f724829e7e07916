// Stand-in for the host server's API.
package org.bukkit.plugin;

import java.io.File;
import java.io.InputStream;
import org.bukkit.Server;

public interface Plugin {
    String getName();
    File getDataFolder();
    Server getServer();
    InputStream getResource(String path);
    boolean isEnabled();
    void onEnable();
    void onDisable();
}
