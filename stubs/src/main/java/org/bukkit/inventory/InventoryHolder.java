// Stand-in for the host server's API.
package org.bukkit.inventory;

public interface InventoryHolder {
    Inventory getInventory();
}
