// Stand-in for the host server's API.
package org.bukkit.inventory;

import java.io.Serializable;
import java.util.Objects;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_14_R1.inventory.CraftItemMeta;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Java-serializable in this stub; Bukkit's ItemStack implements ConfigurationSerializable, not
 * java.io.Serializable.
 */
public class ItemStack implements Serializable, Cloneable {
    private static final long serialVersionUID = 1L;
    private Material type;
    private int amount;
    private ItemMeta meta;

    public ItemStack(Material type) { this(type, 1); }
    public ItemStack(Material type, int amount) { this.type = type; this.amount = amount; }
    public ItemStack(ItemStack item) { this(item.type, item.amount); setItemMeta(item.meta); }

    public Material getType() { return type; }
    public void setType(Material type) { this.type = type; }
    public int getAmount() { return amount; }
    public void setAmount(int amount) { this.amount = amount; }
    /** A copy of the meta (null for air); changes show after setItemMeta. */
    public ItemMeta getItemMeta() { return type.isAir() ? null : meta == null ? new CraftItemMeta() : meta.clone(); }
    public boolean setItemMeta(ItemMeta meta) { this.meta = meta == null ? null : meta.clone(); return true; }
    /**
     * Only a display name or lore counts here; Bukkit's hasItemMeta is true for any meta that
     * differs from empty.
     */
    public boolean hasItemMeta() { return meta != null && (meta.hasDisplayName() || meta.hasLore()); }
    public boolean isSimilar(ItemStack o) {
        return o != null && o.type == type && Objects.equals(hasItemMeta() ? meta : null, o.hasItemMeta() ? o.meta : null);
    }
    @Override public ItemStack clone() { return new ItemStack(this); }
    @Override public boolean equals(Object o) { return o instanceof ItemStack i && isSimilar(i) && i.amount == amount; }
    @Override public int hashCode() { return Objects.hash(type, amount, hasItemMeta() ? meta : null); }
    @Override public String toString() { return "ItemStack{" + type + " x " + amount + (hasItemMeta() ? ", " + meta : "") + "}"; }
}
