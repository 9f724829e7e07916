/*
 * A menu for editing one arena's shop settings. Its buttons come from the "content" and "editor"
 * sections of the shared ARENA_SHOP_MAIN config, and typed buttons share one click handler. Return
 * opens the arena's main editor. Each of the two toggle buttons flips a flag on the arena's shop
 * manager, saves it, and reopens this menu so that replaceMeta redraws the placeholders. The
 * product list submenu is built lazily on first use and torn down with this menu.
 */
package su.quanezo.ama.arena.editor.shop;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.jetbrains.annotations.NotNull;

import su.nexmedia.engine.config.api.JYML;
import su.nexmedia.engine.manager.api.gui.ContentType;
import su.nexmedia.engine.manager.api.gui.GuiClick;
import su.nexmedia.engine.manager.api.gui.GuiItem;
import su.nexmedia.engine.manager.api.gui.NGUI;
import su.nexmedia.engine.utils.ItemUT;
import su.quanezo.ama.AMA;
import su.quanezo.ama.arena.api.config.ArenaConfig;
import su.quanezo.ama.arena.api.shop.ArenaShopManager;
import su.quanezo.ama.editor.ArenaEditorHandler;
import su.quanezo.ama.editor.ArenaEditorType;

public class ArenaEditorShopMain extends NGUI<AMA> {

    private ArenaConfig              config;
    /**
     * Stays null until getItemList first needs it; shutdown resets it to null, so the next request
     * builds a fresh list.
     */
    private ArenaEditorShopItemList itemList;

    public ArenaEditorShopMain(@NotNull ArenaConfig config) {
        super(config.plugin, ArenaEditorHandler.ARENA_SHOP_MAIN, "");
        this.config = config;

        GuiClick click = (player, type, e) -> {
            // Buttons without a type never receive this handler, but the guard still stops a null
            // type from reaching getClass.
            if (type == null) return;

            // The exact class picks the branch: ContentType buttons only handle Return, and
            // ArenaEditorType buttons handle the shop actions.
            Class<?> clazz = type.getClass();
            if (clazz.equals(ContentType.class)) {
                ContentType cnt = (ContentType) type;
                if (cnt == ContentType.RETURN) {
                    config.getEditor().open(player, 1);
                }
                return;
            }
            if (clazz.equals(ArenaEditorType.class)) {
                ArenaEditorType arenaType = (ArenaEditorType) type;
                ArenaShopManager shopManager = config.getShopManager();
                // Only the two toggle cases keep this true. Any other editor type falls to
                // default, so nothing is saved or reopened.
                boolean needSave = true;

                switch (arenaType) {
                    case SHOP_PRODUCTS -> {
                        // Returns early so that opening the submenu neither saves the shop nor
                        // reopens this menu.
                        this.getItemList().open(player, 1);
                        return;
                    }
                    case SHOP_CHANGE_LOCK_IN_WAVE -> shopManager.setLockInWave(!shopManager.isLockInWave());
                    case SHOP_CHANGE_HIDE_OTHER_KIT_ITEMS -> shopManager.setHideOtherKitItems(!shopManager.isHideOtherKitItems());
                    default -> needSave = false;
                }
                if (needSave) {
                    shopManager.save();
                    // Reopening page 1 rebuilds the items, so the toggled flag shows its new
                    // value.
                    this.open(player, 1);
                }
                return;
            }
        };

        JYML cfg = ArenaEditorHandler.ARENA_SHOP_MAIN;

        for (String sId : cfg.getSection("content")) {
            GuiItem guiItem = cfg.getGuiItem("content." + sId, ContentType.class);
            if (guiItem == null) continue;

            // Buttons with no type stay decorative and get no click handler.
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
        super.shutdown();
        // Closes the child menu together with this one, if it was ever created.
        if (this.itemList != null) {
            this.itemList.shutdown();
            this.itemList = null;
        }
    }

    @NotNull
    public ArenaEditorShopItemList getItemList() {
        if (this.itemList == null) {
            this.itemList = new ArenaEditorShopItemList(this.config);
        }
        return this.itemList;
    }

    @Override
    protected void onCreate(@NotNull Player player, @NotNull Inventory inv, int page) {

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

    @Override
    protected void replaceMeta(@NotNull Player player, @NotNull ItemStack item, @NotNull GuiItem guiItem) {
        super.replaceMeta(player, item, guiItem);

        ArenaShopManager shopManager = config.getShopManager();
        // Replaces the placeholders in every text line of the item. The flags are shown through
        // the language's boolean text, and %file% shows only the shop file's name, not its path.
        ItemUT.replace(item, line -> line
                .replace("%lock-in-wave%", plugin.lang().getBool(shopManager.isLockInWave()))
                .replace("%hide-other-kit-items%", plugin.lang().getBool(shopManager.isHideOtherKitItems()))
                .replace("%file%", this.config.getShopManager().getFile().getName()));
    }
}
