/*
 * Records stat counters per player and per arena in data/stats.yml, and reads them back for a menu
 * and for holograms of the top players. addStat adds to a counter, stores the player's current
 * name and saves at once. getStat reads one arena or sums all of them. setup must run first and
 * builds the data file, the settings, the GUI and then the HologramHandler, which respawns saved
 * holograms in its constructor using the data and settings already loaded. Hologram text is
 * computed once, when the hologram spawns. shutdown removes the stands, shuts down the GUI and
 * saves the data.
 */
package su.quanezo.ama.manager.stats;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import su.nexmedia.engine.config.api.JYML;
import su.nexmedia.engine.manager.api.Loadable;
import su.nexmedia.engine.manager.api.gui.ContentType;
import su.nexmedia.engine.manager.api.gui.GuiItem;
import su.nexmedia.engine.manager.api.gui.JIcon;
import su.nexmedia.engine.manager.api.gui.NGUI;
import su.nexmedia.engine.utils.ItemUT;
import su.nexmedia.engine.utils.StringUT;
import su.quanezo.ama.AMA;
import su.quanezo.ama.arena.api.Arena;

/**
 * Player stats per arena, kept in data/stats.yml under players.<uuid>, with a menu and
 * top-player holograms.
 */
public class StatsManager implements Loadable {

	private final AMA plugin;

	private JYML data;
	private JYML settings;
	private GUI gui;
	private HologramHandler hologramHandler;

	public StatsManager(@NotNull AMA plugin) {
		this.plugin = plugin;
	}

	@Override
	public void setup() {
		this.data = new JYML(this.getDataFile("stats.yml"));
		this.settings = JYML.loadOrExtract(this.plugin, "stats.yml");
		this.gui = new GUI(this.settings);
		this.hologramHandler = new HologramHandler();
	}

	@Override
	public void shutdown() {
		if (this.hologramHandler != null) {
			this.hologramHandler.despawn();
			this.hologramHandler = null;
		}
		if (this.gui != null) {
			this.gui.shutdown();
			this.gui = null;
		}
		// data is only set by setup, so shutdown expects setup to have run.
		this.data.saveChanges();
	}

	@NotNull
	private File getDataFile(@NotNull String name) {
		return new File(this.plugin.getDataFolder(), "data/" + name);
	}

	public void addStat(@NotNull Player player, @NotNull String arenaId, @NotNull StatType type, int amount) {
		// The name is rewritten on every call, so holograms show the name the player last had.
		String path = "players." + player.getUniqueId() + ".";
		this.data.set(path + "name", player.getName());
		// Builds a key such as players.<uuid>.arenas.pit.COINS_SPENT.
		path += "arenas." + arenaId + "." + type.name();
		this.data.set(path, this.data.getInt(path) + amount);
		// Saving on every call puts each change on disk right away, which is why the file can be
		// read straight after a purchase.
		this.data.save();
	}

	public int getStat(@NotNull Player player, @Nullable String arenaId, @NotNull StatType type) {
		return this.getStat(player.getUniqueId(), arenaId, type);
	}

	/**
	 * The stat in one arena, or summed over all arenas when arenaId is null.
	 */
	public int getStat(@NotNull UUID uuid, @Nullable String arenaId, @NotNull StatType type) {
		String path = "players." + uuid + ".arenas";
		// With an arena id this reads a single counter, and no summing happens.
		if (arenaId != null) return this.data.getInt(path + "." + arenaId + "." + type.name());

		int sum = 0;
		// Sums the counter over each arena under the player, so a player with no arenas gets 0.
		for (String id : this.data.getSection(path)) {
			sum += this.data.getInt(path + "." + id + "." + type.name());
		}
		return sum;
	}

	public void openStats(@NotNull Player player) {
		this.gui.open(player, 1);
	}

	@Nullable
	public HologramHandler getHologramHandler() {
		return this.hologramHandler;
	}

	@NotNull
	private String getArenaName(@Nullable String arenaId) {
		// A null id means the total over all arenas, labelled by the all-arenas setting or "All".
		if (arenaId == null) return this.settings.getString("all-arenas", "All");
		Arena arena = this.plugin.getArenaManager().getArenaById(arenaId);
		// An id with no loaded arena is shown as the raw id.
		return arena != null ? arena.getConfig().getName() : arenaId;
	}

	/**
	 * The stats menu: one icon per stat type, made from the 'stat' template.
	 */
	class GUI extends NGUI<AMA> {

		/**
		 * The i-th slot holds the icon of the i-th StatType.
		 */
		private int[] statSlots;

		public GUI(@NotNull JYML cfg) {
			super(StatsManager.this.plugin, cfg, "");
			this.statSlots = cfg.getIntArray("stat.slots");

			for (String sId : cfg.getSection("content")) {
				GuiItem guiItem = cfg.getGuiItem("content." + sId, ContentType.class);
				if (guiItem == null) continue;
				if (guiItem.getType() == ContentType.EXIT) {
					// Only EXIT items get a click action here, and it closes the menu.
					guiItem.setClick((p, type, e) -> p.closeInventory());
				}
				this.addButton(guiItem);
			}
		}

		@Override
		protected void onCreate(@NotNull Player p, @NotNull Inventory inv, int page) {
			ItemStack template = settings.getItem("stat");
			// Without a stat template the menu shows only its content buttons.
			if (ItemUT.isAir(template)) return;

			// Arenas the player has stats in, one lore line each.
			List<String> arenaIds = new ArrayList<>(data.getSection("players." + p.getUniqueId() + ".arenas"));
			String arenaLine = settings.getString("stat.arena-line", "%arena%: %value%");

			StatType[] types = StatType.values();
			// Stops at the shorter of the types and the slots, so a single slot shows only
			// COINS_SPENT.
			for (int i = 0; i < types.length && i < this.statSlots.length; i++) {
				StatType type = types[i];
				List<String> arenaLines = new ArrayList<>();
				for (String arenaId : arenaIds) {
					arenaLines.add(StringUT.color(arenaLine
							.replace("%arena%", getArenaName(arenaId))
							.replace("%value%", String.valueOf(getStat(p, arenaId, type)))));
				}

				// Works on a copy so the template from settings stays unchanged for the next icon.
				ItemStack item = new ItemStack(template);
				// The %arenas% lore line expands into one line per arena, each with that arena's
				// value.
				ItemUT.replaceLore(item, "%arenas%", arenaLines);
				// The remaining %value% is the total over all arenas, because the arena id passed
				// is null.
				ItemUT.replace(item, line -> StringUT.color(line
						.replace("%type%", plugin.lang().getEnum(type))
						.replace("%value%", String.valueOf(getStat(p, null, type)))));
				this.addButton(p, new JIcon(item), new int[] {this.statSlots[i]});
			}
		}

		/**
		 * All three overrides cancel clicks, so icons cannot be taken out of the menu.
		 */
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

	/**
	 * Holograms of the top players of a stat, kept in data/holograms.yml and shown again on
	 * start. Each line is a name-only armour stand.
	 */
	public class HologramHandler {

		private final JYML file;
		private final List<Hologram> holograms = new ArrayList<>();

		HologramHandler() {
			this.file = new JYML(getDataFile("holograms.yml"));
			// Rebuilds each saved hologram, and the type falls back to COINS_SPENT when none is
			// stored.
			for (String id : this.file.getSection("holograms")) {
				String path = "holograms." + id + ".";
				Location loc = this.file.getLocation(path + "location");
				StatType type = StatType.valueOf(this.file.getString(path + "type", StatType.COINS_SPENT.name()));
				// Holograms in worlds that are not loaded are dropped.
				if (loc == null || loc.getWorld() == null) continue;
				// Only spawned holograms enter the list, and save rewrites the file from that
				// list, so a hologram skipped here is lost from holograms.yml at the next add or
				// removeNear.
				this.spawn(new Hologram(loc, type, this.file.getString(path + "arena", null)));
			}
		}

		public boolean add(@NotNull Location loc, @NotNull StatType type, @Nullable String arenaId) {
			if (loc.getWorld() == null) return false;
			// Cloned so that later changes to the caller's Location do not move the stored
			// position.
			this.spawn(new Hologram(loc.clone(), type, arenaId));
			this.save();
			return true;
		}

		/**
		 * Removes every hologram within 3 blocks; false when there was none.
		 */
		public boolean removeNear(@NotNull Location loc) {
			boolean removed = this.holograms.removeIf(holo -> {
				// The world is compared first because Location.distance throws across worlds. A
				// hologram exactly 3 blocks away is still removed.
				if (holo.loc.getWorld() != loc.getWorld() || holo.loc.distance(loc) > 3D) return false;
				holo.stands.forEach(ArmorStand::remove);
				return true;
			});
			if (removed) this.save();
			return removed;
		}

		/**
		 * Builds a header plus up to 5 ranked lines and spawns one stand per line, stacked
		 * downwards from holo.loc.
		 */
		private void spawn(@NotNull Hologram holo) {
			List<String> lines = new ArrayList<>();
			lines.add(settings.getString("hologram.header", "%type%")
					.replace("%type%", plugin.lang().getEnum(holo.type))
					.replace("%arena%", getArenaName(holo.arenaId)));

			// Top 5 players of the stat, highest first; players without it are left out.
			String format = settings.getString("hologram.line", "%pos%. %player% - %value%");
			Map<String, Integer> values = new HashMap<>();
			for (String id : data.getSection("players")) {
				// With a null arena id this is each player's total over all arenas.
				int value = getStat(UUID.fromString(id), holo.arenaId, holo.type);
				if (value > 0) values.put(id, value);
			}
			List<String> top = new ArrayList<>(values.keySet());
			// Sorts highest first, so values 50 and 20 give 50 then 20. Equal values keep the
			// HashMap's iteration order.
			top.sort((a, b) -> values.get(b) - values.get(a));
			for (int i = 0; i < top.size() && i < 5; i++) {
				String id = top.get(i);
				lines.add(format
						.replace("%pos%", String.valueOf(i + 1))
						.replace("%player%", data.getString("players." + id + ".name", id))
						.replace("%value%", String.valueOf(values.get(id))));
			}

			// Works on a clone so holo.loc stays at the top line. A header at y=70 puts the first
			// player line at 69.75.
			Location loc = holo.loc.clone();
			for (String line : lines) {
				ArmorStand stand = (ArmorStand) loc.getWorld().spawnEntity(loc, EntityType.ARMOR_STAND);
				stand.setVisible(false);
				stand.setGravity(false);
				// A marker stand has no hitbox, so players cannot hit or collide with the text.
				stand.setMarker(true);
				stand.setCustomName(StringUT.color(line));
				stand.setCustomNameVisible(true);
				holo.stands.add(stand);
				loc.add(0, -0.25, 0);
			}
			this.holograms.add(holo);
		}

		private void save() {
			// Clears the whole section and rewrites it with keys 0..n-1, so ids from the file are
			// renumbered on each save.
			this.file.set("holograms", null);
			for (int i = 0; i < this.holograms.size(); i++) {
				Hologram holo = this.holograms.get(i);
				String path = "holograms." + i + ".";
				this.file.setLocation(path + "location", holo.loc);
				this.file.set(path + "type", holo.type.name());
				this.file.set(path + "arena", holo.arenaId);
			}
			this.file.save();
		}

		// Stands are removed on shutdown; the file keeps the holograms for the next start.
		void despawn() {
			// Only the entities are removed here, and holograms.yml is left untouched.
			this.holograms.forEach(holo -> holo.stands.forEach(ArmorStand::remove));
			this.holograms.clear();
		}
	}

	/**
	 * loc is the position of the header line, and stands holds the spawned stands in line order.
	 */
	private static class Hologram {

		private final Location loc;
		private final StatType type;
		private final String arenaId;
		private final List<ArmorStand> stands = new ArrayList<>();

		Hologram(@NotNull Location loc, @NotNull StatType type, @Nullable String arenaId) {
			this.loc = loc;
			this.type = type;
			this.arenaId = arenaId;
		}
	}
}
