/*
 * Reads an arena's kit and shop switches from its config when ArenaConfig.setup() builds this
 * object, and writes them back on save.
 */
package su.quanezo.ama.arena.api.config;

import org.jetbrains.annotations.NotNull;

import su.nexmedia.engine.config.api.JYML;
import su.nexmedia.engine.manager.api.Saveable;

/**
 * The "gameplay." flags of an arena config; both default to on.
 */
public class ArenaGameplayManager implements Saveable {

    private boolean kitsEnabled;
    private boolean shopEnabled;

    ArenaGameplayManager(@NotNull JYML cfg) {
        // A missing key reads as true, and save() then writes that value out explicitly.
        this.kitsEnabled = cfg.getBoolean("gameplay.kits-enabled", true);
        this.shopEnabled = cfg.getBoolean("gameplay.shop-enabled", true);
    }

    @Override
    public void save(@NotNull JYML cfg) {
        cfg.set("gameplay.kits-enabled", this.isKitsEnabled());
        cfg.set("gameplay.shop-enabled", this.isShopEnabled());
    }

    public boolean isKitsEnabled() {
        return this.kitsEnabled;
    }

    public boolean isShopEnabled() {
        return this.shopEnabled;
    }
}
