package su.quanezo.ama.arena.editor.arena.waves;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.jetbrains.annotations.NotNull;

import su.nexmedia.engine.config.api.JYML;
import su.nexmedia.engine.manager.api.gui.ContentType;
import su.nexmedia.engine.manager.api.gui.GuiClick;
import su.nexmedia.engine.manager.api.gui.GuiItem;
import su.nexmedia.engine.manager.api.gui.JIcon;
import su.nexmedia.engine.manager.api.gui.NGUI;
import su.nexmedia.engine.utils.CollectionsUT;
import su.nexmedia.engine.utils.StringUT;
import su.quanezo.ama.AMA;
import su.quanezo.ama.arena.api.config.ArenaConfig;
import su.quanezo.ama.arena.api.waves.ArenaWaveProgression;
import su.quanezo.ama.editor.ArenaEditorHandler;

/**
 * Paged menu showing the wave progressions of an arena; a click opens the progression's editor.
 */
public class ArenaEditorArenaProgressionList extends NGUI<AMA> {

    private ArenaConfig  config;
    private int[]        objSlots;
    private String       objName;
    private List<String> objLore;

    public ArenaEditorArenaProgressionList(@NotNull AMA plugin, @NotNull ArenaConfig config) {
        super(plugin, ArenaEditorHandler.ARENA_PROGRESSION_LIST, "");
        this.config = config;

        JYML cfg = ArenaEditorHandler.ARENA_PROGRESSION_LIST;
        this.objSlots = cfg.getIntArray("object-slots");
        this.objName = StringUT.color(cfg.getString("object-name", "&e%id%"));
        this.objLore = StringUT.color(cfg.getStringList("object-lore"));

        GuiClick click = (player, type, e) -> {
            if (!(type instanceof ContentType type2)) return;
            switch (type2) {
                case NEXT -> this.open(player, this.getUserPage(player, 0) + 1);
                case BACK -> this.open(player, this.getUserPage(player, 0) - 1);
                case EXIT -> player.closeInventory();
                case RETURN -> this.config.getWaveManager().getEditor().open(player, 1);
                default -> {}
            }
        };

        for (String sId : cfg.getSection("content")) {
            GuiItem guiItem = cfg.getGuiItem("content." + sId, ContentType.class);
            if (guiItem == null) continue;

            if (guiItem.getType() != null) guiItem.setClick(click);
            this.addButton(guiItem);
        }
    }

    @Override
    protected void onCreate(@NotNull Player player, @NotNull Inventory inv, int page) {
        List<ArenaWaveProgression> list = new ArrayList<>(this.config.getWaveManager().getProgression().values());
        List<List<ArenaWaveProgression>> split = CollectionsUT.split(list, this.objSlots.length);
        int pages = split.size();
        list = pages < 1 ? Collections.emptyList() : split.get(page - 1);

        int count = 0;
        for (ArenaWaveProgression prog : list) {
            JIcon icon = new JIcon(Material.EXPERIENCE_BOTTLE);
            icon.setName(this.objName.replace("%id%", prog.getId()));

            List<String> lore = new ArrayList<>();
            for (String line : this.objLore) {
                lore.add(line
                    .replace("%priority%", String.valueOf(prog.getPriority()))
                    .replace("%interval%", String.valueOf(prog.getInterval()))
                    .replace("%wave-start%", String.valueOf(prog.getStartWave()))
                    .replace("%wave-end%", String.valueOf(prog.getFinalWave()))
                    .replace("%formula-level%", prog.getFormulaLevel())
                    .replace("%formula-amount%", prog.getFormulaAmount()));
            }
            icon.setLore(lore);
            icon.setClick((p2, none, e2) -> prog.getEditor().open(p2, 1));
            this.addButton(player, icon, new int[]{this.objSlots[count++]});
        }
        this.setUserPage(player, page, pages);
    }

    @Override
    protected boolean ignoreNullClick() {
        return true;
    }

    @Override
    protected boolean cancelClick(int slot) {
        return true;
    }

    @Override
    protected boolean cancelPlayerClick() {
        return true;
    }
}
