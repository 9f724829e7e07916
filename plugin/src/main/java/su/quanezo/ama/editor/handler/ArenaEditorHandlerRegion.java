/*
 * Applies text a player types while editing an arena region or one of its waves, choosing the
 * change by editor type, then saves and reopens an editor menu. The two inner handlers share the
 * outer plugin, which HandlerRegion uses for its error message.
 */
package su.quanezo.ama.editor.handler;

import java.util.HashSet;

import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

import su.nexmedia.engine.manager.editor.EditorManager;
import su.nexmedia.engine.utils.StringUT;
import su.quanezo.ama.AMA;
import su.quanezo.ama.arena.api.Arena;
import su.quanezo.ama.arena.api.regions.ArenaRegion;
import su.quanezo.ama.arena.api.regions.ArenaRegionWave;
import su.quanezo.ama.editor.ArenaEditorType;
import su.quanezo.ama.editor.IArenaEditorHandler;

public class ArenaEditorHandlerRegion {

    private AMA plugin;
    private HandlerRegion handlerRegion;
    private HandlerWave   handlerWave;

    public ArenaEditorHandlerRegion(@NotNull AMA plugin) {
        this.plugin = plugin;
        this.handlerRegion = new HandlerRegion();
        this.handlerWave = new HandlerWave();
    }

    @NotNull
    public HandlerRegion getHandlerRegion() {
        return this.handlerRegion;
    }

    @NotNull
    public HandlerWave getHandlerWave() {
        return this.handlerWave;
    }

    public class HandlerRegion implements IArenaEditorHandler<ArenaRegion> {

        @Override
        public boolean onType(@NotNull Player player, @NotNull ArenaRegion region, @NotNull ArenaEditorType type, @NotNull String msg) {
            switch (type) {
                case REGION_CHANGE_NAME -> {
                    region.setName(msg);
                }
                case REGION_WAVE_CREATE -> {
                    // The typed text goes through StringUT.colorOff and is lowercased before the
                    // duplicate check and before it is stored as the new wave's id.
                    String id = StringUT.colorOff(msg).toLowerCase();
                    // The duplicate check ignores case against every wave already in the region.
                    boolean has = region.getWaves().stream().anyMatch(wave -> wave.getId().equalsIgnoreCase(id));
                    if (has) {
                        // On a duplicate id, the handler returns false after the error, with
                        // nothing saved and no menu reopened.
                        EditorManager.errorCustom(player, plugin.lang().Editor_Region_Wave_Error_Create.getMsg());
                        return false;
                    }

                    // The id is passed as both string arguments, with an empty spawner set, and
                    // the wave is appended to the region's list.
                    ArenaRegionWave wave = new ArenaRegionWave(0, 1, -1, -1, new int[0], id, id, new HashSet<>());
                    region.getWaves().add(wave);
                }
                // Any other type returns true without saving or reopening a menu.
                default -> {
                    return true;
                }
            }

            region.save();
            if (type == ArenaEditorType.REGION_WAVE_CREATE) {
                // After a wave is created, page 1 of the wave list opens instead of the region
                // editor.
                region.getEditor().getWaveList().open(player, 1);
            }
            else region.getEditor().open(player, 1);
            return true;
        }
    }

    public class HandlerWave implements IArenaEditorHandler<ArenaRegionWave> {

        @Override
        public boolean onType(@NotNull Player player, @NotNull ArenaRegionWave regionWave, @NotNull ArenaEditorType type, @NotNull String msg) {
            // Any other type skips both cases but is still saved, and the wave editor reopens.
            switch (type) {
                case REGION_WAVE_CHANGE_ID -> {
                    regionWave.setWaveId(StringUT.colorOff(msg.toLowerCase()));
                }
                case REGION_WAVE_CHANGE_SPAWNERS_ADD -> {
                    regionWave.getSpawners().add(StringUT.color(msg.toLowerCase()));
                }
            }
            Arena arena = regionWave.getArena();
            // A wave with no arena has no config to save, so this returns false and no menu
            // reopens.
            if (arena == null) return false;

            arena.getConfig().save();
            regionWave.getEditor().open(player, 1);
            return true;
        }
    }
}
