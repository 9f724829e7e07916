// Stand-in for the host server.
package org.bukkit.craftbukkit.v1_14_R1.inventory;

import org.bukkit.Material;
import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class CraftInventoryPlayer extends CraftInventory implements PlayerInventory {
    private static final String[] EXTRA = {"boots", "leggings", "chestplate", "helmet", "offhand"};
    private int held;

    public CraftInventoryPlayer(HumanEntity owner) { super(owner, 41, "Inventory"); }
    @Override protected int storageSize() { return 36; }
    @Override protected String label(int slot) { return slot < 36 ? super.label(slot) : EXTRA[slot - 36]; }
    @Override public ItemStack[] getArmorContents() { ItemStack[] a = new ItemStack[4]; System.arraycopy(items, 36, a, 0, 4); return a; }
    @Override public void setArmorContents(ItemStack[] armor) { for (int i = 0; i < 4; i++) setItem(36 + i, i < armor.length ? armor[i] : null); }
    @Override public int getHeldItemSlot() { return held; }
    @Override public void setHeldItemSlot(int slot) {
        if (slot < 0 || slot > 8) throw new IllegalArgumentException("Slot is not between 0 and 8 inclusive");
        held = slot;
    }
    @Override public ItemStack getItemInMainHand() { return items[held] == null ? new ItemStack(Material.AIR) : items[held]; }
}
