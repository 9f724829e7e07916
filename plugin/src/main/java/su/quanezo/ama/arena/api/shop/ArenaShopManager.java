/*
 * Loads an arena's shop settings and products from a shop.yml file and shows them to in-game
 * players as a paged inventory they can buy from. setup() reads the settings, builds one
 * ArenaShopItem per entry under "items" and then builds the GUI. save() writes layout and sample
 * defaults only when those sections are missing, removes entries for products that no longer exist
 * and rewrites each product. open() checks that the player may use the shop before it shows page
 * 1. The inner GUI fills each page with formatted preview icons whose clicks check the lock, the
 * kit and the balance before charging the player and giving the product.
 */
package su.quanezo.ama.arena.api.shop;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.jetbrains.annotations.NotNull;

import su.nexmedia.engine.config.api.JYML;
import su.nexmedia.engine.manager.LoadableItem;
import su.nexmedia.engine.manager.api.Cleanable;
import su.nexmedia.engine.manager.api.Editable;
import su.nexmedia.engine.manager.api.Loadable;
import su.nexmedia.engine.manager.api.gui.ContentType;
import su.nexmedia.engine.manager.api.gui.GuiClick;
import su.nexmedia.engine.manager.api.gui.GuiItem;
import su.nexmedia.engine.manager.api.gui.JIcon;
import su.nexmedia.engine.manager.api.gui.NGUI;
import su.nexmedia.engine.utils.CollectionsUT;
import su.nexmedia.engine.utils.ItemUT;
import su.nexmedia.engine.utils.NumberUT;
import su.quanezo.ama.AMA;
import su.quanezo.ama.arena.api.Arena;
import su.quanezo.ama.arena.api.ArenaPlayer;
import su.quanezo.ama.arena.api.config.ArenaConfig;
import su.quanezo.ama.arena.api.config.Checkable;
import su.quanezo.ama.arena.editor.shop.ArenaEditorShopMain;
import su.quanezo.ama.arena.mechanics.triggers.IArenaTrigger;
import su.quanezo.ama.config.Config;
import su.quanezo.ama.manager.kits.ArenaKit;
import su.quanezo.ama.manager.kits.KitManager;
import su.quanezo.ama.manager.stats.StatType;

public class ArenaShopManager extends LoadableItem implements Loadable, Checkable, Editable, Cleanable {

	private ArenaConfig							config;
	
	/**
	 * When hideOtherKitItems is true, pages leave out products the player's kit cannot use; when
	 * lockInWave is true, open() refuses while the arena reports that the next wave is not yet
	 * allowed.
	 */
	private boolean								hideOtherKitItems, lockInWave;
	/**
	 * Insertion order follows the config, and that order decides which page and slot each product
	 * gets.
	 */
	private Set<ArenaShopItem>					products;
	/**
	 * Built in setup() and set to null by shutdown(); open() uses it directly, so setup() has to
	 * run first.
	 */
	private GUI									gui;
	private ArenaEditorShopMain		editor;
	
	public ArenaShopManager(@NotNull ArenaConfig config) {
		// The shop file sits in the same folder as the arena's own config file.
		super(config.plugin, config.getFile().getParentFile().getAbsolutePath() + "/shop.yml");
		this.config = config;
	}
	
	public ArenaShopManager(@NotNull ArenaConfig config, @NotNull JYML cfg) {
		super(config.plugin, cfg);
		this.config = config;
	}

	@Override
	public void setup() {
		JYML cfg = this.getConfig();
		
		this.setHideOtherKitItems(cfg.getBoolean("settings.hide-other-kit-items"));
		this.setLockInWave(cfg.getBoolean("settings.lock-in-wave"));
		
		// A new set is built on every setup(), so calling it again replaces the products rather
		// than adding to them.
		this.products = new LinkedHashSet<>();
		for (String sId : cfg.getSection("items")) {
			String itemPath = "items." + sId + ".";
			double price = cfg.getDouble(itemPath + "price");
			
			Set<IArenaTrigger> unlockTriggers = new HashSet<>();
			// Each child key under unlock-triggers is loaded as one trigger; a HashSet keeps no
			// order, so conditions may appear in any order in the lore.
			for (String tId : cfg.getSection(itemPath + "unlock-triggers")) {
				IArenaTrigger trigger = IArenaTrigger.load(cfg, itemPath + "unlock-triggers." + tId);
				unlockTriggers.add(trigger);
			}
			
			Set<String> kitRequirements = cfg.getStringSet(itemPath + "kit-requirements");
			
			ItemStack preview = cfg.getItem(itemPath + "preview");
			// An air or missing preview is only logged; the product is still added below.
			if (ItemUT.isAir(preview)) {
				plugin.error("Null preview for '" + sId + "' item in '" + config.getId() + "' arena shop!");
			}
			
			List<String> commands = cfg.getStringList(itemPath + "commands");
			List<ItemStack> items = new ArrayList<>(Arrays.asList(cfg.getItemList64(itemPath + "items")));
			
			ArenaShopItem product = new ArenaShopItem(sId, price, unlockTriggers, kitRequirements, preview, commands, items);
			this.products.add(product);
		}		
		
		// Built after the products are loaded, and reads its layout from keys under "gui.".
		this.gui = new GUI(this.getConfig(), "gui.");
	}
	
	@Override
	public void shutdown() {
		// Each product is cleared before the set is emptied; clear() at the end then disposes of
		// the editor.
		this.products.forEach(product -> product.clear());
		this.products.clear();
		
		if (this.gui != null) {
			this.gui.shutdown();
			this.gui = null;
		}
		
		this.clear();
	}

	@Override
	protected void save(@NotNull JYML cfg) {
		cfg.set("settings.hide-other-kit-items", this.isHideOtherKitItems());
		cfg.set("settings.lock-in-wave", this.isLockInWave());
		
        // The default layout is written only when the gui section is empty, so a custom layout is
        // never overwritten.
        if (cfg.getSection("gui").isEmpty()) {
			cfg.set("gui.title", "Arena Shop");
			cfg.set("gui.size", 27);
			cfg.set("gui.item-slots", "10,11,12,13,14,15,16");
			
			cfg.set("gui.content.filler-1.material", Material.BLACK_STAINED_GLASS_PANE.name());
			cfg.set("gui.content.filler-1.slots", "0,2,4,6,8,18,20,22,24,26");
			
			cfg.set("gui.content.filler-2.material", Material.CYAN_STAINED_GLASS_PANE.name());
			cfg.set("gui.content.filler-2.slots", "1,3,5,7,9,17,19,21,23,25");
			
			cfg.set("gui.content.next.material", Material.ARROW.name());
			cfg.set("gui.content.next.name", "&aNext Page");
			cfg.set("gui.content.next.slots", "17");
			cfg.set("gui.content.next.type", ContentType.NEXT.name());
			
			cfg.set("gui.content.back.material", Material.ARROW.name());
			cfg.set("gui.content.back.name", "&cPrevious Page");
			cfg.set("gui.content.back.slots", "9");
			cfg.set("gui.content.back.type", ContentType.BACK.name());
        }
        
        // Drop config entries of products that no longer exist.
        cfg.getSection("items").forEach(sId -> {
			// Matching ignores case, so a section named "Sword" is kept for a product with the id
			// "sword".
			boolean hasProduct = this.getProducts().stream().anyMatch(shopItem -> shopItem.getId().equalsIgnoreCase(sId));
			if (!hasProduct) {
				cfg.set("items." + sId, null);
			}
        });
        
		// The sample product is written only when there is no "items" key at all.
		if (!cfg.contains("items")) {
			cfg.set("items.sample-1.price", 50);
			cfg.set("items.sample-1.unlock-triggers.sample.on-wave-start", 0);
			cfg.set("items.sample-1.kit-requirements", Collections.emptyList());
			
			JIcon icon = new JIcon(Material.GOLDEN_APPLE);
			icon.setName("&dHeal & Apple");
			cfg.setItem("items.sample-1.preview", icon.build());
			cfg.set("items.sample-1.commands", Arrays.asList("[CONSOLE] heal %player%"));
			cfg.setItemList64("items.sample-1.items", Arrays.asList(new ItemStack(Material.GOLDEN_APPLE)));
		}
		
        // Unlock triggers are not written here, so their entries in the file are left as they are.
        this.products.forEach(shopItem -> {
        	String path = "items." + shopItem.getId() + ".";
        	
			cfg.set(path + "price", shopItem.getPrice());
			cfg.set(path + "kit-requirements", shopItem.getKitRequirements());
			cfg.setItem(path + "preview", shopItem.getPreview());
			cfg.set(path + "commands", shopItem.getCommands());
			cfg.setItemList64(path + "items", shopItem.getItems());
        });
	}

	@Override
	@NotNull
	public List<String> getProblems() {
		List<String> list = new ArrayList<>();
		
		return list;
	}

	@Override
	@NotNull
	public ArenaEditorShopMain getEditor() {
		// Created on first use and disposed of by clear(), which shutdown() calls.
		if (this.editor == null) {
			this.editor = new ArenaEditorShopMain(this.config);
		}
		return this.editor;
	}
	
	@Override
	public void clear() {
		if (this.editor != null) {
			this.editor.shutdown();
			this.editor = null;
		}
	}

	public boolean isHideOtherKitItems() {
		return hideOtherKitItems;
	}
	
	public void setHideOtherKitItems(boolean hideOtherKitItems) {
		this.hideOtherKitItems = hideOtherKitItems;
	}
	
	public boolean isLockInWave() {
		return lockInWave;
	}
	
	public void setLockInWave(boolean lockInWave) {
		this.lockInWave = lockInWave;
	}
	
	@NotNull
	public Set<ArenaShopItem> getProducts() {
		return this.products;
	}
	
	/**
	 * Returns false if the player is not an arena player, the arena is not INGAME or the shop is
	 * disabled; only the mid-wave lock sends a message.
	 */
	public boolean open(@NotNull Player player) {
		ArenaPlayer arenaPlayer = ((AMA) plugin).getArenaManager().getArenaPlayer(player);
		if (arenaPlayer == null) return false;
		
		Arena arena = arenaPlayer.getArena();
		if (arena.getState() != Arena.ArenaState.INGAME || !arena.getConfig().getGameplayManager().isShopEnabled()) return false;
		
		// Locks the arena shop availability in middle of the wave.
		if (this.isLockInWave()) {
			if (!arenaPlayer.getArena().isNextWaveAllowed()) {
				((AMA) plugin).lang().Shop_Open_Error_InWave.send(player);
				return false;
			}
		}

		this.gui.open(player, 1);
		return true;
	}
	
	class GUI extends NGUI<AMA> {
		
		/**
		 * Slots that take products in order; the default "10,11,12,13,14,15,16" gives seven
		 * products per page.
		 */
		private int[]	itemSlots;
		
		public GUI(@NotNull JYML cfg, @NotNull String path) {
			super((AMA) ArenaShopManager.this.plugin, cfg, path);
			
			this.itemSlots = cfg.getIntArray(path + "item-slots");
			
			// Handles buttons typed with ContentType: NEXT and BACK reopen the menu at the stored
			// page plus or minus one (page 0 if none is stored), and EXIT closes it.
			GuiClick click = (p, type, e) -> {
				if (type == null) return;
				
				Class<?> clazz = type.getClass();
				if (clazz.equals(ContentType.class)) {
					ContentType contentType = (ContentType) type;
					switch (contentType) {
						case NEXT: this.open(p, this.getUserPage(p, 0) + 1); break;
						case BACK: this.open(p, this.getUserPage(p, 0) - 1); break;
						case EXIT: p.closeInventory(); break;
						default: break;
					}
				}
			};
			
			for (String sId : cfg.getSection(path + "content")) {
				GuiItem guiItem = cfg.getGuiItem(path + "content." + sId, ContentType.class);
				if (guiItem == null) continue;
				
				// Buttons without a type, such as the fillers, are added with no click handler.
				if (guiItem.getType() != null) {
					guiItem.setClick(click);
				}
				this.addButton(guiItem);
			}
		}

		@Override
		protected void onCreate(@NotNull Player player, @NotNull Inventory inv, int page) {
			ArenaPlayer arenaPlayer = plugin.getArenaManager().getArenaPlayer(player);
			// The page gets no products unless the player is in an arena that is INGAME.
			if (arenaPlayer == null || arenaPlayer.getArena().getState() != Arena.ArenaState.INGAME) return;
			
			int size = this.itemSlots.length;
			List<ArenaShopItem> items = new ArrayList<>(ArenaShopManager.this.getProducts()); 
			
			if (ArenaShopManager.this.isHideOtherKitItems()) {
				items.removeIf(shopItem -> !shopItem.isAvailable(arenaPlayer));
			}
			
			// Pages are slices of the list sized to the slots, e.g. 10 products and 7 slots give
			// [7, 3], and page 2 shows 3; page is 1-based, hence page - 1.
			List<List<ArenaShopItem>> itemSplit = CollectionsUT.split(items, size);
			items = itemSplit.size() > 0 ? itemSplit.get(page - 1) : new ArrayList<>();
			
			int count = 0;
			for (ArenaShopItem item : items) {
				if (count >= size) break;
				
				ItemStack preview = item.getPreview();
				// A preview without meta is skipped and uses no slot, because count only rises
				// when an icon is placed.
				ItemMeta meta = preview.getItemMeta();
				if (meta == null) continue;
				
				List<String> lore = meta.getLore();
				List<String> newLore = new ArrayList<>();
				if (lore == null) lore = new ArrayList<>();
				
				List<IArenaTrigger> conditions = new ArrayList<>(item.getUnlockTriggers());
				
				// %item-lore%, %unlock-conditions% and %available% must fill the whole template
				// line (case ignored); %requirement-kit% can sit inside a line; any other line has
				// %unlocked% and %price% replaced in place.
				for (String line : Config.SHOP_FORMAT_LORE) {
					if (line.equalsIgnoreCase("%item-lore%")) {
						for (String lineLore : lore) {
							newLore.add(lineLore);
						}
					}
					else if (line.equalsIgnoreCase("%unlock-conditions%")) {
						if (!conditions.isEmpty() && item.isLocked()) {
							// i is advanced inside the loop body, so for three conditions the lore
							// reads block 1, separator, block 2, separator, block 3, with no
							// separator after the last.
							for (int i = 0; i < conditions.size(); ) {			
								for (String formatReq : conditions.get(i++).replace(new ArrayList<>(Config.SHOP_FORMAT_UNLOCK))) {
									newLore.add(formatReq);
								}
								
								// Separator lines between consecutive conditions.
								if (i < conditions.size()) {
									for (String formatAdd : Config.SHOP_FORMAT_ADDITIONAL) {
										newLore.add(formatAdd);
									}
								}
							}
						}
					}
					else if (line.contains("%requirement-kit%")) {
						// The whole line is left out when the product needs no kit.
						if (item.getKitRequirements().isEmpty()) continue;
						
						StringBuilder kits = new StringBuilder();
						KitManager kitManager = plugin.getKitManager();
						for (String kit : item.getKitRequirements()) {
							ArenaKit arenaKit = kitManager.getKitById(kit);
							// Unknown kit ids are skipped, and names are joined with a bare comma,
							// e.g. "Archer,Tank".
							if (arenaKit == null) continue;
							
							if (kits.length() > 0) {
								kits.append(",");
							}
							kits.append(arenaKit.getName());
						}
						
						newLore.add(line.replace("%requirement-kit%", kits.toString()));
					}
					else if (line.equalsIgnoreCase("%available%")) {
						// The boolean key picks which lore block is shown: the product must both
						// suit the player's kit and be unlocked.
						boolean isAvail = item.isAvailable(arenaPlayer) && !item.isLocked();
						List<String> list = Config.SHOP_FORMAT_AVAILABLE.getOrDefault(isAvail, Collections.emptyList());
						
						for (String lineAvail : list) {
							newLore.add(lineAvail);
						}
					}
					else {
						newLore.add(line
									.replace("%unlocked%", plugin.lang().getBool(!item.isLocked())) 
									.replace("%price%", NumberUT.format(item.getPrice()))
									);
					}
				}
				
				meta.setLore(newLore);
				preview.setItemMeta(meta);
				
				GuiClick click = (p, type, e) -> {
					// The lock, the kit and the balance are all checked before any money is taken,
					// so a failed purchase costs nothing.
					if (item.isLocked()) {
						plugin.lang().Shop_Buy_Error_Locked.send(p);
						return;
					}
					
					if (!item.isAvailable(arenaPlayer)) {
						plugin.lang().Shop_Buy_Error_BadKit.send(p);
						return;
					}
					
					double price = item.getPrice();
					double balance = plugin.getEconomy().getBalance(p);
					if (balance < price) {
						plugin.lang().Shop_Buy_Error_NoMoney
							.replace("%item%", ItemUT.getItemName(preview))
							.replace("%cost%", NumberUT.format(price))
							.send(p);
						return;
					}
					
					plugin.getEconomy().take(p, price);
					// The stat is stored as an int, so a price of 49.9 is recorded as 49 coins
					// spent.
					arenaPlayer.addStats(StatType.COINS_SPENT, (int) price);
					
					item.give(p);
					plugin.lang().Shop_Buy_Success
						.replace("%item%", ItemUT.getItemName(preview))
						.replace("%cost%", NumberUT.format(price))
						.send(p);
				};
				
				JIcon icon = new JIcon(preview).setClick(click);
				// Slots are used in config order, one for each preview placed.
				this.addButton(player, icon, new int[] {this.itemSlots[count++]});
			}
			
			// Stores the current page and the total page count, which the NEXT and BACK buttons
			// rely on.
			this.setUserPage(player, page, itemSplit.size());
		}
		
		@Override
		protected boolean ignoreNullClick() {
			return true;
		}
		
		/**
		 * Every click in the shop is cancelled, in both the top and the player inventory, so icons
		 * cannot be taken out.
		 */
		@Override
		protected boolean cancelClick(int slot) {
			return true;
		}
		
		@Override
		protected boolean cancelPlayerClick() {
			return true;
		}
	}
}
