// Stand-in for the engine library's item builder for per-player menu buttons.
package su.nexmedia.engine.manager.api.gui;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import su.nexmedia.engine.utils.StringUT;

public class JIcon {

    private final ItemStack item;
    private GuiClick click;

    public JIcon(@NotNull Material material) { this.item = new ItemStack(material); }

    public JIcon(@NotNull ItemStack item) { this.item = item.clone(); }

    private JIcon meta(Consumer<ItemMeta> f) {
        ItemMeta meta = this.item.getItemMeta();
        if (meta != null) {
            f.accept(meta);
            this.item.setItemMeta(meta);
        }
        return this;
    }

    public JIcon setName(@NotNull String name) { return this.meta(m -> m.setDisplayName(StringUT.color(name))); }

    public JIcon addLore(@NotNull String... lines) {
        return this.meta(m -> {
            List<String> lore = m.hasLore() ? new ArrayList<>(m.getLore()) : new ArrayList<>();
            for (String line : lines) lore.add(StringUT.color(line));
            m.setLore(lore);
        });
    }

    public JIcon setLore(@NotNull List<String> lore) { return this.meta(m -> m.setLore(StringUT.color(lore))); }

    public JIcon clearLore() { return this.meta(m -> m.setLore(new ArrayList<>())); }

    @NotNull
    public ItemStack build() { return this.item.clone(); }

    public JIcon setClick(@Nullable GuiClick click) {
        this.click = click;
        return this;
    }

    @Nullable
    public GuiClick getClick() { return this.click; }
}
