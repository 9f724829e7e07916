/*
 * Handles chat text typed while editing a dynamic arena spot: a rename sets the new name, saves
 * the spot and reopens its editor.
 */
package su.quanezo.ama.editor.handler;

import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

import su.quanezo.ama.AMA;
import su.quanezo.ama.arena.api.spots.ArenaDynamicSpot;
import su.quanezo.ama.editor.ArenaEditorType;
import su.quanezo.ama.editor.IArenaEditorHandler;

public class ArenaEditorHandlerSpot implements IArenaEditorHandler<ArenaDynamicSpot> {

    public ArenaEditorHandlerSpot(@NotNull AMA plugin) {

    }

    @Override
    public boolean onType(@NotNull Player player, @NotNull ArenaDynamicSpot spot, @NotNull ArenaEditorType type, @NotNull String msg) {
        // Only SPOT_CHANGE_NAME acts; other types do nothing.
        switch (type) {
            case SPOT_CHANGE_NAME -> {
                spot.setName(msg);
                spot.save();
                spot.getEditor().open(player, 1);
            }
        }
        // True is returned for every type, even ignored ones.
        return true;
    }
}
