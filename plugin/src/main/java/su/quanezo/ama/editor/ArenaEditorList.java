package su.quanezo.ama.editor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.function.UnaryOperator;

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

/**
 * Paged editor menu listing objects, one icon per object in the object-slots, with the page
 * buttons of the content section and the buttons of the editor section.
 */
public abstract class ArenaEditorList<T> extends NGUI<AMA> {

	/**
	 * Each listed object takes one slot, so the slot count is also the page size.
	 */
	protected int[]        objSlots;
	protected ItemStack    objIcon;
	protected List<String> objLore;

	protected ArenaEditorList(@NotNull AMA plugin, @NotNull JYML cfg) {
		super(plugin, cfg, "");

		this.objSlots = cfg.getIntArray("object-slots");
		this.objIcon = cfg.getItem("object-icon");
		this.objLore = StringUT.color(cfg.getStringList("object-lore"));

		// NEXT and BACK move from the recorded page. That page counts as 0 when none is recorded,
		// so NEXT then opens page 1.
		GuiClick click = (player, type, e) -> {
			if (type instanceof ContentType contentType) {
				switch (contentType) {
					case NEXT -> this.open(player, this.getUserPage(player, 0) + 1);
					case BACK -> this.open(player, this.getUserPage(player, 0) - 1);
					case EXIT -> player.closeInventory();
					case RETURN -> this.onReturn(player);
					default -> {}
				}
			}
			else if (type instanceof ArenaEditorType editorType) {
				this.onEditorClick(player, editorType);
			}
		};

		// Only typed buttons get the handler. Untyped ones are added for display.
		for (String sId : cfg.getSection("content")) {
			GuiItem guiItem = cfg.getGuiItem("content." + sId, ContentType.class);
			if (guiItem == null) continue;
			if (guiItem.getType() != null) guiItem.setClick(click);
			this.addButton(guiItem);
		}
		for (String sId : cfg.getSection("editor")) {
			GuiItem guiItem = cfg.getGuiItem("editor." + sId, ArenaEditorType.class);
			if (guiItem == null) continue;
			if (guiItem.getType() != null) guiItem.setClick(click);
			this.addButton(guiItem);
		}
	}

	/** The objects listed, in their order. */
	@NotNull
	protected abstract Collection<T> getObjects();

	/** A new icon for one object. */
	@NotNull
	protected abstract JIcon getIcon(@NotNull T object);

	/** What a click on an object's icon does; nothing by default. */
	protected void onObjectClick(@NotNull Player player, @NotNull T object, @NotNull InventoryClickEvent e) {
	}

	/** What the RETURN button opens. */
	protected abstract void onReturn(@NotNull Player player);

	/** What an editor button does; nothing by default. */
	protected void onEditorClick(@NotNull Player player, @NotNull ArenaEditorType type) {
	}

	/** Starts the typed input of an editor button, shows its tip and closes the menu. */
	protected void startEdit(@NotNull Player player, @Nullable Object object, @NotNull ArenaEditorType type, @NotNull String tip) {
		// The input session is started and its tip shown before the menu is closed.
		EditorManager.startEdit(player, object, type);
		EditorManager.tipCustom(player, tip);
		player.closeInventory();
	}

	/** Names the icon and gives it the object-lore, each line passed through the replacer. */
	@NotNull
	protected JIcon createIcon(@NotNull JIcon icon, @NotNull String name, @NotNull UnaryOperator<String> replacer) {
		icon.setName(name);

		// The template lore is copied so the replacer never changes objLore itself.
		List<String> lore = new ArrayList<>(this.objLore);
		lore.replaceAll(replacer);
		icon.setLore(lore);
		return icon;
	}

	@Override
	protected void onCreate(@NotNull Player player, @NotNull Inventory inv, int page) {
		// Objects are cut into pages of objSlots.length, e.g. 5 slots and 12 objects give pages of
		// 5, 5 and 2. A non-empty list needs page between 1 and pages.
		List<List<T>> split = CollectionsUT.split(new ArrayList<>(this.getObjects()), this.objSlots.length);
		int pages = split.size();
		List<T> list = pages < 1 ? Collections.emptyList() : split.get(page - 1);

		int count = 0;
		for (T object : list) {
			JIcon icon = this.getIcon(object);
			// The icon's own type is ignored. Each click is bound to the object drawn in that
			// slot.
			icon.setClick((p2, none, e2) -> this.onObjectClick(p2, object, e2));
			// A page never holds more objects than slots, so count stays inside objSlots.
			this.addButton(player, icon, new int[]{this.objSlots[count++]});
		}
		// Stores the page and page count for NEXT and BACK to read back.
		this.setUserPage(player, page, pages);
	}

	@Override
	protected boolean ignoreNullClick() {
		return true;
	}

	@Override
	protected boolean cancelClick(int slot) {
		return true;
	}

	@Override
	protected boolean cancelPlayerClick() {
		return true;
	}
}
