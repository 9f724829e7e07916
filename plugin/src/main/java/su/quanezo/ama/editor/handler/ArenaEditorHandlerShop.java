/*
 * Applies text typed by a player in the arena editor to shop data: one inner handler edits a
 * single shop product and the other adds new products to a shop. Each successful edit changes the
 * object, saves the shop configuration, then reopens an editor menu for the player at page 1. The
 * outer class creates one instance of each handler and hands them out through getters.
 */
package su.quanezo.ama.editor.handler;

import java.util.ArrayList;
import java.util.HashSet;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.jetbrains.annotations.NotNull;

import su.nexmedia.engine.manager.editor.EditorManager;
import su.nexmedia.engine.utils.StringUT;
import su.quanezo.ama.AMA;
import su.quanezo.ama.arena.api.Arena;
import su.quanezo.ama.arena.api.shop.ArenaShopItem;
import su.quanezo.ama.arena.api.shop.ArenaShopManager;
import su.quanezo.ama.editor.ArenaEditorType;
import su.quanezo.ama.editor.IArenaEditorHandler;

public class ArenaEditorHandlerShop {
    
    /**
     * Used by the manager handler to look up the duplicate-product error message.
     */
    private AMA plugin;
    private HandlerManager handlerManager;
    private HandlerItem    handlerItem;
    
    public class HandlerItem implements IArenaEditorHandler<ArenaShopItem> {

        @Override
        public boolean onType(@NotNull Player player, @NotNull ArenaShopItem shopItem, @NotNull ArenaEditorType type, @NotNull String msg) {
            switch (type) {
                case SHOP_PRODUCT_CHANGE_PRICE: {
                    // A message that is not a number sets the price to 0 through the default.
                    double price = StringUT.getDouble(msg, 0D);
                    shopItem.setPrice(price);
                    break;
                }
                case SHOP_PRODUCT_CHANGE_REQUIRED_KITS: {
                    // Each typed message adds one entry, so kit requirements and commands build up
                    // over several messages rather than being replaced.
                    shopItem.getKitRequirements().add(msg);
                    break;
                }
                case SHOP_PRODUCT_CHANGE_COMMANDS: {
                    shopItem.getCommands().add(StringUT.colorRaw(msg));
                    break;
                }
                default: break;
            }

            Arena arena = shopItem.getArena();
            // A product with no arena is not saved, but its editor still reopens.
            if (arena != null) {
                arena.getConfig().getShopManager().save();
            }

            shopItem.getEditor().open(player, 1);
            return true;
        }
    }
    
    public class HandlerManager implements IArenaEditorHandler<ArenaShopManager> {

        @Override
        public boolean onType(@NotNull Player player, @NotNull ArenaShopManager shop, @NotNull ArenaEditorType type, @NotNull String msg) {
            
            switch (type) {
                case SHOP_PRODUCT_ADD: {
                    // Colour codes are stripped and the id lowercased, so "&aSword" becomes
                    // "sword"; the duplicate check below also ignores case.
                    String id = StringUT.colorOff(msg).toLowerCase();
                    
                    boolean hasProduct = shop.getProducts().stream().anyMatch(product -> product.getId().equalsIgnoreCase(id));
                    if (hasProduct) {
                        EditorManager.errorCustom(player, plugin.lang().Editor_Arena_Shop_Error_ItemExist.getMsg());
                        // Returning false on a duplicate skips both the save and reopening the
                        // menu.
                        return false;
                    }
                    
                    // A new product starts at price 10 with an apple icon and empty requirement
                    // sets and lists.
                    ArenaShopItem shopItem = new ArenaShopItem(id, 10D, new HashSet<>(), new HashSet<>(), new ItemStack(Material.APPLE), new ArrayList<>(), new ArrayList<>());
                    shop.getProducts().add(shopItem);
                    break;
                }
                default: break;
            }
            
            shop.save();
            // After an add, the product list opens so the new entry is visible; other types fall
            // back to the main shop editor.
            if (type == ArenaEditorType.SHOP_PRODUCT_ADD) {
                shop.getEditor().getItemList().open(player, 1);
            }
            else {
                shop.getEditor().open(player, 1);
            }
            
            return true;
        }
    }
    
    public ArenaEditorHandlerShop(@NotNull AMA plugin) {
        this.plugin = plugin;
        this.handlerManager = new HandlerManager();
        this.handlerItem = new HandlerItem();
    }

    @NotNull
    public ArenaEditorHandlerShop.HandlerManager getHandlerManager() {
        return this.handlerManager;
    }

    @NotNull
    public ArenaEditorHandlerShop.HandlerItem getHandlerItem() {
        return this.handlerItem;
    }
}
