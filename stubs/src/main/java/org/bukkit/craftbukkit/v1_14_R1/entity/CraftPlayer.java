// Stand-in for the host server.
package org.bukkit.craftbukkit.v1_14_R1.entity;

import java.nio.charset.StandardCharsets;
import java.util.UUID;
import net.minecraft.server.v1_14_R1.EntityPlayer;
import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_14_R1.Console;
import org.bukkit.craftbukkit.v1_14_R1.inventory.CraftInventory;
import org.bukkit.craftbukkit.v1_14_R1.inventory.CraftInventoryPlayer;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/** The one player; with no menu open its view is its own crafting grid (5 slots) over its inventory. */
public class CraftPlayer extends CraftLivingEntity implements Player {
    private final String name;
    private final UUID uuid;
    private final CraftInventoryPlayer inventory = new CraftInventoryPlayer(this);
    private final InventoryView crafting = new InventoryView(new CraftInventory(this, 5, "Crafting"), this);
    private InventoryView menu;
    private ItemStack cursor;
    /**
     * Every player starts as an operator here, whereas a real server reads operator status from
     * its own list.
     */
    private boolean op = true, online;
    private int level;
    private EntityPlayer handle;

    public CraftPlayer(String name, Location loc) {
        super(EntityType.PLAYER, loc);
        this.name = name;
        this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }
    public EntityPlayer getHandle() { return handle == null ? handle = new EntityPlayer(this) : handle; }
    @Override public UUID getUniqueId() { return uuid; }
    @Override public String getName() { return name; }
    @Override public void sendMessage(String message) { Console.say(name, message); }
    /**
     * This ignores the permission name and returns op status, whereas the real server checks the
     * permissions attached to the player.
     */
    @Override public boolean hasPermission(String permission) { return op; }
    @Override public boolean isOp() { return op; }
    @Override public void setOp(boolean op) { this.op = op; }
    @Override public boolean isOnline() { return online; }
    public void setOnline(boolean online) { this.online = online; }
    @Override public boolean performCommand(String command) { return Bukkit.dispatchCommand(this, command); }
    @Override public int getLevel() { return level; }
    @Override public void setLevel(int level) { this.level = level; }
    @Override public PlayerInventory getInventory() { return inventory; }
    /** The open menu's view, or null. */
    public InventoryView getOpenMenu() { return menu; }
    @Override public InventoryView getOpenInventory() { return menu != null ? menu : crafting; }
    @Override public InventoryView openInventory(Inventory inv) {
        closeInventory();
        String title = inv instanceof CraftInventory c ? c.getTitle() : "";
        menu = new InventoryView(inv, this);
        Console.print("menu \"" + Console.strip(title) + "\" size " + inv.getSize());
        if (inv instanceof CraftInventory c) c.print();
        return menu;
    }
    @Override public void closeInventory() {
        InventoryView v = menu;
        if (v == null) return;
        menu = null;
        Console.print("menu closed");
        // The cursor stack goes back into the inventory, whereas the real server drops it when the
        // container closes.
        if (cursor != null) { inventory.addItem(cursor); cursor = null; }
        // The close event fires after the menu is already cleared, so its handlers see the
        // crafting view; the real server fires it before closing.
        Bukkit.getPluginManager().callEvent(new InventoryCloseEvent(v));
    }
    @Override public ItemStack getItemOnCursor() { return cursor == null ? new ItemStack(Material.AIR) : cursor; }
    @Override public void setItemOnCursor(ItemStack item) { cursor = item == null || item.getType().isAir() ? null : item.clone(); }
    @Override public String toString() { return "CraftPlayer{name=" + name + "}"; }
}
