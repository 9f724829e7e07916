package su.quanezo.ama.arena.editor.shop;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.jetbrains.annotations.NotNull;

import su.nexmedia.engine.config.api.JYML;
import su.nexmedia.engine.manager.api.gui.ContentType;
import su.nexmedia.engine.manager.api.gui.GuiClick;
import su.nexmedia.engine.manager.api.gui.GuiItem;
import su.nexmedia.engine.manager.api.gui.JIcon;
import su.nexmedia.engine.manager.api.gui.NGUI;
import su.nexmedia.engine.manager.editor.EditorManager;
import su.nexmedia.engine.utils.CollectionsUT;
import su.nexmedia.engine.utils.NumberUT;
import su.nexmedia.engine.utils.StringUT;
import su.quanezo.ama.AMA;
import su.quanezo.ama.arena.api.config.ArenaConfig;
import su.quanezo.ama.arena.api.shop.ArenaShopItem;
import su.quanezo.ama.arena.api.shop.ArenaShopManager;
import su.quanezo.ama.editor.ArenaEditorHandler;
import su.quanezo.ama.editor.ArenaEditorType;

/**
 * Paged menu of an arena's shop products, with a button that adds a product by typed id.
 */
public class ArenaEditorShopItemList extends NGUI<AMA> {

    private ArenaConfig  config;
    private int[]        objSlots;
    private List<String> objLore;

    public ArenaEditorShopItemList(@NotNull ArenaConfig config) {
        super(config.plugin, ArenaEditorHandler.ARENA_SHOP_ITEM_LIST, "");
        this.config = config;

        JYML cfg = ArenaEditorHandler.ARENA_SHOP_ITEM_LIST;
        this.objSlots = cfg.getIntArray("object-slots");
        this.objLore = StringUT.color(cfg.getStringList("object-lore"));

        GuiClick click = (player, type, e) -> {
            if (type == null) return;

            ArenaShopManager shopManager = this.config.getShopManager();
            if (type instanceof ContentType type2) {
                switch (type2) {
                    case NEXT -> this.open(player, this.getUserPage(player, 0) + 1);
                    case BACK -> this.open(player, this.getUserPage(player, 0) - 1);
                    case EXIT -> player.closeInventory();
                    case RETURN -> shopManager.getEditor().open(player, 1);
                    default -> {}
                }
            }
            else if (type == ArenaEditorType.SHOP_PRODUCT_ADD) {
                // The product is created by the shop handler once the id is typed.
                EditorManager.startEdit(player, shopManager, ArenaEditorType.SHOP_PRODUCT_ADD);
                EditorManager.tipCustom(player, plugin.lang().Editor_Arena_Shop_Tip_ProductAdd.getMsg());
                player.closeInventory();
            }
        };

        for (String sId : cfg.getSection("content")) {
            GuiItem guiItem = cfg.getGuiItem("content." + sId, ContentType.class);
            if (guiItem == null) continue;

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
    protected void onCreate(@NotNull Player player, @NotNull Inventory inv, int page) {
        List<ArenaShopItem> list = new ArrayList<>(this.config.getShopManager().getProducts());
        List<List<ArenaShopItem>> split = CollectionsUT.split(list, this.objSlots.length);
        int pages = split.size();
        list = pages < 1 ? Collections.emptyList() : split.get(page - 1);

        int count = 0;
        for (ArenaShopItem product : list) {
            // The preview keeps its own name and lore; the configured lines are added below it.
            JIcon icon = new JIcon(product.getPreview());
            for (String line : this.objLore) {
                icon.addLore(line
                    .replace("%id%", product.getId())
                    .replace("%price%", NumberUT.format(product.getPrice())));
            }
            icon.setClick((p2, none, e2) -> product.getEditor().open(p2, 1));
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
