package su.quanezo.ama.manager.stats;

/**
 * Kinds of stats kept per player and arena.
 */
public enum StatType {
	/**
	 * Stored by name() in data paths and read back with valueOf, so renaming a constant orphans
	 * saved values.
	 */
	COINS_SPENT,
}
