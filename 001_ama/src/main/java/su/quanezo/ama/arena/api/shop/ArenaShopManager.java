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
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import su.nexmedia.engine.config.api.JYML;
import su.nexmedia.engine.manager.LoadableItem;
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
import su.quanezo.ama.arena.mechanics.triggers.IArenaTrigger;
import su.quanezo.ama.config.Config;
import su.quanezo.ama.manager.kits.ArenaKit;
import su.quanezo.ama.manager.kits.KitManager;
import su.quanezo.ama.manager.stats.StatType;

/**
 * Per-arena shop: reads shop.yml next to the arena config, keeps the products in file order and
 * shows them in a paged GUI.
 */
public class ArenaShopManager extends LoadableItem implements Loadable, Checkable {

    private ArenaConfig      config;
    private boolean          hideOtherKitItems;
    private boolean          lockInWave;

    private Set<ArenaShopItem> products;

    private GUI gui;

    public ArenaShopManager(@NotNull ArenaConfig config) {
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

        // A LinkedHashSet keeps the product order of the file, which decides slot and page
        // placement in the GUI.
        this.products = new LinkedHashSet<>();

        for (String sId : cfg.getSection("items")) {
            String path2 = "items." + sId + ".";

            double price = cfg.getDouble(path2 + "price");

            Set<IArenaTrigger> unlockTriggers = new HashSet<>();
            for (String tId : cfg.getSection(path2 + "unlock-triggers")) {
                IArenaTrigger trigger = IArenaTrigger.load(cfg, path2 + "unlock-triggers." + tId);
                unlockTriggers.add(trigger);
            }

            Set<String> kitRequirements = new HashSet<>(cfg.getStringList(path2 + "kit-requirements"));

            ItemStack preview = cfg.getItem(path2 + "preview");
            // An entry without a usable preview is skipped with an error, since the preview is the
            // button the buyer clicks.
            if (ItemUT.isAir(preview)) {
                this.plugin.error("Null preview for '" + sId + "' item in '" + config.getId() + "' arena shop!");
                continue;
            }

            List<String> commands = cfg.getStringList(path2 + "commands");
            // Items come from getItemList64 under the items key; the array is wrapped as a
            // fixed-size list.
            List<ItemStack> items = Arrays.asList(cfg.getItemList64(path2 + "items"));

            ArenaShopItem product = new ArenaShopItem(price, unlockTriggers, kitRequirements, preview, commands, items);
            this.products.add(product);
        }

        // The GUI is rebuilt after the products, because it reads its layout from the same config.
        this.gui = new GUI(this.getConfig(), "gui.");
    }

    @Override
    public void shutdown() {
        if (this.gui != null) {
            this.gui.shutdown();
            this.gui = null;
        }
    }

    @Override
    protected void save(@NotNull JYML cfg) {
        cfg.set("settings.hide-other-kit-items", this.isHideOtherKitItems());
        cfg.set("settings.lock-in-wave", this.isLockInWave());

        // Sample content is written only when the items section is empty, so saving never
        // overwrites products an admin already defined.
        if (cfg.getSection("items").isEmpty()) {
            cfg.set("items.sample-1.price", 50);
            cfg.set("items.sample-1.unlock-triggers.sample" + ".on-wave-start", 0);
            cfg.set("items.sample-1.kit-requirements", Collections.emptyList());

            JIcon icon = new JIcon(Material.GOLDEN_APPLE);
            icon.setName("&dHeal & Apple");

            cfg.setItem("items.sample-1.preview", icon.build());

            cfg.set("items.sample-1.commands", Arrays.asList(
                "[CONSOLE] heal %player%"
            ));

            cfg.setItemList64("items.sample-1.items", Arrays.asList(
                new ItemStack(Material.GOLDEN_APPLE)
            ));
        }

        // Default layout for 27 slots: products fill row two (10..16), arrows sit at 9 and 17, and
        // the fillers cover the rest, including the arrow slots, unless the arrows are drawn over
        // them.
        if (cfg.getSection("gui").isEmpty()) {
            cfg.set("gui.title", "Arena Shop");
            cfg.set("gui.size", 27);
            cfg.set("gui.item-slots", "10,11,12,13,14,15,16");

            cfg.set("gui.content.filler-1.material", "BLACK_STAINED_GLASS_PANE");
            cfg.set("gui.content.filler-1.slots", "0,2,4,6,8,18,20,22,24,26");
            cfg.set("gui.content.filler-2.material", "CYAN_STAINED_GLASS_PANE");
            cfg.set("gui.content.filler-2.slots", "1,3,5,7,9,17,19,21,23,25");

            cfg.set("gui.content.next.material", "ARROW");
            cfg.set("gui.content.next.name", "&aNext Page");
            cfg.set("gui.content.next.slots", "17");
            cfg.set("gui.content.next.type", ContentType.NEXT.name());

            cfg.set("gui.content.back.material", "ARROW");
            cfg.set("gui.content.back.name", "&cPrevious Page");
            cfg.set("gui.content.back.slots", "9");
            cfg.set("gui.content.back.type", ContentType.BACK.name());
        }
    }

    @Override
    @NotNull
    public List<String> getProblems() {
        List<String> list = new ArrayList<>();
        return list;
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
        return products;
    }

    /**
     * Opens only for an arena player in a running arena with the shop enabled. When lock-in-wave
     * is set, it also stays shut while the next wave is not yet allowed, which means during a
     * wave.
     */
    public boolean open(@NotNull Player p) {
        ArenaPlayer arenaPlayer = ((AMA) plugin).getArenaManager().getArenaPlayer(p);
        if (arenaPlayer == null) return false;

        Arena arena = arenaPlayer.getArena();
        if (arena.getState() != Arena.ArenaState.INGAME) return false;

        if (!arena.getConfig().getGameplayManager().isShopEnabled()) {
            return false;
        }

        if (this.isLockInWave() && !arenaPlayer.getArena().isNextWaveAllowed()) {
            ((AMA) this.plugin).lang().Shop_Open_Error_InWave.send(p, true);
            return false;
        }

        // Always opens on page 1.
        this.gui.open(p, 1);
        return true;
    }

    /**
     * Shop window. Product buttons are made per player and page in onCreate; config buttons are
     * added once here.
     */
    class GUI extends NGUI<AMA> {

        private int[] itemSlots;

        public GUI(@NotNull JYML cfg, @NotNull String path) {
            super((AMA) ArenaShopManager.this.plugin, cfg, path);
            this.itemSlots = cfg.getIntArray(path + "item-slots");

            GuiClick click = new GuiClick() {
                @Override
                public void click(@NotNull Player p, @Nullable Enum<?> type, @NotNull InventoryClickEvent e) {
                    // Buttons without a type, such as fillers, ignore clicks.
                    if (type == null) return;
                    Class<?> clazz = type.getClass();
                    if (clazz.equals(ContentType.class)) {
                        switch ((ContentType) type) {
                            case NEXT:
                                // The next or previous page number is not clamped here.
                                GUI.this.open(p, GUI.this.getUserPage(p, 0) + 1);
                                break;
                            case BACK:
                                GUI.this.open(p, GUI.this.getUserPage(p, 0) - 1);
                                break;
                            case EXIT:
                                p.closeInventory();
                                break;
                            default:
                                break;
                        }
                    }
                }
            };

            for (String sId : cfg.getSection(path + "content")) {
                GuiItem gi = cfg.getGuiItem(path + "content." + sId, ContentType.class);
                if (gi == null) continue;

                // Only typed buttons get the click handler; untyped ones remain decoration.
                if (gi.getType() != null) {
                    gi.setClick(click);
                }
                this.addButton(gi);
            }
        }

        @Override
        protected void onCreate(@NotNull Player p, @NotNull Inventory inv, int page) {
            ArenaPlayer arenaPlayer = ((AMA) this.plugin).getArenaManager().getArenaPlayer(p);
            if (arenaPlayer == null) return;

            Arena arena = arenaPlayer.getArena();
            if (arena.getState() != Arena.ArenaState.INGAME) return;

            // Page size equals the number of configured item slots. For example, 7 slots and 10
            // products give pages of 7 and 3.
            int size = this.itemSlots.length;
            List<ArenaShopItem> items = new ArrayList<>(ArenaShopManager.this.getProducts());

            if (ArenaShopManager.this.isHideOtherKitItems()) {
                // With hide-other-kit-items on, products the player's kit cannot use are dropped
                // before paging, so page counts differ per player.
                items.removeIf(item -> !item.isAvailable(arenaPlayer));
            }

            List<List<ArenaShopItem>> itemSplit = CollectionsUT.split(items, size);
            // Page is 1-based, so page 1 reads index 0. With no products the page is left empty.
            items = itemSplit.size() > 0 ? itemSplit.get(page - 1) : new ArrayList<>();

            int count = 0;
            for (ArenaShopItem item : items) {
                if (count >= size) break;

                ItemStack preview = item.getPreview();
                ItemMeta meta = preview.getItemMeta();
                // A preview without meta cannot carry the formatted lore, so it gets no button and
                // its slot is left unused.
                if (meta == null) continue;

                List<String> lore = meta.getLore();
                List<String> lore2 = new ArrayList<>();

                if (lore == null) lore = new ArrayList<>();

                // Each format line is either a placeholder block replaced by several lines or a
                // plain line with inline values replaced.
                for (String line : Config.SHOP_FORMAT_LORE) {
                    if (line.equalsIgnoreCase("%item-lore%")) {
                        for (String lineLore : lore) {
                            lore2.add(lineLore);
                        }
                        continue;
                    }

                    if (line.equalsIgnoreCase("%unlock-conditions%")) {
                        for (IArenaTrigger trigger : item.getUnlockTriggers()) {
                            for (String lineLock : trigger.replace(Config.SHOP_FORMAT_UNLOCK)) {
                                lore2.add(lineLock);
                            }
                        }
                        continue;
                    }

                    if (line.contains("%requirement-kit%")) {
                        // The kit line is left out entirely for products with no kit requirement.
                        // Unknown kit ids are skipped from the joined names.
                        if (item.getKitRequirements().isEmpty()) continue;

                        StringBuilder kits = new StringBuilder();
                        KitManager kitManager = ((AMA) this.plugin).getKitManager();
                        for (String kit : item.getKitRequirements()) {
                            ArenaKit arenaKit = kitManager.getKitById(kit);
                            if (arenaKit == null) continue;

                            if (kits.length() > 0) kits.append(",");
                            kits.append(arenaKit.getName());
                        }
                        lore2.add(line.replace("%requirement-kit%", kits.toString()));
                        continue;
                    }

                    if (line.equalsIgnoreCase("%available%")) {
                        // Shown as available only when both the kit check passes and the product
                        // is unlocked, matching the checks made on purchase.
                        boolean isAvail = item.isAvailable(arenaPlayer) && !item.isLocked();
                        List<String> listAvail = Config.SHOP_FORMAT_AVAILABLE.getOrDefault(isAvail, Collections.emptyList());
                        for (String lineAvail : listAvail) {
                            lore2.add(lineAvail);
                        }
                        continue;
                    }

                    lore2.add(line
                        .replace("%unlocked%", ((AMA) this.plugin).lang().getBool(!item.isLocked()))
                        .replace("%price%", NumberUT.format(item.getPrice()))
                    );
                }
                meta.setLore(lore2);
                preview.setItemMeta(meta);

                GuiClick click = new GuiClick() {
                    @Override
                    public void click(@NotNull Player p, @Nullable Enum<?> type, @NotNull InventoryClickEvent e) {
                        // Checks run in the same order as the error messages: locked, wrong kit,
                        // then money.
                        if (item.isLocked()) {
                            ((AMA) GUI.this.plugin).lang().Shop_Buy_Error_Locked.send(p, true);
                            return;
                        }

                        if (!item.isAvailable(arenaPlayer)) {
                            ((AMA) GUI.this.plugin).lang().Shop_Buy_Error_BadKit.send(p, true);
                            return;
                        }

                        double price = item.getPrice();
                        double balance = ((AMA) GUI.this.plugin).getEconomy().getBalance(p);
                        if (balance < price) {
                            ((AMA) GUI.this.plugin).lang().Shop_Buy_Error_NoMoney
                                .replace("%item%", ItemUT.getItemName(preview))
                                .replace("%cost%", NumberUT.format(price))
                                .send(p, true);
                            return;
                        }

                        ((AMA) GUI.this.plugin).getEconomy().take(p, price);
                        // The stat takes the price truncated to int, so 12.9 counts as 12.
                        arenaPlayer.addStats(StatType.COINS_SPENT, (int) price);

                        item.give(p);

                        ((AMA) GUI.this.plugin).lang().Shop_Buy_Success
                            .replace("%item%", ItemUT.getItemName(preview))
                            .replace("%cost%", NumberUT.format(price))
                            .send(p, true);
                    }
                };

                JIcon icon = new JIcon(preview).setClick(click);
                // count advances one slot per placed product and stays under itemSlots.length
                // because of the break above.
                this.addButton(p, icon, new int[]{this.itemSlots[count++]});
            }
            // Stores the current page and the total page count for the next and back buttons.
            this.setUserPage(p, page, itemSplit.size());
        }

        @Override
        protected boolean ignoreNullClick() {
            return true;
        }

        /**
         * Every click in the shop window and in the player's own inventory is cancelled, so items
         * cannot be taken out or moved in.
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
