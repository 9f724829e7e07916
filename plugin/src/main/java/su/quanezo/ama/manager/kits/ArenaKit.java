/*
 * Keeps one kit in memory, loaded from its YAML file: name, icon, the commands, potion effects,
 * armour and items it gives, and what it takes to use it. load fills every field, with fallbacks
 * for missing values, and save writes the same keys back. Armour and item arrays are padded to
 * fixed sizes on load. The kit's editor menu is built on first request and dropped by clear.
 */
package su.quanezo.ama.manager.kits;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.jetbrains.annotations.NotNull;

import su.nexmedia.engine.config.api.JYML;
import su.nexmedia.engine.manager.LoadableItem;
import su.nexmedia.engine.manager.api.Cleanable;
import su.nexmedia.engine.manager.api.Editable;
import su.nexmedia.engine.utils.ItemUT;
import su.nexmedia.engine.utils.StringUT;
import su.quanezo.ama.AMA;
import su.quanezo.ama.editor.ArenaEditorHandler;
import su.quanezo.ama.manager.kits.editor.ArenaEditorKitMain;

/**
 * A kit stored in kits/<id>.yml: its contents (commands, potions, armour, items) and what it
 * takes to use it.
 */
public class ArenaKit extends LoadableItem implements Editable, Cleanable {

	/**
	 * Public so the kit's editor and handlers can reach the plug-in through the kit.
	 */
	public final AMA plugin;

	private String name;
	private ItemStack icon;
	private List<String> contentCommands;
	private List<PotionEffect> contentPotions;
	private ItemStack[] contentArmor;
	private ItemStack[] contentItems;
	private boolean reqPermission;
	private int reqMoney;
	private Set<String> reqKits;
	private boolean isDefault;

	/**
	 * Stays null until getEditor first runs, and returns to null after clear.
	 */
	private ArenaEditorKitMain editor;

	/**
	 * Loads from the file at the given path; the other constructor loads from a config already
	 * opened.
	 */
	public ArenaKit(@NotNull AMA plugin, @NotNull String path) {
		super(plugin, path);
		this.plugin = plugin;
		this.load(this.getConfig());
	}

	public ArenaKit(@NotNull AMA plugin, @NotNull JYML cfg) {
		super(plugin, cfg);
		this.plugin = plugin;
		this.load(cfg);
	}

	// A new kit reads an empty file, so every value falls back to its default.
	private void load(@NotNull JYML cfg) {
		this.name = cfg.getString("name", this.getId());
		this.icon = cfg.getItem("icon");
		// A missing or air icon becomes an iron sword, so the kit always has an item to show.
		if (ItemUT.isAir(this.icon)) this.icon = new ItemStack(Material.IRON_SWORD);

		this.contentCommands = new ArrayList<>(cfg.getStringList("content.commands"));
		this.contentPotions = new ArrayList<>();
		for (String line : cfg.getStringList("content.potions")) {
			// Stored as "TYPE:amplifier".
			String[] split = line.split(":");
			PotionEffectType type = PotionEffectType.getByName(split[0].toUpperCase());
			if (type == null) continue;
			int amp = split.length >= 2 ? StringUT.getInteger(split[1], 0) : 0;
			// Integer.MAX_VALUE as the duration keeps the effect on for as long as it can last.
			this.contentPotions.add(new PotionEffect(type, Integer.MAX_VALUE, amp));
		}
		// copyOf fixes the length at 4, padding with nulls or cutting extra entries; two stored
		// pieces, for example, leave the last two slots null.
		this.contentArmor = Arrays.copyOf(cfg.getItemList64("content.armor"), 4);
		// The same padding gives 36 slots for the item contents.
		this.contentItems = Arrays.copyOf(cfg.getItemList64("content.items"), 36);

		this.reqPermission = cfg.getBoolean("requirements.permission");
		this.reqMoney = cfg.getInt("requirements.money");
		// A LinkedHashSet drops duplicate kit ids and keeps the stored order.
		this.reqKits = new LinkedHashSet<>(cfg.getStringSet("requirements.kits"));
		this.isDefault = cfg.getBoolean("default");
	}

	@Override
	protected void save(@NotNull JYML cfg) {
		cfg.set("name", this.name);
		cfg.setItem("icon", this.icon);
		cfg.set("content.commands", this.contentCommands);
		List<String> potions = new ArrayList<>();
		// Effects are written back as "TYPE:amplifier", the form load parses; the duration is not
		// stored.
		this.contentPotions.forEach(pe -> potions.add(pe.getType().getName() + ":" + pe.getAmplifier()));
		cfg.set("content.potions", potions);
		cfg.setItemList64("content.armor", Arrays.asList(this.contentArmor));
		cfg.setItemList64("content.items", Arrays.asList(this.contentItems));
		cfg.set("requirements.permission", this.reqPermission);
		cfg.set("requirements.money", this.reqMoney);
		// The set is stored as a list, which load reads back as a set.
		cfg.set("requirements.kits", new ArrayList<>(this.reqKits));
		cfg.set("default", this.isDefault);
	}

	@Override
	@NotNull
	public ArenaEditorKitMain getEditor() {
		if (this.editor == null) {
			this.editor = new ArenaEditorKitMain(this, ArenaEditorHandler.KIT_MAIN);
		}
		return this.editor;
	}

	@Override
	public void clear() {
		// Only the editor is released; the kit's data stays loaded.
		if (this.editor != null) {
			this.editor.shutdown();
			this.editor = null;
		}
	}

	@NotNull
	public String getName() {
		// The name is kept raw and coloured on every read, so save writes the uncoloured text.
		return StringUT.color(this.name);
	}

	public void setName(@NotNull String name) {
		this.name = name;
	}

	@NotNull
	public ItemStack getIcon() {
		// A copy is returned, so a caller changing it does not change the kit's icon.
		return new ItemStack(this.icon);
	}

	@NotNull
	public List<String> getContentCommands() {
		// The live list is returned, so changes made through it are kept and written by the next
		// save.
		return this.contentCommands;
	}

	@NotNull
	public List<PotionEffect> getContentPotions() {
		return this.contentPotions;
	}

	@NotNull
	public ItemStack[] getContentArmor() {
		// The array itself is returned; it has 4 slots after load, while the setter stores
		// whatever array it is given without resizing it.
		return this.contentArmor;
	}

	public void setContentArmor(@NotNull ItemStack[] contentArmor) {
		this.contentArmor = contentArmor;
	}

	@NotNull
	public ItemStack[] getContentItems() {
		return this.contentItems;
	}

	public void setContentItems(@NotNull ItemStack[] contentItems) {
		this.contentItems = contentItems;
	}

	public boolean getRequirementPermission() {
		return this.reqPermission;
	}

	public void setRequirementPermission(boolean reqPermission) {
		this.reqPermission = reqPermission;
	}

	public int getRequirementMoney() {
		return this.reqMoney;
	}

	public void setRequirementMoney(int reqMoney) {
		this.reqMoney = reqMoney;
	}

	@NotNull
	public Set<String> getRequirementKits() {
		return this.reqKits;
	}

	public boolean isDefault() {
		return this.isDefault;
	}

	public void setDefault(boolean isDefault) {
		this.isDefault = isDefault;
	}
}
