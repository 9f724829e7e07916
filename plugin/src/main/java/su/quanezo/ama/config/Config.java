/*
 * Reads the shop display lines from config.yml, extracting the file first if needed, colours them
 * and keeps them in static fields. setup must run before anything reads these fields, since they
 * stay null until then.
 */
package su.quanezo.ama.config;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

import su.nexmedia.engine.config.api.JYML;
import su.nexmedia.engine.utils.StringUT;
import su.quanezo.ama.AMA;

/**
 * Values read once from config.yml.
 */
public class Config {

	public static List<String> SHOP_FORMAT_LORE;
	public static List<String> SHOP_FORMAT_UNLOCK;
	public static List<String> SHOP_FORMAT_ADDITIONAL;
	// Lines shown when a product can (true) or can't (false) be bought.
	public static Map<Boolean, List<String>> SHOP_FORMAT_AVAILABLE;

	public static void setup(@NotNull AMA plugin) {
		JYML cfg = JYML.loadOrExtract(plugin, "config.yml");

		String path = "shop.format.";
		SHOP_FORMAT_LORE = StringUT.color(cfg.getStringList(path + "lore"));
		SHOP_FORMAT_UNLOCK = StringUT.color(cfg.getStringList(path + "unlock"));
		SHOP_FORMAT_ADDITIONAL = StringUT.color(cfg.getStringList(path + "additional"));
		// A new map is made on each setup, so running setup again replaces the old lines instead
		// of mixing them.
		SHOP_FORMAT_AVAILABLE = new HashMap<>();
		SHOP_FORMAT_AVAILABLE.put(true, StringUT.color(cfg.getStringList(path + "available")));
		SHOP_FORMAT_AVAILABLE.put(false, StringUT.color(cfg.getStringList(path + "unavailable")));
	}
}
