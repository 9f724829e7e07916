/*
 * Builds a chest-menu editor for one arena kit, plus two nested sub-menus for the kit's armor and
 * inventory contents. The main menu's buttons come from the "content" and "editor" sections of the
 * given config, and every typed button is wired to one shared click handler. That handler either
 * starts a chat-style edit session through EditorManager, toggles or clears a kit setting, or
 * opens a sub-menu. Direct changes go through save, which writes the kit through the kit manager
 * and reopens page 1 so lore placeholders are redrawn. The sub-menus read the same config under
 * "armor." and "inventory." prefixes and copy their open slots back into the kit on KIT_SAVE.
 */
package su.quanezo.ama.manager.kits.editor;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.craftbukkit.libs.org.apache.commons.lang3.ArrayUtils;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.potion.PotionEffect;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import su.nexmedia.engine.config.api.JYML;
import su.nexmedia.engine.manager.api.gui.ContentType;
import su.nexmedia.engine.manager.api.gui.GuiClick;
import su.nexmedia.engine.manager.api.gui.GuiItem;
import su.nexmedia.engine.manager.api.gui.NGUI;
import su.nexmedia.engine.manager.editor.EditorHandler;
import su.nexmedia.engine.manager.editor.EditorManager;
import su.nexmedia.engine.utils.NumberUT;
import su.quanezo.ama.AMA;
import su.quanezo.ama.editor.ArenaEditorHub;
import su.quanezo.ama.editor.ArenaEditorType;
import su.quanezo.ama.manager.kits.ArenaKit;

public class ArenaEditorKitMain extends NGUI<AMA> {

	/**
	 * The kit edited here; both inner sub-menus read and write this same instance through the
	 * outer object.
	 */
	private ArenaKit kit;
	
	/**
	 * Created on the first non-middle click of the matching button and then reused; shutdown
	 * clears both so a later click builds fresh ones from config.
	 */
	private KitArmorEditor armorEditor;
	private KitInventoryEditor inventoryEditor;
	
	public ArenaEditorKitMain(@NotNull ArenaKit kit, @NotNull JYML cfg) {
		// An empty path makes the main menu read its keys from the config root, while the
		// sub-menus get the "armor." and "inventory." prefixes.
		super(kit.plugin, cfg, "");
		this.kit = kit;
		
		GuiClick click = new GuiClick() {
			@Override
			public void click(@NotNull Player p, @Nullable Enum<?> type, @NotNull InventoryClickEvent e) {
				if (type == null) return;
				
				// Dispatch is by the exact enum class: ContentType buttons handle navigation, and
				// ArenaEditorType buttons change the kit.
				Class<?> clazz = type.getClass();
				if (clazz.equals(ContentType.class)) {
					ContentType type2 = (ContentType) type;
					switch (type2) {
						// The target page is the player's current page, with 0 as the fallback,
						// plus or minus one; NEXT on page 1 opens page 2.
						case NEXT: open(p, getUserPage(p, 0) + 1); break;
						case BACK: open(p, getUserPage(p, 0) - 1); break;
						case EXIT: p.closeInventory(); break;
						
						case RETURN: {
							// RETURN goes back to the hub's kit editor at page 1; if there is no
							// editor handler or main editor, the click does nothing, and the cast
							// requires the main editor to be an ArenaEditorHub.
							EditorHandler<?> handler = plugin.getEditorHandler(); if (handler == null) return;
							
							ArenaEditorHub mainEditor = (ArenaEditorHub) handler.getMainEditor(); if (mainEditor == null) return;
							
							mainEditor.getKitEditor().open(p, 1);
							break;
						}
						default: {
							return;
						}
					}
				}
				else if (clazz.equals(ArenaEditorType.class)) {
					ArenaEditorType type2 = (ArenaEditorType) type;
					switch (type2) {
					    case KIT_CHANGE_NAME: {
							// Only the edit session is started here and the menu is closed; the
							// new value arrives later through EditorManager, keyed by this kit and
							// type.
							EditorManager.startEdit(p, kit, type2);
							EditorManager.tipCustom(p, plugin.lang().Editor_Kit_Tip_Name.getMsg());
							p.closeInventory();
							break;
						}
					    case KIT_CHANGE_COMMANDS: {
							// Left click starts adding through an edit session, right click
							// empties the whole list and saves, and any other click type does
							// nothing.
							if (e.isLeftClick()) {
								EditorManager.startEdit(p, kit, type2);
								EditorManager.tipCustom(p, plugin.lang().Editor_Kit_Tip_Command.getMsg());
								EditorManager.sendCommandTips(p);
								p.closeInventory();
							}
							else if (e.isRightClick()) {
								kit.getContentCommands().clear();
								save(p);
							}
					    	break;
					    }
					    case KIT_CHANGE_POTIONS: {
							if (e.isLeftClick()) {
								EditorManager.startEdit(p, kit, type2);
								EditorManager.tipCustom(p, plugin.lang().Editor_Kit_Tip_Command.getMsg());
								plugin.lang().Editor_Tip_Potions.send(p);
								p.closeInventory();
							}
							else if (e.isRightClick()) {
								kit.getContentPotions().clear();
								save(p);
							}
					    	break;
					    }
					    case KIT_CHANGE_ARMOR: {
							// A middle click copies the kit armor onto the clicking player as a
							// preview, without saving or reopening the menu.
							if (e.getClick() == ClickType.MIDDLE) {
								p.getInventory().setArmorContents(kit.getContentArmor());
								break;
							}
							
							if (armorEditor == null) {
								// Built lazily with the "armor." prefix, so its slots and buttons
								// come from keys such as "armor.armor-slots" and "armor.content".
								armorEditor = new KitArmorEditor(cfg, "armor.");
							}
							armorEditor.open(p, 1);
					    	break;
					    }
					    case KIT_CHANGE_INVENTORY: {
							if (e.getClick() == ClickType.MIDDLE) {
								// setContents replaces the player's whole inventory contents with
								// the kit items, as a preview.
								p.getInventory().setContents(kit.getContentItems());
								break;
							}
							
							if (inventoryEditor == null) {
								inventoryEditor = new KitInventoryEditor(cfg, "inventory.");
							}
							inventoryEditor.open(p, 1);
					    	break;
					    }
					    case KIT_CHANGE_REQ_PERMISSION: {
							// Toggles and saves, and the reopen from save redraws the frame and
							// lore with the new value.
							kit.setRequirementPermission(!kit.getRequirementPermission());
							save(p);
					    	break;
					    }
					    case KIT_CHANGE_REQ_MONEY: {
							EditorManager.startEdit(p, kit, type2);
							EditorManager.tipCustom(p, plugin.lang().Editor_Kit_Tip_ReqMoney.getMsg());
							p.closeInventory();
					    	break;
					    }
					    case KIT_CHANGE_REQ_KITS: {
							if (e.isLeftClick()) {
								EditorManager.startEdit(p, kit, type2);
								EditorManager.tipCustom(p, plugin.lang().Editor_Kit_Tip_ReqKits.getMsg());
								p.closeInventory();
							}
							else if (e.isRightClick()) {
								kit.getRequirementKits().clear();
								save(p);
							}
					    	break;
					    }
					    case KIT_CHANGE_DEFAULT: {
							// The reopen after saving lets replaceFrame switch the button to the
							// frame that matches the new flag.
							kit.setDefault(!kit.isDefault());
							save(p);
					    	break;
					    }
						default: {
							return;
						}
					}
				}
			}
		};
		
		// Entries the config cannot turn into an item are skipped, and items without a type get no
		// handler, so they are only visual.
		for (String sId : cfg.getSection("content")) {
			GuiItem guiItem = cfg.getGuiItem("content." + sId, ContentType.class); if (guiItem == null) continue;
			if (guiItem.getType() != null) {
				guiItem.setClick(click);
			}
			this.addButton(guiItem);
		}
		
		// This section is parsed with ArenaEditorType, so its type names map to the kit-edit cases
		// of the handler.
		for (String sId : cfg.getSection("editor")) {
			GuiItem guiItem = cfg.getGuiItem("editor." + sId, ArenaEditorType.class); if (guiItem == null) continue;
			if (guiItem.getType() != null) {
				guiItem.setClick(click);
			}
			this.addButton(guiItem);
		}
	}

	@Override
	public void shutdown() {
		// Sub-menus are shut down before the parent and nulled, so the lazy creation in the click
		// handler rebuilds them.
		if (this.armorEditor != null) {
			this.armorEditor.shutdown();
			this.armorEditor = null;
		}
		if (this.inventoryEditor != null) {
			this.inventoryEditor.shutdown();
			this.inventoryEditor = null;
		}
		super.shutdown();
	}
	
	private void save(@NotNull Player p) {
		// The kit is persisted first and then page 1 is reopened, which reruns the frame and meta
		// hooks. Sub-menus call this too, which returns the player to the main menu after
		// KIT_SAVE.
		this.plugin.getKitManager().save(this.kit);
		this.open(p, 1);
	}

	@Override
	protected void onCreate(@NotNull Player p, @NotNull Inventory inv, int page) {
		
	}

	@Override
	protected void replaceFrame(@NotNull Player p, @NotNull GuiItem guiItem) {
		Enum<?> type = guiItem.getType();
		// The default-kit button starts at animation frame 1 when the kit is default and at frame
		// 0 otherwise, so its icon tracks the flag.
		if (type == ArenaEditorType.KIT_CHANGE_DEFAULT) {
			guiItem.setAnimationStartFrame(this.kit.isDefault() ? 1 : 0);
		}
		
		super.replaceFrame(p, guiItem);
	}
	
	@Override
	protected void replaceMeta(@NotNull Player p, @NotNull ItemStack item, @NotNull GuiItem guiItem) {
		// Items without meta or lore return early, so they also skip the superclass meta handling.
		ItemMeta meta = item.getItemMeta(); if (meta == null) return;
		
		List<String> lore = meta.getLore(); if (lore == null) return;
		
		List<String> lore2 = new ArrayList<>();
		// A line holding a list placeholder expands into one line per entry, and an empty list
		// removes the line. For example, commands ["heal","fly"] turn "- %kit-commands%" into "-
		// heal" and "- fly".
		for (String line : lore) {
			if (line.contains("%kit-commands%")) {
				for (String kitCmd : this.kit.getContentCommands()) {
					lore2.add(line.replace("%kit-commands%", kitCmd));
				}
				continue;
			}
			if (line.contains("%kit-potions%")) {
				for (PotionEffect pe : this.kit.getContentPotions()) {
					// Each effect shows its type name and a Roman level from amplifier + 1, so
					// amplifier 0 shows "I" and amplifier 1 shows "II".
					lore2.add(line.replace("%kit-potions%", pe.getType().getName() + " " + NumberUT.toRoman(pe.getAmplifier() + 1)));
				}
				continue;
			}
			if (line.contains("%req-kits%")) {
				for (String kitReq : this.kit.getRequirementKits()) {
					// Required ids that the kit manager does not know are still listed, as
					// "<Invalid Kit>: " followed by the id, rather than dropped.
					ArenaKit requiredKit = this.plugin.getKitManager().getKitById(kitReq);
					String kitName = "<Invalid Kit>: " + kitReq;
					if (requiredKit != null) {
						kitName = requiredKit.getName();
					}
					
					lore2.add(line.replace("%req-kits%", kitName));
				}
				
				continue;
			}
				
			// All other lines get the single-value placeholders, and the permission shown is the
			// fixed prefix joined to the kit id.
			lore2.add(line
					.replace("%file%", this.kit.getFile().getName())
					.replace("%name%", this.kit.getName())
					.replace("%req-permission%", this.plugin.lang().getBool(this.kit.getRequirementPermission()))
					.replace("%permission%", "advancedmobarena.kit." + this.kit.getId())
					.replace("%req-money%", NumberUT.format(this.kit.getRequirementMoney()))
			);
		}
		
		meta.setLore(lore2);
		item.setItemMeta(meta);
		
		super.replaceMeta(p, item, guiItem);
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
	
	/**
	 * Sub-menu whose configured slots hold the kit armor, so pieces can be placed there and saved.
	 */
	class KitArmorEditor extends NGUI<AMA> {
		
		private int[] armorSlots;

		public KitArmorEditor(@NotNull JYML cfg, @NotNull String path) {
			super(ArenaEditorKitMain.this.plugin, cfg, path);
			// The order of the slot array maps kit armor index i to slot armorSlots[i], both when
			// showing and when saving.
			this.armorSlots = cfg.getIntArray(path + "armor-slots");
			
			GuiClick click = new GuiClick() {
				@Override
				public void click(@NotNull Player p, @Nullable Enum<?> type, @NotNull InventoryClickEvent e) {
					if (type == null) return;
					
					Class<?> clazz = type.getClass();
					if (clazz.equals(ContentType.class)) {
						ContentType type2 = (ContentType) type;
						switch (type2) {
							case EXIT: p.closeInventory(); break;
							
							case RETURN: {
								ArenaEditorKitMain.this.open(p, 1);
								break;
							}
							default: {
								return;
							}
						}
					}
					else if (clazz.equals(ArenaEditorType.class)) {
						ArenaEditorType type2 = (ArenaEditorType) type;
						switch (type2) {
						    case KIT_SAVE: {
								Inventory inv = e.getInventory();
								// Exactly four pieces are read from the first four configured
								// slots, and empty slots are stored as AIR rather than null.
								ItemStack[] armor = new ItemStack[4];
								for (int i = 0; i < armor.length; i++) {
									ItemStack item = inv.getItem(armorSlots[i]);
									if (item == null) item = new ItemStack(Material.AIR);
									armor[i] = item;
								}
								kit.setContentArmor(armor);
								save(p);
						    	break;
						    }
							default: {
								return;
							}
						}
					}
				}
			};
			
			for (String sId : cfg.getSection(path + "content")) {
				GuiItem guiItem = cfg.getGuiItem(path + "content." + sId, ContentType.class); if (guiItem == null) continue;
				if (guiItem.getType() != null) {
					guiItem.setClick(click);
				}
				this.addButton(guiItem);
			}
			
			for (String sId : cfg.getSection(path + "editor")) {
				GuiItem guiItem = cfg.getGuiItem(path + "editor." + sId, ArenaEditorType.class); if (guiItem == null) continue;
				if (guiItem.getType() != null) {
					guiItem.setClick(click);
				}
				this.addButton(guiItem);
			}
		}
		
		@Override
		protected void onCreate(@NotNull Player p, @NotNull Inventory inv, int page) {
			ItemStack[] armor = kit.getContentArmor();
			// Armor pieces beyond the number of configured slots are not shown.
			for (int i = 0; i < armor.length; i++) {
				if (i >= this.armorSlots.length) break;
				inv.setItem(this.armorSlots[i], armor[i]);
			}
		}

		@Override
		protected boolean ignoreNullClick() {
			return false;
		}

		@Override
		protected boolean cancelClick(int slot) {
			// Slots in the configured list are left uncancelled, so the player can move items in
			// and out of them.
			return !ArrayUtils.contains(this.armorSlots, slot);
		}

		@Override
		protected boolean cancelPlayerClick() {
			return false;
		}
	}
	
	/**
	 * Same pattern as the armor sub-menu, for the kit's main inventory items.
	 */
	class KitInventoryEditor extends NGUI<AMA> {
		
		private int[] itemSlots;

		public KitInventoryEditor(@NotNull JYML cfg, @NotNull String path) {
			super(ArenaEditorKitMain.this.plugin, cfg, path);
			this.itemSlots = cfg.getIntArray(path + "item-slots");
			
			GuiClick click = new GuiClick() {
				@Override
				public void click(@NotNull Player p, @Nullable Enum<?> type, @NotNull InventoryClickEvent e) {
					if (type == null) return;
					
					Class<?> clazz = type.getClass();
					if (clazz.equals(ContentType.class)) {
						ContentType type2 = (ContentType) type;
						switch (type2) {
							case EXIT: p.closeInventory(); break;
							
							case RETURN: {
								ArenaEditorKitMain.this.open(p, 1);
								break;
							}
							default: {
								return;
							}
						}
					}
					else if (clazz.equals(ArenaEditorType.class)) {
						ArenaEditorType type2 = (ArenaEditorType) type;
						switch (type2) {
						    case KIT_SAVE: {
								Inventory inv = e.getInventory();
								// Thirty-six entries are read from itemSlots in order, and empty
								// slots become AIR.
								ItemStack[] items = new ItemStack[36];
								for (int i = 0; i < items.length; i++) {
									ItemStack item = inv.getItem(itemSlots[i]);
									if (item == null) item = new ItemStack(Material.AIR);
									items[i] = item;
								}
								kit.setContentItems(items);
								save(p);
						    	break;
						    }
							default: {
								return;
							}
						}
					}
				}
			};
			
			for (String sId : cfg.getSection(path + "content")) {
				GuiItem guiItem = cfg.getGuiItem(path + "content." + sId, ContentType.class); if (guiItem == null) continue;
				if (guiItem.getType() != null) {
					guiItem.setClick(click);
				}
				this.addButton(guiItem);
			}
			
			for (String sId : cfg.getSection(path + "editor")) {
				GuiItem guiItem = cfg.getGuiItem(path + "editor." + sId, ArenaEditorType.class); if (guiItem == null) continue;
				if (guiItem.getType() != null) {
					guiItem.setClick(click);
				}
				this.addButton(guiItem);
			}
		}
		
		@Override
		protected void onCreate(@NotNull Player p, @NotNull Inventory inv, int page) {
			ItemStack[] items = kit.getContentItems();
			// Kit items are placed in slot order, and items beyond the configured slot count are
			// not shown.
			for (int i = 0; i < items.length; i++) {
				if (i >= this.itemSlots.length) break;
				inv.setItem(this.itemSlots[i], items[i]);
			}
		}

		@Override
		protected boolean ignoreNullClick() {
			return false;
		}

		@Override
		protected boolean cancelClick(int slot) {
			// Only clicks outside the configured item slots are cancelled.
			return !ArrayUtils.contains(this.itemSlots, slot);
		}

		@Override
		protected boolean cancelPlayerClick() {
			return false;
		}
	}
}
