/*
 * Builds an inventory menu for editing one arena shop item: its preview, price, commands, required
 * kits and item contents. Buttons are read from the "content" and "editor" sections of the
 * ARENA_SHOP_ITEM_SETTINGS config, and all of them share one click handler that branches on the
 * button type's class. Changes made inside the menu save the arena's shop config and then reopen
 * this menu. Price edits, and left-clicks on commands or kits, close the menu and hand off to
 * EditorManager chat input instead. A child menu for the item contents is built only when first
 * requested and is shut down together with this one.
 */
package su.quanezo.ama.arena.editor.shop;

import java.util.ArrayList;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.jetbrains.annotations.NotNull;

import su.nexmedia.engine.config.api.JYML;
import su.nexmedia.engine.manager.api.gui.ContentType;
import su.nexmedia.engine.manager.api.gui.GuiClick;
import su.nexmedia.engine.manager.api.gui.GuiItem;
import su.nexmedia.engine.manager.api.gui.NGUI;
import su.nexmedia.engine.manager.editor.EditorManager;
import su.nexmedia.engine.utils.ItemUT;
import su.nexmedia.engine.utils.NumberUT;
import su.quanezo.ama.AMA;
import su.quanezo.ama.arena.api.Arena;
import su.quanezo.ama.arena.api.shop.ArenaShopItem;
import su.quanezo.ama.editor.ArenaEditorHandler;
import su.quanezo.ama.editor.ArenaEditorType;

public class ArenaEditorShopItemSettings extends NGUI<AMA> {

    private ArenaShopItem                       shopItem;
    private ArenaEditorShopItemSettingsItems    settingsItems;

    public ArenaEditorShopItemSettings(@NotNull AMA plugin, @NotNull ArenaShopItem shopItem) {
        super(plugin, ArenaEditorHandler.ARENA_SHOP_ITEM_SETTINGS, "");
        this.shopItem = shopItem;
        Arena arena = this.shopItem.getArena();
        // If the shop item has no arena, the constructor returns before any buttons are added.
        if (arena == null) return;

        GuiClick click = (p, type, e) -> {
            if (type == null) return;
            // The handler compares exact runtime classes, so content types and editor types can
            // share one handler.
            Class<?> clazz = type.getClass();

            if (clazz.equals(ContentType.class)) {
                ContentType type2 = (ContentType) type;
                switch (type2) {
                    case RETURN -> {
                        // RETURN reopens page 1 of the arena shop's item list editor.
                        arena.getConfig().getShopManager().getEditor().getItemList().open(p, 1);
                    }
                }
            }
            else if (clazz.equals(ArenaEditorType.class)) {
                ArenaEditorType type2 = (ArenaEditorType) type;
                switch (type2) {
                    case SHOP_PRODUCT_CHANGE_PREVIEW -> {
                        ItemStack cursor = e.getCursor();
                        // A null or air cursor is ignored, so clicking with an empty hand leaves
                        // the preview unchanged and skips the save.
                        if (cursor == null || ItemUT.isAir(cursor)) return;

                        shopItem.setPreview(cursor);
                    }
                    case SHOP_PRODUCT_CHANGE_PRICE -> {
                        // Closing the menu lets the player type the value in chat; the return
                        // skips the save-and-reopen because nothing has changed yet.
                        p.closeInventory();
                        EditorManager.startEdit(p, this.shopItem, type2);
                        EditorManager.tipCustom(p, plugin.lang().Editor_Arena_Shop_Tip_ItemPrice.getMsg());
                        return;
                    }
                    case SHOP_PRODUCT_CHANGE_COMMANDS -> {
                        // Right-click clears every command and falls through to save and reopen;
                        // any other click starts chat editing.
                        if (e.isRightClick()) {
                            shopItem.getCommands().clear();
                        }
                        else {
                            p.closeInventory();
                            EditorManager.startEdit(p, this.shopItem, type2);
                            EditorManager.tipCustom(p, plugin.lang().Editor_Arena_Shop_Tip_ItemCommand.getMsg());
                            EditorManager.sendCommandTips(p);
                            return;
                        }
                    }
                    case SHOP_PRODUCT_CHANGE_REQUIRED_KITS -> {
                        if (e.isRightClick()) {
                            this.shopItem.getKitRequirements().clear();
                        }
                        else {
                            p.closeInventory();
                            EditorManager.startEdit(p, this.shopItem, type2);
                            EditorManager.tipCustom(p, plugin.lang().Editor_Arena_Shop_Tip_ItemRequiredKits.getMsg());
                            // The known kit ids are sent as clickable suggestions.
                            EditorManager.sendClickableTips(p, plugin.getKitManager().getKitIds());
                            return;
                        }
                    }
                    case SHOP_PRODUCT_CHANGE_ITEMS -> {
                        this.getSettingsItems().open(p, 1);
                        return;
                    }
                    // Other editor types return without saving.
                    default -> {
                        return;
                    }
                }
                // Reached only after a preview change or a right-click clear, so the change is
                // written before the menu is redrawn.
                arena.getConfig().getShopManager().save();
                this.open(p, 1);
            }
        };

        JYML cfg = ArenaEditorHandler.ARENA_SHOP_ITEM_SETTINGS;
        for (String sId : cfg.getSection("content")) {
            GuiItem guiItem = cfg.getGuiItem("content." + sId, ContentType.class);
            if (guiItem == null) continue;

            // Items with no type get no click handler and are only displayed.
            if (guiItem.getType() != null) {
                guiItem.setClick(click);
            }
            this.addButton(guiItem);
        }
        for (String sId : cfg.getSection("editor")) {
            GuiItem guiItem = cfg.getGuiItem("editor." + sId, ArenaEditorType.class);
            if (guiItem == null) continue;

            if (guiItem.getType() != null) {
                guiItem.setClick(click);
            }
            this.addButton(guiItem);
        }
    }

    @Override
    public void shutdown() {
        super.shutdown();
        // The child menu is shut down and nulled, so the next getSettingsItems call builds a fresh
        // one.
        if (this.settingsItems != null) {
            this.settingsItems.shutdown();
            this.settingsItems = null;
        }
    }

    @NotNull
    public ArenaEditorShopItemSettingsItems getSettingsItems() {
        if (this.settingsItems == null) {
            this.settingsItems = new ArenaEditorShopItemSettingsItems(this.plugin, this.shopItem);
        }
        return this.settingsItems;
    }

    @Override
    protected void onCreate(@NotNull Player player, @NotNull Inventory inv, int page) {

    }

    protected boolean ignoreNullClick() {
        return true;
    }

    /**
     * Returns true for every slot, so clicks inside this menu are cancelled whatever button was
     * hit.
     */
    protected boolean cancelClick(int slot) {
        return true;
    }

    protected boolean cancelPlayerClick() {
        return false;
    }

    @Override
    protected void replaceMeta(@NotNull Player player, @NotNull ItemStack item, @NotNull GuiItem guiItem) {
        super.replaceMeta(player, item, guiItem);

        Arena arena = this.shopItem.getArena();
        // Without an arena, only the base replacements from super are applied.
        if (arena == null) return;

        ItemUT.replaceLore(item, "%commands%", shopItem.getCommands());
        // The kit requirements are copied into an ArrayList before being passed to replaceLore.
        ItemUT.replaceLore(item, "%required-kits%", new ArrayList<>(shopItem.getKitRequirements()));

        // Price goes through NumberUT.format, the preview is shown by its item name, and %file%
        // becomes the shop config file's name.
        ItemUT.replace(item, line -> line
            .replace("%price%", NumberUT.format(this.shopItem.getPrice()))
            .replace("%preview%", ItemUT.getItemName(this.shopItem.getPreview()))
            .replace("%file%", arena.getConfig().getShopManager().getFile().getName())
        );
    }
}
