package su.quanezo.ama.api;

import org.jetbrains.annotations.NotNull;

import su.nexmedia.engine.hooks.EconomyHK;
import su.quanezo.ama.AMA;

/**
 * Static access to plug-in services for code that holds no plug-in reference.
 */
public class ArenaAPI {

	/**
	 * Reads through AMA.getInstance(), so it works only once the plug-in has enabled.
	 */
	@NotNull
	public static EconomyHK getEconomy() {
		return AMA.getInstance().getEconomy();
	}
}
