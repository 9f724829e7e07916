/*
 * Reads an arena's config.yml into fields and builds one manager each for waves, shop, regions,
 * spots and setup, in that order, all sharing this config object. setup() replaces every manager
 * with a new one, so calling it again after shutdown() rereads the file. shutdown() ends the setup
 * manager first, then the editor made on demand, then the other managers in reverse order of
 * creation. save() writes the fields back and hands the same YAML to the gameplay, region and wave
 * managers.
 */
package su.quanezo.ama.arena.api.config;

import java.io.File;

import org.bukkit.Location;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import su.nexmedia.engine.config.api.JYML;
import su.nexmedia.engine.manager.LoadableItem;
import su.nexmedia.engine.manager.api.Editable;
import su.nexmedia.engine.manager.api.Loadable;
import su.nexmedia.engine.utils.StringUT;
import su.quanezo.ama.AMA;
import su.quanezo.ama.arena.api.regions.ArenaRegionManager;
import su.quanezo.ama.arena.api.shop.ArenaShopManager;
import su.quanezo.ama.arena.api.spots.ArenaSpotManager;
import su.quanezo.ama.arena.editor.ArenaEditorArenaMain;
import su.quanezo.ama.arena.mechanics.triggers.IArenaJoinCondition;
import su.quanezo.ama.arena.setup.ArenaSetupManager;

/**
 * The arena's config.yml with the managers of its parts. The id is the name of the arena folder.
 */
public class ArenaConfig extends LoadableItem implements Loadable, Editable {

    public final AMA plugin;

    /**
     * Kept raw, with colour codes untranslated; save() writes this raw form back.
     */
    private String   name;
    private boolean  active;
    /**
     * These are null when missing from the file; the setters accept null, and save() writes
     * whatever is currently set.
     */
    private Location lobbyLocation;
    private Location leaveLocation;
    private Location spectateLocation;

    private IArenaJoinCondition  joinRequirements;
    private ArenaGameplayManager gameplayManager;
    private ArenaWaveManager     waveManager;
    private ArenaShopManager     shopManager;
    private ArenaRegionManager   regionManager;
    private ArenaSpotManager     spotManager;
    private ArenaSetupManager    setupManager;

    private ArenaEditorArenaMain editor;

    /**
     * The absolute path is passed so that the item's file is this config.yml; getId() reads the
     * folder name from that file.
     */
    public ArenaConfig(@NotNull AMA plugin, @NotNull File file) {
        super(plugin, file.getAbsolutePath());
        this.plugin = plugin;
    }

    @Override
    public void setup() {
        JYML cfg = this.getConfig();
        // A missing name falls back to the id.
        this.name = cfg.getString("name", this.getId());
        this.active = cfg.getBoolean("active");
        this.lobbyLocation = cfg.getLocation("locations.lobby");
        this.leaveLocation = cfg.getLocation("locations.leave");
        this.spectateLocation = cfg.getLocation("locations.spectate");
        this.joinRequirements = IArenaJoinCondition.load(cfg, "join-requirements");

        // Gameplay flags are read right away from this YAML; the other managers receive this
        // config and read their parts in their own setup().
        this.gameplayManager = new ArenaGameplayManager(cfg);
        this.waveManager = new ArenaWaveManager(this);
        this.waveManager.setup();
        this.shopManager = new ArenaShopManager(this);
        this.shopManager.setup();
        this.regionManager = new ArenaRegionManager(this);
        this.regionManager.setup();
        this.spotManager = new ArenaSpotManager(this);
        this.spotManager.setup();
        this.setupManager = new ArenaSetupManager(this);
        this.setupManager.setup();
    }

    @Override
    public void shutdown() {
        // Setup ends first: it gives inventories back and reopens the editor, which is shut after.
        this.setupManager.shutdown();
        if (this.editor != null) {
            this.editor.shutdown();
            this.editor = null;
        }
        this.spotManager.shutdown();
        this.regionManager.shutdown();
        this.shopManager.shutdown();
        this.waveManager.shutdown();
    }

    /**
     * Writes config.yml, keeping join requirements and gameplay flags as they are in the file
     * (defaults when missing), and saves every region to its own file.
     */
    @Override
    protected void save(@NotNull JYML cfg) {
        cfg.set("name", this.name);
        cfg.set("active", this.isActive());
        cfg.setLocation("locations.lobby", this.getLobbyLocation());
        cfg.setLocation("locations.leave", this.getLeaveLocation());
        cfg.setLocation("locations.spectate", this.getSpectateLocation());
        cfg.addMissing("join-requirements.permission", false);
        cfg.addMissing("join-requirements.clear-inventory", false);
        cfg.addMissing("join-requirements.money", 0D);
        cfg.addMissing("join-requirements.exp-level", 0);
        this.gameplayManager.save(cfg);
        this.regionManager.save(cfg);
        this.waveManager.save(cfg);
        // Regions live in their own files, so saving the arena config also rewrites every region
        // file.
        this.regionManager.getRegions().forEach(region -> region.save());
    }

    @Override
    @NotNull
    public String getId() {
        // The id is the parent folder name: arenas/castle/config.yml gives castle. Renaming the
        // folder therefore changes the id.
        return this.getFile().getParentFile().getName();
    }

    @NotNull
    public String getName() {
        // Colour codes are translated on every call; the stored name stays raw.
        return StringUT.color(this.name);
    }

    public boolean isActive() {
        return this.active;
    }

    /**
     * Only the field changes; the file keeps the old value until save() runs.
     */
    public void setActive(boolean active) {
        this.active = active;
    }

    @Nullable
    public Location getLobbyLocation() {
        return this.lobbyLocation;
    }

    public void setLobbyLocation(@Nullable Location loc) {
        this.lobbyLocation = loc;
    }

    @Nullable
    public Location getLeaveLocation() {
        return this.leaveLocation;
    }

    public void setLeaveLocation(@Nullable Location loc) {
        this.leaveLocation = loc;
    }

    @Nullable
    public Location getSpectateLocation() {
        return this.spectateLocation;
    }

    public void setSpectateLocation(@Nullable Location loc) {
        this.spectateLocation = loc;
    }

    @NotNull
    public IArenaJoinCondition getJoinRequirements() {
        return this.joinRequirements;
    }

    @NotNull
    public ArenaGameplayManager getGameplayManager() {
        return this.gameplayManager;
    }

    @NotNull
    public ArenaWaveManager getWaveManager() {
        return this.waveManager;
    }

    @NotNull
    public ArenaShopManager getShopManager() {
        return this.shopManager;
    }

    @NotNull
    public ArenaRegionManager getRegionManager() {
        return this.regionManager;
    }

    @NotNull
    public ArenaSpotManager getSpotManager() {
        return this.spotManager;
    }

    @NotNull
    public ArenaSetupManager getSetupManager() {
        return this.setupManager;
    }

    @Override
    @NotNull
    public ArenaEditorArenaMain getEditor() {
        // Built on first use and kept until shutdown(), which shuts it and clears the field, so
        // the next call builds a fresh one.
        if (this.editor == null) {
            this.editor = new ArenaEditorArenaMain(this);
        }
        return this.editor;
    }
}
