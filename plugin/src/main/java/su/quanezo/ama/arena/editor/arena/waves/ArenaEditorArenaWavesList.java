/*
 * Shows the waves of one arena's wave manager as rotten-flesh icons in a paged menu that returns
 * to the wave manager's editor. Each icon's lore is built from the configured lore lines. Plain
 * lines get the wave id, while a line with %mob% expands into one line per mob with that mob's
 * name, amount and chance.
 */
package su.quanezo.ama.arena.editor.arena.waves;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

import su.nexmedia.engine.manager.api.gui.JIcon;
import su.nexmedia.engine.utils.NumberUT;
import su.nexmedia.engine.utils.StringUT;
import su.quanezo.ama.AMA;
import su.quanezo.ama.arena.api.config.ArenaConfig;
import su.quanezo.ama.arena.api.waves.ArenaWave;
import su.quanezo.ama.editor.ArenaEditorHandler;
import su.quanezo.ama.editor.ArenaEditorList;

/**
 * Paged menu showing the waves of an arena, one icon per wave with one lore line per mob.
 */
public class ArenaEditorArenaWavesList extends ArenaEditorList<ArenaWave> {

    private ArenaConfig config;
    private String      objName;

    public ArenaEditorArenaWavesList(@NotNull AMA plugin, @NotNull ArenaConfig config) {
        super(plugin, ArenaEditorHandler.ARENA_WAVES_LIST);
        this.config = config;
        this.objName = StringUT.color(ArenaEditorHandler.ARENA_WAVES_LIST.getString("object-name", "&e%id%"));
    }

    @Override
    @NotNull
    protected Collection<ArenaWave> getObjects() {
        return this.config.getWaveManager().getWaves().values();
    }

    @Override
    @NotNull
    protected JIcon getIcon(@NotNull ArenaWave wave) {
        JIcon icon = new JIcon(Material.ROTTEN_FLESH);
        icon.setName(this.objName.replace("%id%", wave.getId()));

        // A line holding %mob% is repeated once per mob of the wave.
        List<String> lore = new ArrayList<>();
        for (String line : this.objLore) {
            // Example: the lore ["Wave %id%", "- %mob% x%amount% (%chance%%)"] for a wave with two
            // mobs gives three lines, with the mob line repeated in map order.
            if (!line.contains("%mob%")) {
                lore.add(line.replace("%id%", wave.getId()));
                continue;
            }
            // %id% is not replaced on mob lines, and a wave with no mobs adds nothing for this
            // line.
            wave.getMobs().values().forEach(mob -> lore.add(line
                .replace("%mob%", mob.getName())
                .replace("%amount%", NumberUT.format(mob.getAmount()))
                .replace("%chance%", NumberUT.format(mob.getChance()))));
        }
        icon.setLore(lore);
        return icon;
    }

    @Override
    protected void onReturn(@NotNull Player player) {
        this.config.getWaveManager().getEditor().open(player, 1);
    }
}
