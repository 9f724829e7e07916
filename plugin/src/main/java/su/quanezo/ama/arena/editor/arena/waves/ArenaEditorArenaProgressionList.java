/*
 * Shows each wave progression of one arena as an experience-bottle icon in a paged menu, reading
 * the progression map from the arena's wave manager. The title template comes from the list
 * config's object-name, defaulting to "&e%id%". Lore lines receive the progression's priority,
 * interval, wave range and both formulas. A click opens that progression's own editor, and return
 * goes back to the wave manager's editor.
 */
package su.quanezo.ama.arena.editor.arena.waves;

import java.util.Collection;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.jetbrains.annotations.NotNull;

import su.nexmedia.engine.manager.api.gui.JIcon;
import su.nexmedia.engine.utils.StringUT;
import su.quanezo.ama.AMA;
import su.quanezo.ama.arena.api.config.ArenaConfig;
import su.quanezo.ama.arena.api.waves.ArenaWaveProgression;
import su.quanezo.ama.editor.ArenaEditorHandler;
import su.quanezo.ama.editor.ArenaEditorList;

/**
 * Paged menu showing the wave progressions of an arena; a click opens the progression's editor.
 */
public class ArenaEditorArenaProgressionList extends ArenaEditorList<ArenaWaveProgression> {

    private ArenaConfig config;
    /**
     * Colored once in the constructor, so only %id% is replaced for each icon.
     */
    private String      objName;

    public ArenaEditorArenaProgressionList(@NotNull AMA plugin, @NotNull ArenaConfig config) {
        super(plugin, ArenaEditorHandler.ARENA_PROGRESSION_LIST);
        this.config = config;
        this.objName = StringUT.color(ArenaEditorHandler.ARENA_PROGRESSION_LIST.getString("object-name", "&e%id%"));
    }

    @Override
    @NotNull
    protected Collection<ArenaWaveProgression> getObjects() {
        // Returns the map's values view, so progressions added or removed appear on the next
        // redraw.
        return this.config.getWaveManager().getProgression().values();
    }

    @Override
    @NotNull
    protected JIcon getIcon(@NotNull ArenaWaveProgression prog) {
        // %wave-start% and %wave-end% take getStartWave and getFinalWave. The formulas are
        // inserted as their raw strings.
        return this.createIcon(new JIcon(Material.EXPERIENCE_BOTTLE), this.objName.replace("%id%", prog.getId()), line -> line
            .replace("%priority%", String.valueOf(prog.getPriority()))
            .replace("%interval%", String.valueOf(prog.getInterval()))
            .replace("%wave-start%", String.valueOf(prog.getStartWave()))
            .replace("%wave-end%", String.valueOf(prog.getFinalWave()))
            .replace("%formula-level%", prog.getFormulaLevel())
            .replace("%formula-amount%", prog.getFormulaAmount()));
    }

    @Override
    protected void onObjectClick(@NotNull Player player, @NotNull ArenaWaveProgression prog, @NotNull InventoryClickEvent e) {
        prog.getEditor().open(player, 1);
    }

    @Override
    protected void onReturn(@NotNull Player player) {
        this.config.getWaveManager().getEditor().open(player, 1);
    }
}
