/*
 * Keeps kits in an insertion-ordered map keyed by id, filled by setup from the .yml files in the
 * kits folder. create and delete keep that map and the folder's files in step, and shutdown clears
 * each kit and then empties the map. The map is null until setup runs, so every lookup, create and
 * delete needs setup to have run first.
 */
package su.quanezo.ama.manager.kits;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import su.nexmedia.engine.config.api.JYML;
import su.nexmedia.engine.manager.api.Loadable;
import su.nexmedia.engine.utils.StringUT;
import su.quanezo.ama.AMA;

/**
 * Loads, creates and deletes the kits kept in kits/*.yml.
 */
public class KitManager implements Loadable {

	public final AMA plugin;

	private Map<String, ArenaKit> kits;

	public KitManager(@NotNull AMA plugin) {
		this.plugin = plugin;
	}

	@Override
	public void setup() {
		this.kits = new LinkedHashMap<>();

		// listFiles gives null when the kits folder is missing or is not a directory, and the
		// manager then stays empty.
		File[] files = this.getFolder().listFiles((dir, name) -> name.endsWith(".yml"));
		if (files == null) return;
		// Sorting by path makes the load order follow file names, for example archer.yml before
		// warrior.yml, so getDefaultKit picks the same default on every start.
		Arrays.sort(files);
		for (File file : files) {
			// A file that throws is logged and skipped, and the remaining files still load.
			try {
				ArenaKit kit = new ArenaKit(this.plugin, new JYML(file));
				// A later kit with an id already in the map replaces the earlier one.
				this.kits.put(kit.getId(), kit);
			}
			catch (Exception ex) {
				this.plugin.error("Could not load kit '" + file.getName() + "': " + ex.getMessage());
			}
		}
		this.plugin.info("Loaded " + this.kits.size() + " kits.");
	}

	@Override
	public void shutdown() {
		// Guards a shutdown that comes before setup, when the map is still null.
		if (this.kits == null) return;
		this.kits.values().forEach(ArenaKit::clear);
		this.kits.clear();
	}

	@NotNull
	private File getFolder() {
		return new File(this.plugin.getDataFolder(), "kits");
	}

	/**
	 * Creates an empty kit; false when the id is empty or taken.
	 */
	public boolean create(@NotNull String id) {
		// The id is normalised before the checks, so " My Kit" becomes "my_kit" after colorOff,
		// trim, lowercasing and space replacement.
		id = StringUT.colorOff(id).trim().toLowerCase().replace(' ', '_');
		if (id.isEmpty() || this.kits.containsKey(id)) return false;

		ArenaKit kit = new ArenaKit(this.plugin, new File(this.getFolder(), id + ".yml").getPath());
		kit.save();
		// The file is written before the kit enters the map, and the map key is kit.getId() rather
		// than the local id.
		this.kits.put(kit.getId(), kit);
		return true;
	}

	public void delete(@NotNull ArenaKit kit) {
		kit.clear();
		this.kits.remove(kit.getId());
		// The map entry is already gone when deletion fails, so a kit whose file survives comes
		// back at the next setup.
		if (!kit.getFile().delete()) {
			this.plugin.error("Could not delete kit file: " + kit.getFile().getName());
		}
	}

	public void save(@NotNull ArenaKit kit) {
		kit.save();
	}

	@Nullable
	public ArenaKit getKitById(@NotNull String id) {
		// Lowercases the lookup to match the lowercased ids that create produces.
		return this.kits.get(id.toLowerCase());
	}

	@NotNull
	public List<String> getKitIds() {
		// Returns a copy, while getKits returns the map's live values view.
		return new ArrayList<>(this.kits.keySet());
	}

	@NotNull
	public Collection<ArenaKit> getKits() {
		return this.kits.values();
	}

	/**
	 * The first kit marked as default, if any.
	 */
	@Nullable
	public ArenaKit getDefaultKit() {
		return this.kits.values().stream().filter(ArenaKit::isDefault).findFirst().orElse(null);
	}
}
