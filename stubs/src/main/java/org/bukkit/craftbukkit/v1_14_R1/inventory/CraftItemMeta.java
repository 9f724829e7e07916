// Stand-in for the host server.
package org.bukkit.craftbukkit.v1_14_R1.inventory;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import org.bukkit.inventory.meta.ItemMeta;

public class CraftItemMeta implements ItemMeta, Serializable {
    private static final long serialVersionUID = 1L;
    private String name;
    private List<String> lore;

    @Override public boolean hasDisplayName() { return name != null; }
    @Override public String getDisplayName() { return name == null ? "" : name; }
    @Override public void setDisplayName(String name) { this.name = name == null || name.isEmpty() ? null : name; }
    @Override public boolean hasLore() { return lore != null; }
    @Override public List<String> getLore() { return lore == null ? null : new ArrayList<>(lore); }
    @Override public void setLore(List<String> lore) { this.lore = lore == null || lore.isEmpty() ? null : new ArrayList<>(lore); }
    @Override public CraftItemMeta clone() { CraftItemMeta m = new CraftItemMeta(); m.name = name; m.setLore(lore); return m; }
    @Override public boolean equals(Object o) { return o instanceof CraftItemMeta m && Objects.equals(m.name, name) && Objects.equals(m.lore, lore); }
    @Override public int hashCode() { return Objects.hash(name, lore); }
    @Override public String toString() { return "meta{name=" + name + ", lore=" + lore + "}"; }
}
