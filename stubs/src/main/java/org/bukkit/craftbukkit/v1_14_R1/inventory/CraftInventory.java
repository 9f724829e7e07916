// Stand-in for the host server.
package org.bukkit.craftbukkit.v1_14_R1.inventory;

import java.util.Arrays;
import java.util.HashMap;
import org.bukkit.craftbukkit.v1_14_R1.Console;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/** Slots hold copies of what is set; getItem gives the held stack itself; empty slots are null. */
public class CraftInventory implements Inventory {
    protected final ItemStack[] items;
    private final InventoryHolder holder;
    private final String title;

    public CraftInventory(InventoryHolder holder, int size, String title) { this.holder = holder; this.items = new ItemStack[size]; this.title = title; }
    public String getTitle() { return title; }
    @Override public InventoryHolder getHolder() { return holder; }
    @Override public int getSize() { return items.length; }
    @Override public ItemStack getItem(int slot) { return items[slot]; }
    @Override public void setItem(int slot, ItemStack item) {
        items[slot] = item == null || item.getType().isAir() || item.getAmount() <= 0 ? null : item.clone();
    }
    @Override public ItemStack[] getContents() { return items.clone(); }
    @Override public void setContents(ItemStack[] contents) {
        if (contents.length > items.length) throw new IllegalArgumentException("Invalid inventory size; expected " + items.length + " or less");
        for (int i = 0; i < items.length; i++) setItem(i, i < contents.length ? contents[i] : null);
    }
    @Override public void clear() { Arrays.fill(items, null); }
    /** Slots addItem may fill. */
    protected int storageSize() { return items.length; }
    @Override public HashMap<Integer, ItemStack> addItem(ItemStack... add) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        for (int a = 0; a < add.length; a++) {
            // A null element fails here with a NullPointerException, whereas the real inventory
            // checks all elements first and throws IllegalArgumentException.
            ItemStack it = add[a];
            int n = it.getAmount(), max = it.getType().getMaxStackSize();
            for (int pass = 0; pass < 2 && n > 0; pass++) {
                for (int i = 0; i < storageSize() && n > 0; i++) {
                    ItemStack s = items[i];
                    if (pass == 0 ? s == null || !s.isSimilar(it) || s.getAmount() >= max : s != null) continue;
                    if (s == null) { s = it.clone(); s.setAmount(0); items[i] = s; }
                    int put = Math.min(n, max - s.getAmount());
                    s.setAmount(s.getAmount() + put);
                    n -= put;
                }
            }
            if (n > 0) { ItemStack l = it.clone(); l.setAmount(n); left.put(a, l); }
        }
        return left;
    }
    protected String label(int slot) { return String.valueOf(slot); }
    /** Prints each filled slot: "  slot MATERIAL xAmount "name" [lore | lines]". */
    public void print() {
        for (int i = 0; i < items.length; i++) if (items[i] != null) Console.print("  " + label(i) + " " + describe(items[i]));
    }
    public static String describe(ItemStack it) {
        ItemMeta m = it.getItemMeta();
        String s = it.getType() + " x" + it.getAmount() + " \"" + (m == null ? "" : Console.strip(m.getDisplayName())) + "\"";
        return m != null && m.hasLore() ? s + " [" + Console.strip(String.join(" | ", m.getLore())) + "]" : s;
    }
}
