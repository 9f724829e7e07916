/*
 * A paged inventory menu lists every arena kit held by the kit manager and lets a player create,
 * edit or delete kits. The constructor reads the kit slots and lore template from config and
 * registers the configured navigation and editor buttons, all sharing one click handler. Each time
 * a page is built, onCreate splits the kit list into pages, places one icon per kit into the
 * configured slots and stores the player's current and total page count. Clicks in the menu and in
 * the player's own inventory are cancelled.
 */
package su.quanezo.ama.manager.kits.editor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import su.nexmedia.engine.config.api.JYML;
import su.nexmedia.engine.manager.api.gui.ContentType;
import su.nexmedia.engine.manager.api.gui.GuiClick;
import su.nexmedia.engine.manager.api.gui.GuiItem;
import su.nexmedia.engine.manager.api.gui.JIcon;
import su.nexmedia.engine.manager.api.gui.NGUI;
import su.nexmedia.engine.manager.editor.EditorManager;
import su.nexmedia.engine.utils.CollectionsUT;
import su.nexmedia.engine.utils.StringUT;
import su.quanezo.ama.AMA;
import su.quanezo.ama.editor.ArenaEditorType;
import su.quanezo.ama.manager.kits.ArenaKit;
import su.quanezo.ama.manager.kits.KitManager;

public class ArenaEditorKitList extends NGUI<AMA> {

    private KitManager kitManager;
    /**
     * Slots that receive kit icons, filled in order; its length is the page size passed to the
     * split.
     */
    private int[]      objSlots;
    private List<String> objLore;

    public ArenaEditorKitList(@NotNull KitManager kitManager, @NotNull JYML cfg) {
        super(kitManager.plugin, cfg, "");
        this.kitManager = kitManager;

        this.objSlots = cfg.getIntArray("object-slots");
        this.objLore = StringUT.color(cfg.getStringList("object-lore"));


        GuiClick click = new GuiClick() {
            @Override
            public void click(@NotNull Player p, @Nullable Enum<?> has, @NotNull InventoryClickEvent e) {
                // Buttons configured without a type arrive here with a null enum and do nothing.
                if (has == null) return;
                Class<?> clazz = has.getClass();
                if (clazz.equals(ContentType.class)) {
                    ContentType type = (ContentType) has;
                    switch (type) {
                        case NEXT:
                            // NEXT and BACK move one page from the page stored for the player by
                            // setUserPage.
                            open(p, getUserPage(p, 0) + 1);
                            break;
                        case BACK:
                            open(p, getUserPage(p, 0) - 1);
                            break;
                        case EXIT:
                            p.closeInventory();
                            break;
                        case RETURN:
                            plugin.openEditor(p);
                            break;
                        default:
                            break;
                    }

                } else if (clazz.equals(ArenaEditorType.class)) {
                    ArenaEditorType type = (ArenaEditorType) has;
                    switch (type) {
                        case KIT_CREATE:
                            // Creation starts an editor session with no target object, shows the
                            // creation tip and closes the menu so the player can respond.
                            EditorManager.startEdit(p, null, type);
                            EditorManager.tipCustom(p, plugin.lang().Editor_Kit_Tip_Create.getMsg());
                            p.closeInventory();
                            break;
                        default:
                            break;
                    }
                }
            }
        };

        for (String sId : cfg.getSection("content")) {
            GuiItem gi = cfg.getGuiItem("content." + sId, ContentType.class);
            if (gi == null) continue;
            // Items without a type get no click handler and act only as decoration.
            if (gi.getType() != null) gi.setClick(click);
            this.addButton(gi);
        }

        for (String sId : cfg.getSection("editor")) {
            GuiItem gi = cfg.getGuiItem("editor." + sId, ArenaEditorType.class);
            if (gi == null) continue;
            if (gi.getType() != null) gi.setClick(click);
            this.addButton(gi);
        }
    }

    @Override
    protected void onCreate(Player p, Inventory inv, int page) {
        int len = this.objSlots.length;
        List<ArenaKit> list = new ArrayList<>(this.kitManager.getKits());
        // Each sublist is one page, and pages are 1-based, so page 1 reads index 0 and page 2
        // reads index 1.
        List<List<ArenaKit>> split = CollectionsUT.split(list, len);
        int pages = split.size();
        // With no kits the split is empty, so an empty list is used instead of calling get(page -
        // 1) on it.
        if (pages < 1) list = Collections.emptyList();
        else list = split.get(page - 1);

        int count = 0;
        for (ArenaKit kit : list) {
            JIcon icon = new JIcon(kit.getIcon());
            icon.setName(kit.getName());

            icon.clearLore();
            List<String> lore2 = new ArrayList<>();
            for (String line : this.objLore) {
                // Template lines holding the %problem% placeholder are dropped, so the icon shows
                // only the remaining lines.
                if (line.contains("%problem%")) continue;
                lore2.add(line);
            }
            icon.setLore(lore2);

            icon.setClick(new GuiClick() {
                @Override
                public void click(@NotNull Player p2, @Nullable Enum<?> none, @NotNull InventoryClickEvent e2) {
                    // Shift + right click deletes the kit, any other click opens its editor.
                    if (e2.isShiftClick() && e2.isRightClick()) {
                        // After a delete, the list reopens at page 1 so the removed kit's icon is
                        // gone.
                        kitManager.delete(kit);
                        open(p2, 1);
                        return;
                    }
                    kit.getEditor().open(p2, 1);
                }
            });
            // count rises with each kit, so the third kit on a page lands in the third configured
            // slot.
            this.addButton(p, icon, new int[]{this.objSlots[count++]});
        }

        // Stores the page and total for this player, which NEXT and BACK read back.
        this.setUserPage(p, page, pages);
    }

    @Override
    protected boolean cancelClick(int slot) {
        // Every slot click is cancelled so icons cannot be taken out of the menu.
        return true;
    }

    @Override
    protected boolean cancelPlayerClick() {
        return true;
    }

    @Override
    protected boolean ignoreNullClick() {
        return true;
    }

    @Override
    protected void replaceMeta(@NotNull Player p, @NotNull ItemStack item, @NotNull GuiItem guiItem) {
        super.replaceMeta(p, item, guiItem);
    }
}
