// Stand-in for the host server's API.
package org.bukkit.inventory;

/** Slots 0-8 hotbar, 9-35 main, 36-39 boots, leggings, chestplate, helmet, 40 off hand. */
public interface PlayerInventory extends Inventory {
    ItemStack[] getArmorContents();
    void setArmorContents(ItemStack[] items);
    int getHeldItemSlot();
    void setHeldItemSlot(int slot);
    ItemStack getItemInMainHand();
}
