/*
 * Builds the inventory menu for editing one arena config's wave settings, with buttons read from
 * the "content" and "editor" sections of a YAML layout. One click handler routes clicks by button
 * type. The return button goes back to the config's editor, and toggles and right-click resets
 * change the wave manager, then save and reopen. Other clicks either start chat-based editing
 * through EditorManager and close the inventory, or open lazily built sub-menus for the wave and
 * progression lists. Each render fills lore placeholders with the wave manager's current values,
 * and shutdown also shuts down any sub-menus.
 */
package su.quanezo.ama.arena.editor.arena.waves;

import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.jetbrains.annotations.NotNull;

import su.nexmedia.engine.config.api.JYML;
import su.nexmedia.engine.manager.api.gui.ContentType;
import su.nexmedia.engine.manager.api.gui.GuiClick;
import su.nexmedia.engine.manager.api.gui.GuiItem;
import su.nexmedia.engine.manager.api.gui.NGUI;
import su.nexmedia.engine.manager.editor.EditorManager;
import su.quanezo.ama.AMA;
import su.quanezo.ama.arena.api.config.ArenaConfig;
import su.quanezo.ama.arena.api.config.ArenaWaveManager;
import su.quanezo.ama.editor.ArenaEditorHandler;
import su.quanezo.ama.editor.ArenaEditorType;

public class ArenaEditorArenaWavesMain extends NGUI<AMA> {

    /**
     * Passed on to both sub-menus when they are built, so all three menus edit the same config.
     */
    private ArenaConfig config;

    /**
     * Both sub-menus stay null until first requested through their getters, and are set back to
     * null on shutdown.
     */
    private ArenaEditorArenaWavesList         wavesList;
    private ArenaEditorArenaProgressionList   progressionList;
    
    public ArenaEditorArenaWavesMain(@NotNull AMA plugin, @NotNull ArenaConfig config) {
        super(plugin, ArenaEditorHandler.ARENA_WAVES_MAIN, "");
        this.config = config;

        final JYML cfg = ArenaEditorHandler.ARENA_WAVES_MAIN;
        // Dispatches on the runtime class of the button type, because "content" items are loaded
        // as ContentType and "editor" items as ArenaEditorType.
        GuiClick click = (player, type, e) -> {
            if (type == null) return;
            Class<?> clazz = type.getClass();

            if (clazz.equals(ContentType.class)) {
                ContentType type2 = (ContentType) type;
                if (type2 == ContentType.RETURN) this.config.getEditor().open(player, 1);
                return;
            }

            if (clazz.equals(ArenaEditorType.class)) {
                ArenaEditorType type2 = (ArenaEditorType) type;
                ArenaWaveManager waves = this.config.getWaveManager();

                // Cases that leave the switch without returning (right-click resets and the
                // auto-kill toggle) reach the save and reopen below. Cases that return skip both
                // steps here.
                switch (type2) {
                    case WAVES_CHANGE_FINAL_WAVE -> {
                        // A right click sets the final wave to -1 without prompting. Any other
                        // click starts text input instead.
                        if (e.isRightClick()) waves.setFinalWave(-1);
                        else {
                            // Hands the player to EditorManager with the wave manager and edit
                            // type, shows the tip, and closes the inventory so the player can type
                            // the value in chat.
                            EditorManager.startEdit(player, waves, type2);
                            EditorManager.tipCustom(player, plugin.lang().Editor_Arena_Waves_Tip_FinalWave.getMsg());
                            player.closeInventory();
                            return;
                        }
                    }
                    case WAVES_CHANGE_ENTITY_LIMIT -> {
                        if (e.isRightClick()) waves.setEntityLimit(-1);
                        else {
                            EditorManager.startEdit(player, waves, type2);
                            EditorManager.tipCustom(player, plugin.lang().Editor_Arena_Waves_Tip_EntityLimit.getMsg());
                            player.closeInventory();
                            return;
                        }
                    }
                    case WAVES_CHANGE_ENTITY_AUTO_KILL -> waves.setEntityAutoKill(!waves.isEntityAutoKill());
                    case WAVES_CHANGE_DELAY -> {
                        // Left and right clicks pick which delay to edit. Any other click type
                        // only closes the inventory without starting an edit.
                        if (e.isLeftClick()) {
                            EditorManager.startEdit(player, waves, ArenaEditorType.WAVES_CHANGE_DELAY_FIRST);
                            EditorManager.tipCustom(player, plugin.lang().Editor_Arena_Waves_Tip_Delay_First.getMsg());
                        }
                        else if (e.isRightClick()) {
                            EditorManager.startEdit(player, waves, ArenaEditorType.WAVES_CHANGE_DELAY_DEFAULT);
                            EditorManager.tipCustom(player, plugin.lang().Editor_Arena_Waves_Tip_Delay_Default.getMsg());
                        }
                        player.closeInventory();
                        return;
                    }
                    case WAVES_CHANGE_WAVES -> {
                        this.getWavesList().open(player, 1);
                        return;
                    }
                    case WAVES_CHANGE_PROGRESSION -> {
                        this.getProgressionList().open(player, 1);
                        return;
                    }
                    // Any other ArenaEditorType value is ignored, with nothing saved.
                    default -> {
                        return;
                    }
                }

                // Saves and reopens page 1 so the lore shows the new values through replaceMeta.
                this.config.save();
                this.open(player, 1);
            }
        };

        for (String sId : cfg.getSection("content")) {
            GuiItem guiItem = cfg.getGuiItem("content." + sId, ContentType.class);
            if (guiItem == null) continue;

            // Items whose type is null are still shown but get no handler, so clicking them does
            // nothing.
            if (guiItem.getType() != null) guiItem.setClick(click);
            this.addButton(guiItem);
        }

        for (String sId : cfg.getSection("editor")) {
            GuiItem guiItem = cfg.getGuiItem("editor." + sId, ArenaEditorType.class);
            if (guiItem == null) continue;

            if (guiItem.getType() != null) guiItem.setClick(click);
            this.addButton(guiItem);
        }
    }

    @Override
    public void shutdown() {
        // Sub-menus are shut down before the superclass, and their fields are cleared so the
        // getters build fresh ones on the next use.
        if (this.progressionList != null) {
            this.progressionList.shutdown();
            this.progressionList = null;
        }
        if (this.wavesList != null) {
            this.wavesList.shutdown();
            this.wavesList = null;
        }
        super.shutdown();
    }
    
    @NotNull
    public ArenaEditorArenaWavesList getWavesList() {
        // Built on first call. After shutdown, the next call creates a new instance.
        if (this.wavesList == null) {
            this.wavesList = new ArenaEditorArenaWavesList(plugin, this.config);
        }
        return this.wavesList;
    }
    
    @NotNull
    public ArenaEditorArenaProgressionList getProgressionList() {
        if (this.progressionList == null) {
            this.progressionList = new ArenaEditorArenaProgressionList(plugin, this.config);
        }
        return this.progressionList;
    }

    /**
     * Nothing is added per open, because every button is registered in the constructor.
     */
    @Override
    protected void onCreate(@NotNull Player player, @NotNull Inventory inv, int page) {

    }

    @Override
    protected boolean ignoreNullClick() {
        return true;
    }

    /**
     * Every click is cancelled, so players cannot take or move the menu items.
     */
    @Override
    protected boolean cancelClick(int slot) {
        return true;
    }

    @Override
    protected boolean cancelPlayerClick() {
        return true;
    }

    /**
     * Runs the default meta replacement first, then substitutes the wave placeholders. For
     * example, with an entity limit of 20, the lore line "Limit: %entity-limit%" becomes "Limit:
     * 20". The auto-kill flag is shown as the language file's text for true or false. Items
     * without meta or lore are left as the superclass set them.
     */
    @Override
    protected void replaceMeta(@NotNull Player player, @NotNull ItemStack item, @NotNull GuiItem guiItem) {
        super.replaceMeta(player, item, guiItem);

        ItemMeta meta = item.getItemMeta();
        if (meta == null) return;

        List<String> lore = meta.getLore();
        if (lore == null) return;

        ArenaWaveManager waves = this.config.getWaveManager();
        lore.replaceAll(line -> line
            .replace("%entity-limit%", String.valueOf(waves.getEntityLimit()))
            .replace("%entity-auto-kill%", plugin.lang().getBool(waves.isEntityAutoKill()))
            .replace("%delay-first%", String.valueOf(waves.getFirstDelay()))
            .replace("%delay-default%", String.valueOf(waves.getDelay()))
            .replace("%final-wave%", String.valueOf(waves.getFinalWave()))
        );

        // Writes the edited lore back into the meta and the meta back into the item so the
        // rendered item shows it.
        meta.setLore(lore);
        item.setItemMeta(meta);
    }
}
