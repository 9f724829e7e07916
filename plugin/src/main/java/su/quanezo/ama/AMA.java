/*
 * Main plug-in class. enable() stores the static instance and loads settings and messages. It then
 * picks the server-version handler, builds the editor handler and the kit, arena and stats
 * managers, and registers the /ama sub-commands that use them. Other classes reach these services
 * through getInstance() and the getters, so the services exist only once enable() has passed the
 * version check. disable() shuts the managers down and drops them, but keeps the version handler.
 */
package su.quanezo.ama;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

import su.nexmedia.engine.NexPlugin;
import su.nexmedia.engine.config.api.JYML;
import su.nexmedia.engine.hooks.EconomyHK;
import su.nexmedia.engine.manager.api.gui.NGUI;
import su.quanezo.ama.arena.ArenaManager;
import su.quanezo.ama.commands.EditorCmd;
import su.quanezo.ama.commands.JoinCmd;
import su.quanezo.ama.commands.ShopCmd;
import su.quanezo.ama.config.Config;
import su.quanezo.ama.config.Lang;
import su.quanezo.ama.editor.ArenaEditorHandler;
import su.quanezo.ama.editor.ArenaEditorHub;
import su.quanezo.ama.manager.kits.KitManager;
import su.quanezo.ama.manager.stats.StatsManager;
import su.quanezo.ama.manager.stats.cmds.HoloCmd;
import su.quanezo.ama.manager.stats.cmds.StatsCmd;
import su.quanezo.ama.nms.PMS;
import su.quanezo.ama.nms.v1_14_1.EntityInjector;
import su.quanezo.ama.nms.v1_14_1.PMS_v1_14_R1;

/**
 * Plug-in main class: loads config, messages, kits, arenas and stats, and the /ama command.
 */
public class AMA extends NexPlugin<AMA> {

	/**
	 * Set at the very start of enable(), before any manager is built, so code running during their
	 * setup can already call getInstance().
	 */
	private static AMA instance;

	private Lang lang;
	private PMS pms;
	private EconomyHK economy;
	private ArenaEditorHandler editorHandler;
	private KitManager kitManager;
	private ArenaManager arenaManager;
	private StatsManager statsManager;

	@NotNull
	public static AMA getInstance() {
		return instance;
	}

	@Override
	public void enable() {
		instance = this;
		Config.setup(this);
		this.lang = new Lang(this, JYML.loadOrExtract(this, "lang/messages.yml"));
		this.lang.setup();

		// Only one server version has a handler; any other stops the plug-in.
		String version = Bukkit.getServer().getClass().getPackage().getName().split("\\.")[3];
		// The package of the server class is split on dots, and element 3 is the version. For
		// example, org.bukkit.craftbukkit.v1_14_R1 gives v1_14_R1.
		if (version.equals("v1_14_R1")) {
			this.pms = new PMS_v1_14_R1();
			EntityInjector.setup();
		}
		else {
			this.error("Unsupported server version: " + version);
			// After this return the managers and commands are never created, so their fields stay
			// null; disable() relies on that.
			this.getServer().getPluginManager().disablePlugin(this);
			return;
		}
		this.economy = new EconomyHK();

		ArenaEditorHandler.loadConfigs(this);
		this.editorHandler = new ArenaEditorHandler(this, new ArenaEditorHub(this));

		this.kitManager = new KitManager(this);
		this.kitManager.setup();
		this.arenaManager = new ArenaManager(this);
		this.arenaManager.setup();
		this.statsManager = new StatsManager(this);
		this.statsManager.setup();

		// Sub-commands are added only after the managers exist, because the stats commands are
		// handed the stats manager directly.
		this.setupMainCommand("ama");
		this.getMainCommand().addCommand(new StatsCmd(this, this.statsManager));
		this.getMainCommand().addCommand(new HoloCmd(this, this.statsManager));
		this.getMainCommand().addCommand(new EditorCmd(this));
		this.getMainCommand().addCommand(new JoinCmd(this));
		this.getMainCommand().addCommand(new ShopCmd(this));
	}

	@Override
	public void disable() {
		// Reverse order of enable(); parts are null when enabling stopped early.
		if (this.statsManager != null) {
			this.statsManager.shutdown();
			// Each field is nulled after shutdown, so a repeated disable() skips the parts already
			// shut down.
			this.statsManager = null;
		}
		if (this.arenaManager != null) {
			this.arenaManager.shutdown();
			this.arenaManager = null;
		}
		if (this.kitManager != null) {
			this.kitManager.shutdown();
			this.kitManager = null;
		}
		if (this.editorHandler != null) {
			this.editorHandler.shutdown();
			this.editorHandler = null;
		}
		// pms stays: ArenaSetupUtils keeps the instance it first saw, also after a restart in the same class loader.
	}

	@NotNull
	public Lang lang() {
		return this.lang;
	}

	@NotNull
	public PMS getPMS() {
		return this.pms;
	}

	@NotNull
	public EconomyHK getEconomy() {
		return this.economy;
	}

	@Override
	public ArenaEditorHandler getEditorHandler() {
		return this.editorHandler;
	}

	@NotNull
	public KitManager getKitManager() {
		return this.kitManager;
	}

	@NotNull
	public ArenaManager getArenaManager() {
		return this.arenaManager;
	}

	@NotNull
	public StatsManager getStatsManager() {
		return this.statsManager;
	}

	/**
	 * When the handler has no main editor menu, nothing opens; otherwise the menu opens at page 1.
	 */
	public void openEditor(@NotNull Player player) {
		NGUI<AMA> main = this.editorHandler.getMainEditor();
		if (main != null) main.open(player, 1);
	}
}
