package su.quanezo.ama.arena.editor.shop;

import java.util.Collection;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.jetbrains.annotations.NotNull;

import su.nexmedia.engine.manager.api.gui.JIcon;
import su.nexmedia.engine.utils.NumberUT;
import su.quanezo.ama.arena.api.config.ArenaConfig;
import su.quanezo.ama.arena.api.shop.ArenaShopItem;
import su.quanezo.ama.editor.ArenaEditorHandler;
import su.quanezo.ama.editor.ArenaEditorList;
import su.quanezo.ama.editor.ArenaEditorType;

/**
 * Paged menu of an arena's shop products, with a button that adds a product by typed id.
 */
public class ArenaEditorShopItemList extends ArenaEditorList<ArenaShopItem> {

    /**
     * The arena config whose shop products are listed.
     */
    private ArenaConfig config;

    public ArenaEditorShopItemList(@NotNull ArenaConfig config) {
        super(config.plugin, ArenaEditorHandler.ARENA_SHOP_ITEM_LIST);
        this.config = config;
    }

    @Override
    @NotNull
    protected Collection<ArenaShopItem> getObjects() {
        // Read on each call, so a product added through the shop handler shows on the next open.
        return this.config.getShopManager().getProducts();
    }

    @Override
    @NotNull
    protected JIcon getIcon(@NotNull ArenaShopItem product) {
        // The preview keeps its own name and lore; the configured lines are added below it.
        JIcon icon = new JIcon(product.getPreview());
        for (String line : this.objLore) {
            icon.addLore(line
                .replace("%id%", product.getId())
                .replace("%price%", NumberUT.format(product.getPrice())));
        }
        return icon;
    }

    @Override
    protected void onObjectClick(@NotNull Player player, @NotNull ArenaShopItem product, @NotNull InventoryClickEvent e) {
        // Clicking a product opens that product's own settings menu.
        product.getEditor().open(player, 1);
    }

    @Override
    protected void onReturn(@NotNull Player player) {
        // Return leads to the shop's main editor menu.
        this.config.getShopManager().getEditor().open(player, 1);
    }

    @Override
    protected void onEditorClick(@NotNull Player player, @NotNull ArenaEditorType type) {
        // Only the add button is handled; other editor types are ignored.
        if (type != ArenaEditorType.SHOP_PRODUCT_ADD) return;
        // The product is created by the shop handler once the id is typed.
        this.startEdit(player, this.config.getShopManager(), type, plugin.lang().Editor_Arena_Shop_Tip_ProductAdd.getMsg());
    }
}
