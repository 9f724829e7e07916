// Stand-in for the host server's API.
package org.bukkit.inventory;

import org.bukkit.entity.HumanEntity;

/** Raw slots: the top inventory first, then the player's main slots 9-35, then the hotbar 0-8. */
public class InventoryView {
    private final Inventory top;
    private final HumanEntity player;

    public InventoryView(Inventory top, HumanEntity player) { this.top = top; this.player = player; }
    public Inventory getTopInventory() { return top; }
    public HumanEntity getPlayer() { return player; }
    public int convertSlot(int raw) {
        int k = raw - top.getSize();
        // Raw slots below 0 or past the player's 36 give -1 here; Bukkit's convertSlot does no
        // such check.
        return raw < 0 || k >= 36 ? -1 : k < 0 ? raw : k < 27 ? k + 9 : k - 27;
    }
    public Inventory getInventory(int raw) { return convertSlot(raw) < 0 ? null : raw < top.getSize() ? top : player.getInventory(); }
    public ItemStack getItem(int raw) {
        Inventory inv = getInventory(raw);
        return inv == null ? null : inv.getItem(convertSlot(raw));
    }
    public void setItem(int raw, ItemStack item) {
        Inventory inv = getInventory(raw);
        if (inv != null) inv.setItem(convertSlot(raw), item);
    }
}
