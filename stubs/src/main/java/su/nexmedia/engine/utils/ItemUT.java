// Stand-in for the engine library's item utilities.
package su.nexmedia.engine.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.function.UnaryOperator;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemUT {

    public static boolean isAir(ItemStack item) {
        return item == null || item.getType().isAir();
    }

    /** Adds a copy of the item to the player's inventory; what doesn't fit is not dropped. */
    public static void addItem(Player p, ItemStack item) {
        if (isAir(item)) return;
        p.getInventory().addItem(item.clone());
    }

    /** Display name, else the material in Title Case. */
    public static String getItemName(ItemStack item) {
        if (item == null) return "";
        ItemMeta meta = item.getItemMeta();
        if (meta != null && meta.hasDisplayName()) return meta.getDisplayName();
        StringBuilder sb = new StringBuilder();
        for (String w : item.getType().name().toLowerCase().split("_")) {
            if (w.isEmpty()) continue;
            if (sb.length() > 0) sb.append(' ');
            sb.append(Character.toUpperCase(w.charAt(0))).append(w.substring(1));
        }
        return sb.toString();
    }

    public static void replace(ItemStack item, UnaryOperator<String> f) {
        ItemMeta meta = item.getItemMeta();
        if (meta == null) return;
        if (meta.hasDisplayName()) meta.setDisplayName(f.apply(meta.getDisplayName()));
        if (meta.hasLore()) {
            List<String> lore = new ArrayList<>(meta.getLore());
            lore.replaceAll(f);
            meta.setLore(lore);
        }
        item.setItemMeta(meta);
    }

    /** A lore line holding the placeholder becomes one line per value (none when empty). */
    public static void replaceLore(ItemStack item, String placeholder, List<String> values) {
        ItemMeta meta = item.getItemMeta();
        if (meta == null || !meta.hasLore()) return;
        List<String> lore = new ArrayList<>();
        for (String line : meta.getLore()) {
            if (!line.contains(placeholder)) {
                lore.add(line);
                continue;
            }
            for (String v : values) lore.add(line.replace(placeholder, v));
        }
        meta.setLore(lore);
        item.setItemMeta(meta);
    }
}
