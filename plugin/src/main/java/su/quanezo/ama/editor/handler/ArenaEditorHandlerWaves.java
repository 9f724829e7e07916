/*
 * Handles chat input for two kinds of wave editing. HandlerManager reads a number and writes it to
 * one of four wave settings, then saves the arena config and reopens the wave editor.
 * HandlerProgression applies a formula or an affected-mob entry to a progression and saves through
 * the progression's arena when it has one. Both return true to end the input session, except when
 * a number is unreadable.
 */
package su.quanezo.ama.editor.handler;

import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

import su.nexmedia.engine.manager.editor.EditorManager;
import su.nexmedia.engine.utils.StringUT;
import su.quanezo.ama.AMA;
import su.quanezo.ama.arena.api.Arena;
import su.quanezo.ama.arena.api.config.ArenaWaveManager;
import su.quanezo.ama.arena.api.waves.ArenaWaveProgression;
import su.quanezo.ama.editor.ArenaEditorType;
import su.quanezo.ama.editor.IArenaEditorHandler;

/**
 * Chat-input handlers for an arena's wave settings and its wave progressions.
 */
public class ArenaEditorHandlerWaves {

    /**
     * One instance of each inner handler is made here and handed out by the getters.
     */
    private HandlerManager     handlerManager;
    private HandlerProgression handlerProgression;

    // The plugin is taken for the same shape as the other handlers; these handlers need no messages.
    public ArenaEditorHandlerWaves(@NotNull AMA plugin) {
        this.handlerManager = new HandlerManager();
        this.handlerProgression = new HandlerProgression();
    }

    @NotNull
    public HandlerManager getHandlerManager() {
        return this.handlerManager;
    }

    @NotNull
    public HandlerProgression getHandlerProgression() {
        return this.handlerProgression;
    }

    public class HandlerManager implements IArenaEditorHandler<ArenaWaveManager> {

        @Override
        public boolean onType(@NotNull Player player, @NotNull ArenaWaveManager waves, @NotNull ArenaEditorType type, @NotNull String msg) {
            // -999 marks input that could not be read as a number, so typing -999 itself is
            // refused the same way.
            int value = StringUT.getInteger(msg, -999, true);
            if (value == -999) {
                EditorManager.errorNumber(player, false);
                // Returning false keeps the input session open so the player can type again.
                return false;
            }
            switch (type) {
                case WAVES_CHANGE_FINAL_WAVE -> waves.setFinalWave(value);
                case WAVES_CHANGE_ENTITY_LIMIT -> waves.setEntityLimit(value);
                case WAVES_CHANGE_DELAY_FIRST -> waves.setFirstDelay(value);
                case WAVES_CHANGE_DELAY_DEFAULT -> waves.setDelay(value);
                // Any other type ends the session at once, without saving or reopening the editor.
                default -> {
                    return true;
                }
            }
            // The config is saved before the editor reopens, so the menu shows the saved values.
            waves.getConfig().save();
            waves.getEditor().open(player, 1);
            return true;
        }
    }

    public class HandlerProgression implements IArenaEditorHandler<ArenaWaveProgression> {

        @Override
        public boolean onType(@NotNull Player player, @NotNull ArenaWaveProgression prog, @NotNull ArenaEditorType type, @NotNull String msg) {
            // IR_* input was already applied by the main handler; it only needs saving here.
            switch (type) {
                case WAVES_CHANGE_PROGRESSION_FORMULA_LEVEL -> prog.setFormulaLevel(msg);
                case WAVES_CHANGE_PROGRESSION_FORMULA_AMOUNT -> prog.setFormulaAmount(msg);
                case WAVES_CHANGE_PROGRESSION_AFFECTED_MOBS -> {
                    // Colour codes are removed and the text is lowercased before it is added, so
                    // the same mob typed in different case gives the same entry.
                    prog.getAffectedMobs().add(StringUT.colorOff(msg).toLowerCase());
                    prog.validateAffectedMobs();
                }
                // Other types change nothing here but still fall through to the save and the
                // reopen below.
                default -> {}
            }
            // Without an arena the edit stays in memory only.
            Arena arena = prog.getArena();
            if (arena != null) {
                arena.getConfig().save();
            }
            // The progression editor reopens on page 1 whether or not anything was saved.
            prog.getEditor().open(player, 1);
            return true;
        }
    }
}
