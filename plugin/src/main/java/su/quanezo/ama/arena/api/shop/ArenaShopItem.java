/*
 * Models one arena shop product: a price, a preview item, commands run for the buyer and items
 * given to them, plus trigger and kit conditions that gate it. A product starts locked, and unlock
 * clears the lock once any of its triggers fires for an arena. isAvailable then checks the
 * player's kit, and give hands out the reward. The editor is built lazily and released by clear.
 */
package su.quanezo.ama.arena.api.shop;

import java.util.List;
import java.util.Set;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import su.nexmedia.engine.utils.ItemUT;
import su.nexmedia.engine.utils.PlayerUT;
import su.quanezo.ama.AMA;
import su.quanezo.ama.arena.api.Arena;
import su.quanezo.ama.arena.api.ArenaPlayer;
import su.quanezo.ama.arena.editor.shop.ArenaEditorShopItemSettings;
import su.quanezo.ama.arena.mechanics.triggers.IArenaTrigger;
import su.quanezo.ama.manager.kits.ArenaKit;

public class ArenaShopItem {

    private final String      id;
    private double            price;
    private Set<IArenaTrigger> unlockTriggers;
    private Set<String>       kitRequirements;

    private ItemStack         preview;
    private List<String>      commands;
    private List<ItemStack>   items;

    /**
     * Set to true by the constructor, so every new product begins locked until unlock succeeds.
     */
    private boolean isLocked;
    private ArenaEditorShopItemSettings editor;

    public ArenaShopItem(@NotNull String id, double price, @NotNull Set<IArenaTrigger> unlockTriggers, @NotNull Set<String> kitRequirements,
                         @NotNull ItemStack preview, @NotNull List<String> commands, @NotNull List<ItemStack> items) {
        this.id = id;
        this.setPrice(price);
        this.unlockTriggers = unlockTriggers;
        this.setKitRequirements(kitRequirements);
        this.setPreview(preview);
        this.setCommands(commands);
        this.setItems(items);
        this.setLocked(true);
    }

    @NotNull
    public String getId() {
        return this.id;
    }

    /**
     * The arena whose shop holds this product; null when none does.
     */
    @Nullable
    public Arena getArena() {
        // Scans every arena's product list; contains uses equals, which this class does not
        // override, so only this exact instance matches.
        for (Arena arena : AMA.getInstance().getArenaManager().getArenas()) {
            if (arena.getConfig().getShopManager().getProducts().contains(this)) return arena;
        }
        return null;
    }

    @NotNull
    public ArenaEditorShopItemSettings getEditor() {
        // Built on first use and kept until clear shuts it down and drops it, after which a later
        // call builds a fresh editor.
        if (this.editor == null) this.editor = new ArenaEditorShopItemSettings(AMA.getInstance(), this);
        return this.editor;
    }

    public void clear() {
        if (this.editor != null) this.editor.shutdown();
        this.editor = null;
    }

    public boolean isLocked() {
        return this.isLocked;
    }

    void setLocked(boolean isLocked) {
        this.isLocked = isLocked;
    }

    public boolean unlock(@NotNull Arena arena) {
        // An already unlocked item returns false, so true means the lock changed on this call.
        if (!this.isLocked()) return false;

        // Any single fired trigger is enough to unlock the item.
        for (IArenaTrigger trigger : this.getUnlockTriggers()) {
            // Stops at the first trigger that fires, so later triggers in the set are not
            // evaluated on that call.
            if (trigger.trigger(arena)) {
                this.setLocked(false);
                return true;
            }
        }
        return false;
    }

    public double getPrice() {
        return this.price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    @NotNull
    public Set<IArenaTrigger> getUnlockTriggers() {
        return this.unlockTriggers;
    }

    @NotNull
    public Set<String> getKitRequirements() {
        return this.kitRequirements;
    }

    public void setKitRequirements(@NotNull Set<String> kitRequirements) {
        kitRequirements.forEach(kit -> kit.toLowerCase());
        this.kitRequirements = kitRequirements;
    }

    @NotNull
    public ItemStack getPreview() {
        // Getter and setter both copy the stack, so a caller holding a returned or passed stack
        // cannot alter the stored preview.
        return new ItemStack(this.preview);
    }

    public void setPreview(@NotNull ItemStack preview) {
        this.preview = new ItemStack(preview);
    }

    @NotNull
    public List<String> getCommands() {
        return this.commands;
    }

    public void setCommands(@NotNull List<String> commands) {
        this.commands = commands;
    }

    @NotNull
    public List<ItemStack> getItems() {
        return items;
    }

    public void setItems(@NotNull List<ItemStack> items) {
        this.items = items;
    }

    public boolean isAvailable(@NotNull ArenaPlayer arenaPlayer) {
        // Kit rules apply only when the item lists kits and the player's arena has kits enabled;
        // otherwise everyone qualifies. Example: requirements {warrior}, kits enabled, player
        // without a kit gives false.
        if (!this.getKitRequirements().isEmpty() && arenaPlayer.getArena().getConfig().getGameplayManager().isKitsEnabled()) {
            ArenaKit playerKit = arenaPlayer.getKit();
            if (playerKit == null || !this.getKitRequirements().contains(playerKit.getId())) return false;
        }
        return true;
    }

    public void give(@NotNull Player p) {
        // Commands run first, then items are added, each in list order.
        this.getCommands().forEach(cmd -> PlayerUT.execCmd(p, cmd));
        this.getItems().forEach(item -> ItemUT.addItem(p, item));
    }
}
