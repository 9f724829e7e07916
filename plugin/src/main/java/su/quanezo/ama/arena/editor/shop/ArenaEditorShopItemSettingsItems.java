/*
 * Lets an editor set a shop product's item list by placing stacks into configured object slots,
 * then saving them to the arena's shop config. The constructor reads the slot layout and buttons
 * from config and gives every typed button one shared click handler, which handles paging,
 * closing, returning and saving. onCreate fills the slots with the current page of items. The
 * click overrides leave the object slots and the player's inventory editable.
 */
package su.quanezo.ama.arena.editor.shop;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.bukkit.craftbukkit.libs.org.apache.commons.lang3.ArrayUtils;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.jetbrains.annotations.NotNull;

import su.nexmedia.engine.config.api.JYML;
import su.nexmedia.engine.manager.api.gui.ContentType;
import su.nexmedia.engine.manager.api.gui.GuiClick;
import su.nexmedia.engine.manager.api.gui.GuiItem;
import su.nexmedia.engine.manager.api.gui.NGUI;
import su.nexmedia.engine.utils.CollectionsUT;
import su.nexmedia.engine.utils.ItemUT;
import su.quanezo.ama.AMA;
import su.quanezo.ama.arena.api.Arena;
import su.quanezo.ama.arena.api.shop.ArenaShopItem;
import su.quanezo.ama.editor.ArenaEditorHandler;
import su.quanezo.ama.editor.ArenaEditorType;

public class ArenaEditorShopItemSettingsItems extends NGUI<AMA> {

	private ArenaShopItem shopItem;

	/**
	 * Slot indices read from "object-slots"; their count is also the number of items per page.
	 */
	private int[] objSlots;
	
	public ArenaEditorShopItemSettingsItems(@NotNull AMA plugin, @NotNull ArenaShopItem shopItem) {
		super(plugin, ArenaEditorHandler.ARENA_SHOP_ITEM_SETTINGS_ITEMS, "");
		this.shopItem = shopItem;

		JYML cfg = ArenaEditorHandler.ARENA_SHOP_ITEM_SETTINGS_ITEMS;
		this.objSlots = cfg.getIntArray("object-slots");
		
		Arena arena = shopItem.getArena();
		// With no arena, no buttons are added at all.
		if (arena == null) return;

		// Tells navigation buttons from the save button by the enum class of the button's type.
		GuiClick click = (player, type, e) -> {
			if (type == null) return;
			
			Class<?> clazz = type.getClass();
			if (clazz.equals(ContentType.class)) {
				ContentType type2 = (ContentType)type;
				switch (type2) {
					case NEXT:
						this.open(player, this.getUserPage(player, 0) + 1);
						break;
					case BACK:
						this.open(player, this.getUserPage(player, 0) - 1);
						break;
					case EXIT:
						player.closeInventory();
						break;
					case RETURN:
						shopItem.getEditor().open(player, 1);
						break;
					default:
						break;
				}
			}
			else if (clazz.equals(ArenaEditorType.class)) {
				ArenaEditorType type2 = (ArenaEditorType)type;
				switch (type2) {
					case SHOP_PRODUCT_CHANGE_ITEMS_SAVE: {
						// Clearing first makes the saved list exactly what now sits in the visible
						// object slots.
						shopItem.getItems().clear();
						
						// Collect every non-empty item placed in the object slots
						Inventory inv = e.getInventory();
						for (int slot = 0; slot < this.objSlots.length; slot++) {
							ItemStack obj = inv.getItem(this.objSlots[slot]);
							if (obj == null || ItemUT.isAir(obj)) {
								continue;
							}
							shopItem.getItems().add(obj);
						}
						
						// Writes the shop config before returning to the product editor's first
						// page.
						arena.getConfig().getShopManager().save();
						shopItem.getEditor().open(player, 1);
						break;
					}
					default:
						break;
				}
			}
		};

		for (String sId : cfg.getSection("content")) {
			GuiItem guiItem = cfg.getGuiItem("content." + sId, ContentType.class);
			if (guiItem == null) continue;

			// Buttons without a type get no handler and only decorate the menu.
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

	protected void onCreate(@NotNull Player player, @NotNull Inventory inv, int page) {
		int len = this.objSlots.length;
		List<ItemStack> list = new ArrayList<>(this.shopItem.getItems());
		// Chunks items by slot count, e.g. 10 items over 7 slots gives 2 pages, the second holding
		// 3.
		List<List<ItemStack>> split = CollectionsUT.split(list, len);

		int pages = split.size();
		// With no items there are zero pages and every slot stays empty.
		if (pages < 1) list = Collections.emptyList();
		else {
			// Pages are 1-based, so page 1 maps to chunk 0.
			list = split.get(page-1);
		}

		int count = 0;
		for (ItemStack item : list) {
			inv.setItem(this.objSlots[count++], item);
		}
		this.setUserPage(player, page, pages);
	}

	protected boolean ignoreNullClick() {
		return false;
	}

	// Only the object slots and the player's own inventory stay editable
	protected boolean cancelClick(int slot) {
		return !ArrayUtils.contains(this.objSlots, slot) && !this.isPlayerInv(slot);
	}

	/**
	 * Player inventory clicks go through so stacks can be picked up and dragged into the menu.
	 */
	protected boolean cancelPlayerClick() {
		return false;
	}
}
