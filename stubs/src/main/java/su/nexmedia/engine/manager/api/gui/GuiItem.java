// Stand-in for the engine library's menu button.
package su.nexmedia.engine.manager.api.gui;

import java.util.TreeMap;

import org.bukkit.inventory.ItemStack;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** A button at fixed slots, with a type, a click and animation frames (the start frame is shown). */
public class GuiItem {

    private final Enum<?> type;
    private final int[] slots;
    private final TreeMap<Integer, ItemStack> frames;
    private int startFrame;
    private GuiClick click;

    public GuiItem(@Nullable Enum<?> type, @NotNull int[] slots, @NotNull TreeMap<Integer, ItemStack> frames) {
        this.type = type;
        this.slots = slots;
        this.frames = frames;
    }

    @Nullable
    public Enum<?> getType() { return this.type; }

    @NotNull
    public int[] getSlots() { return this.slots; }

    @Nullable
    public GuiClick getClick() { return this.click; }

    public void setClick(@Nullable GuiClick click) { this.click = click; }

    public void setAnimationStartFrame(int frame) { this.startFrame = frame; }

    /** A copy of the start frame's item (frame 0 if that frame doesn't exist). */
    @NotNull
    public ItemStack getItem() {
        ItemStack item = this.frames.get(this.startFrame);
        return (item != null ? item : this.frames.firstEntry().getValue()).clone();
    }
}
