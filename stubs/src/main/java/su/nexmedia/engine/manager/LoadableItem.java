// Stand-in for the engine library's file-backed item base class.
package su.nexmedia.engine.manager;

import java.io.File;

import org.jetbrains.annotations.NotNull;

import su.nexmedia.engine.NexPlugin;
import su.nexmedia.engine.config.api.JYML;

/** An object kept in its own YAML file; the id is the file name without .yml, lower-case. */
public abstract class LoadableItem {

    public final NexPlugin<?> plugin;
    private final JYML config;
    private final String id;

    protected LoadableItem(@NotNull NexPlugin<?> plugin, @NotNull String filePath) {
        this(plugin, new JYML(new File(filePath)));
    }

    protected LoadableItem(@NotNull NexPlugin<?> plugin, @NotNull JYML cfg) {
        this.plugin = plugin;
        this.config = cfg;
        this.id = cfg.getFile().getName().replaceAll("\\.yml$", "").toLowerCase();
    }

    @NotNull
    public String getId() { return this.id; }

    @NotNull
    public File getFile() { return this.config.getFile(); }

    @NotNull
    public JYML getConfig() { return this.config; }

    public void save() {
        this.save(this.config);
        this.config.saveChanges();
    }

    protected abstract void save(@NotNull JYML cfg);
}
