/*
 * Groups one arena's two setup tool sets, building both from the same arena config and passing
 * setup and shutdown to each of them, arena points first and regions second.
 */
package su.quanezo.ama.arena.setup;

import org.jetbrains.annotations.NotNull;

import su.nexmedia.engine.manager.api.Loadable;
import su.quanezo.ama.arena.api.config.ArenaConfig;

/**
 * The setup tool sets of one arena: its own points and its regions.
 */
public class ArenaSetupManager implements Loadable {

    private final ArenaMainSetup   mainSetup;
    private final ArenaRegionSetup regionSetup;

    public ArenaSetupManager(@NotNull ArenaConfig config) {
        this.mainSetup = new ArenaMainSetup(config);
        // Both tool sets are built here but register their listeners only in their own setup.
        this.regionSetup = new ArenaRegionSetup(config);
    }

    @Override
    public void setup() {
        this.mainSetup.setup();
        this.regionSetup.setup();
    }

    @Override
    public void shutdown() {
        this.mainSetup.shutdown();
        this.regionSetup.shutdown();
    }

    @NotNull
    public ArenaMainSetup getMainSetup() {
        return this.mainSetup;
    }

    @NotNull
    public ArenaRegionSetup getRegionSetup() {
        return this.regionSetup;
    }
}
