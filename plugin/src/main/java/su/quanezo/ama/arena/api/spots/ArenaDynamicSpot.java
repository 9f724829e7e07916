/*
 * Loads a spot's name from its file, defaulting to the spot id, and writes only the name back on
 * save. The editor menu is made when first asked for and is shut by clear().
 */
package su.quanezo.ama.arena.api.spots;

import java.io.File;

import org.jetbrains.annotations.NotNull;

import su.nexmedia.engine.config.api.JYML;
import su.nexmedia.engine.manager.LoadableItem;
import su.nexmedia.engine.manager.api.Cleanable;
import su.nexmedia.engine.manager.api.Editable;
import su.nexmedia.engine.utils.StringUT;
import su.quanezo.ama.AMA;
import su.quanezo.ama.arena.api.config.ArenaConfig;
import su.quanezo.ama.arena.editor.spots.ArenaEditorSpotMain;

/**
 * A named spot of an arena kept in its own file.
 */
public class ArenaDynamicSpot extends LoadableItem implements Editable, Cleanable {

    public final AMA plugin;

    private final ArenaConfig arenaConfig;
    private String            name;

    private ArenaEditorSpotMain editor;

    public ArenaDynamicSpot(@NotNull ArenaConfig arenaConfig, @NotNull File file) {
        super(arenaConfig.plugin, file.getAbsolutePath());
        this.plugin = arenaConfig.plugin;
        this.arenaConfig = arenaConfig;
        // The name is read only here, so the object reflects its file as it was when built.
        this.setName(this.getConfig().getString("name", this.getId()));
    }

    @Override
    protected void save(@NotNull JYML cfg) {
        cfg.set("name", this.name);
    }

    @NotNull
    public ArenaConfig getArenaConfig() {
        return this.arenaConfig;
    }

    @NotNull
    public String getName() {
        // The stored name keeps raw colour codes; only this getter translates them.
        return StringUT.color(this.name);
    }

    public void setName(@NotNull String name) {
        this.name = name;
    }

    @Override
    @NotNull
    public ArenaEditorSpotMain getEditor() {
        if (this.editor == null) {
            this.editor = new ArenaEditorSpotMain(this);
        }
        return this.editor;
    }

    @Override
    public void clear() {
        // Shutting and nulling the editor lets a later getEditor() build a fresh one.
        if (this.editor != null) {
            this.editor.shutdown();
            this.editor = null;
        }
    }
}
