// Stand-in for the engine library's menu base class.
package su.nexmedia.engine.manager.api.gui;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.jetbrains.annotations.NotNull;

import su.nexmedia.engine.NexPlugin;
import su.nexmedia.engine.config.api.JYML;
import su.nexmedia.engine.utils.ItemUT;
import su.nexmedia.engine.utils.StringUT;

/** A menu: static buttons, per-player buttons (cleared at each open) and per-player pages. */
public abstract class NGUI<P extends NexPlugin<P>> implements Listener {

    private record View(Player player, Inventory inv) {}

    protected final P plugin;
    private final String title;
    private final int size;
    private final List<GuiItem> buttons = new ArrayList<>();
    private final Map<UUID, Map<Integer, JIcon>> userButtons = new HashMap<>();
    private final Map<UUID, int[]> userPages = new HashMap<>();
    private final Map<UUID, View> views = new HashMap<>();

    public NGUI(@NotNull P plugin, @NotNull JYML cfg, @NotNull String path) {
        this.plugin = plugin;
        this.title = StringUT.color(cfg.getString(path + "title", ""));
        this.size = cfg.getInt(path + "size", 27);
        Bukkit.getPluginManager().registerEvents(this, plugin);
    }

    protected abstract void onCreate(@NotNull Player p, @NotNull Inventory inv, int page);

    protected abstract boolean cancelClick(int slot);

    protected abstract boolean cancelPlayerClick();

    protected abstract boolean ignoreNullClick();

    protected void replaceMeta(@NotNull Player p, @NotNull ItemStack item, @NotNull GuiItem guiItem) {
    }

    protected void replaceFrame(@NotNull Player p, @NotNull GuiItem guiItem) {
    }

    public void addButton(@NotNull GuiItem guiItem) { this.buttons.add(guiItem); }

    public void addButton(@NotNull Player p, @NotNull JIcon icon, @NotNull int[] slots) {
        Map<Integer, JIcon> map = this.userButtons.computeIfAbsent(p.getUniqueId(), k -> new HashMap<>());
        for (int slot : slots) map.put(slot, icon);
    }

    /** index 0: the current page, 1: the page count (0 when unknown). */
    public int getUserPage(@NotNull Player p, int index) {
        int[] pages = this.userPages.get(p.getUniqueId());
        return pages == null ? 0 : pages[index];
    }

    public void setUserPage(@NotNull Player p, int page, int pages) {
        this.userPages.put(p.getUniqueId(), new int[] {page, pages});
    }

    public boolean isPlayerInv(int rawSlot) { return rawSlot >= this.size; }

    public void open(@NotNull Player p, int page) {
        UUID id = p.getUniqueId();
        int pages = Math.max(1, this.getUserPage(p, 1));
        page = Math.max(1, Math.min(page, pages));
        this.setUserPage(p, page, this.getUserPage(p, 1));
        this.userButtons.remove(id);

        Inventory inv = Bukkit.createInventory(null, this.size, this.title);
        for (GuiItem guiItem : this.buttons) {
            this.replaceFrame(p, guiItem);
            ItemStack item = guiItem.getItem();
            this.replaceMeta(p, item, guiItem);
            for (int slot : guiItem.getSlots()) {
                if (slot >= 0 && slot < this.size) inv.setItem(slot, item.clone());
            }
        }
        this.onCreate(p, inv, page);
        Map<Integer, JIcon> icons = this.userButtons.get(id);
        if (icons != null) {
            icons.forEach((slot, icon) -> {
                if (slot >= 0 && slot < this.size) inv.setItem(slot, icon.build());
            });
        }
        this.views.put(id, new View(p, inv));
        p.openInventory(inv);
    }

    public void shutdown() {
        HandlerList.unregisterAll(this);
        for (View view : new ArrayList<>(this.views.values())) {
            if (view.player().getOpenInventory().getTopInventory() == view.inv()) view.player().closeInventory();
        }
        this.views.clear();
        this.userButtons.clear();
        this.userPages.clear();
    }

    @EventHandler
    public void onMenuClick(InventoryClickEvent e) {
        if (!(e.getWhoClicked() instanceof Player p)) return;
        View view = this.views.get(p.getUniqueId());
        if (view == null || e.getInventory() != view.inv()) return;

        int slot = e.getRawSlot();
        if (slot < 0 || this.isPlayerInv(slot)) {
            if (this.cancelPlayerClick()) e.setCancelled(true);
            return;
        }
        if (this.cancelClick(slot)) e.setCancelled(true);
        if (this.ignoreNullClick() && ItemUT.isAir(e.getCurrentItem())) return;

        Map<Integer, JIcon> icons = this.userButtons.get(p.getUniqueId());
        JIcon icon = icons == null ? null : icons.get(slot);
        if (icon != null) {
            if (icon.getClick() != null) icon.getClick().click(p, null, e);
            return;
        }
        for (int i = this.buttons.size() - 1; i >= 0; i--) {
            GuiItem guiItem = this.buttons.get(i);
            for (int s : guiItem.getSlots()) {
                if (s != slot) continue;
                if (guiItem.getClick() != null) guiItem.getClick().click(p, guiItem.getType(), e);
                return;
            }
        }
    }

    @EventHandler
    public void onMenuClose(InventoryCloseEvent e) {
        View view = this.views.get(e.getPlayer().getUniqueId());
        if (view != null && view.inv() == e.getInventory()) this.views.remove(e.getPlayer().getUniqueId());
    }
}
