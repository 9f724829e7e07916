/*
 * Routes text a player types while editing arena data to the code that applies it, and keeps the
 * editor menus' YAML configs in static fields that loadConfigs fills. The constructor builds five
 * sub-handlers, and onType chooses one by the runtime type of the edited object. A Repeatable
 * object first goes through onTypeRepeat, whose two-flag result decides whether its own handler
 * also sees the text. When no object type matches, the editor type alone decides, and only arena
 * and kit creation do anything there.
 */
package su.quanezo.ama.editor;

import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import su.nexmedia.engine.config.api.JYML;
import su.nexmedia.engine.manager.api.gui.NGUI;
import su.nexmedia.engine.manager.editor.EditorHandler;
import su.nexmedia.engine.manager.editor.EditorManager;
import su.nexmedia.engine.utils.StringUT;
import su.quanezo.ama.AMA;
import su.quanezo.ama.arena.api.Arena;
import su.quanezo.ama.arena.api.Repeatable;
import su.quanezo.ama.arena.api.config.ArenaWaveManager;
import su.quanezo.ama.arena.api.regions.ArenaRegion;
import su.quanezo.ama.arena.api.regions.ArenaRegionWave;
import su.quanezo.ama.arena.api.shop.ArenaShopItem;
import su.quanezo.ama.arena.api.shop.ArenaShopManager;
import su.quanezo.ama.arena.api.spots.ArenaDynamicSpot;
import su.quanezo.ama.arena.api.waves.ArenaWaveProgression;
import su.quanezo.ama.editor.handler.ArenaEditorHandlerKit;
import su.quanezo.ama.editor.handler.ArenaEditorHandlerRegion;
import su.quanezo.ama.editor.handler.ArenaEditorHandlerShop;
import su.quanezo.ama.editor.handler.ArenaEditorHandlerSpot;
import su.quanezo.ama.editor.handler.ArenaEditorHandlerWaves;
import su.quanezo.ama.manager.kits.ArenaKit;

/**
 * Routes typed chat input to the edited object's handler. Returning false reports the input as
 * rejected. Also holds the editor menus' configs, loaded from editor/*.yml.
 */
public class ArenaEditorHandler extends EditorHandler<AMA> {

    public static JYML HUB, KIT_LIST, KIT_MAIN, ARENA_LIST, ARENA_MAIN;
    public static JYML ARENA_WAVES_MAIN, ARENA_WAVES_LIST, ARENA_PROGRESSION_LIST, ARENA_PROGRESSION_SETTINGS;
    public static JYML ARENA_SHOP_MAIN, ARENA_SHOP_ITEM_LIST, ARENA_SHOP_ITEM_SETTINGS, ARENA_SHOP_ITEM_SETTINGS_ITEMS;
    public static JYML ARENA_REGION_MAIN, ARENA_REGION_LIST, ARENA_REGION_WAVE_LIST, ARENA_REGION_WAVE_SETTINGS;
    public static JYML ARENA_SPOT_LIST, ARENA_SPOT_MAIN;

    /**
     * Built once in the constructor from the same plugin; the region, shop and waves handlers hand
     * out nested handlers through getters, which onType calls for each input.
     */
    private final ArenaEditorHandlerKit    handlerKit;
    private final ArenaEditorHandlerRegion handlerRegion;
    private final ArenaEditorHandlerShop   handlerShop;
    private final ArenaEditorHandlerSpot   handlerSpot;
    private final ArenaEditorHandlerWaves  handlerWaves;

    public ArenaEditorHandler(@NotNull AMA plugin, @NotNull NGUI<AMA> main) {
        // onType casts enumType to ArenaEditorType, so any other enum constant reaching it would
        // throw ClassCastException.
        super(plugin, ArenaEditorType.class, main);
        this.handlerKit = new ArenaEditorHandlerKit(plugin);
        this.handlerRegion = new ArenaEditorHandlerRegion(plugin);
        this.handlerShop = new ArenaEditorHandlerShop(plugin);
        this.handlerSpot = new ArenaEditorHandlerSpot(plugin);
        this.handlerWaves = new ArenaEditorHandlerWaves(plugin);
    }

    /**
     * Loads every editor menu's config, extracting a missing file first. Menus read them when
     * they are built, so this runs before any editor menu exists.
     */
    public static void loadConfigs(@NotNull AMA plugin) {
        HUB = load(plugin, "hub");
        KIT_LIST = load(plugin, "kit-list");
        KIT_MAIN = load(plugin, "kit-main");
        ARENA_LIST = load(plugin, "arena-list");
        ARENA_MAIN = load(plugin, "arena-main");
        ARENA_WAVES_MAIN = load(plugin, "arena-waves-main");
        ARENA_WAVES_LIST = load(plugin, "arena-waves-list");
        ARENA_PROGRESSION_LIST = load(plugin, "arena-progression-list");
        ARENA_PROGRESSION_SETTINGS = load(plugin, "arena-progression-settings");
        ARENA_SHOP_MAIN = load(plugin, "arena-shop-main");
        ARENA_SHOP_ITEM_LIST = load(plugin, "arena-shop-item-list");
        ARENA_SHOP_ITEM_SETTINGS = load(plugin, "arena-shop-item-settings");
        ARENA_SHOP_ITEM_SETTINGS_ITEMS = load(plugin, "arena-shop-item-settings-items");
        ARENA_REGION_MAIN = load(plugin, "arena-region-main");
        ARENA_REGION_LIST = load(plugin, "arena-region-list");
        ARENA_REGION_WAVE_LIST = load(plugin, "arena-region-wave-list");
        ARENA_REGION_WAVE_SETTINGS = load(plugin, "arena-region-wave-settings");
        ARENA_SPOT_LIST = load(plugin, "arena-spot-list");
        ARENA_SPOT_MAIN = load(plugin, "arena-spot-main");
    }

    @NotNull
    private static JYML load(@NotNull AMA plugin, @NotNull String name) {
        // The name "kit-list", for example, resolves to "editor/kit-list.yml" inside the plugin's
        // folder.
        return JYML.loadOrExtract(plugin, "editor/" + name + ".yml");
    }

    @Override
    protected boolean onType(@NotNull Player player, @Nullable Object object, @NotNull Enum<?> enumType, @NotNull String msg) {
        ArenaEditorType type = (ArenaEditorType) enumType;

        // Repeatable is tested first, so an object that also matches a later type is only handled
        // as a Repeatable. A repeatable setting it refuses returns false; otherwise the object's
        // own handler takes the input, then saves and reopens its editor. A Repeatable with no
        // handler of its own returns the outcome of its setting, and false for any other input.
        if (object instanceof Repeatable) {
            Repeatable repeatable = (Repeatable) object;

            boolean[] out = this.onTypeRepeat(player, repeatable, type, msg);
            // Example: "abc" typed for IR_CHANGE_INTERVAL makes onTypeRepeat return {true, false},
            // so the input is refused before a region-wave or progression handler ever sees it.
            if (out[0] && !out[1]) return false;
            // Reached both after a repeatable setting succeeded and when the type was no
            // repeatable setting; ArenaRegionWave is tested before ArenaWaveProgression, so an
            // object matching both goes only to the region-wave handler.
            if (object instanceof ArenaRegionWave) {
                return this.handlerRegion.getHandlerWave().onType(player, (ArenaRegionWave) object, type, msg);
            }
            if (object instanceof ArenaWaveProgression) {
                return this.handlerWaves.getHandlerProgression().onType(player, (ArenaWaveProgression) object, type, msg);
            }
            // Only Repeatable objects that are neither a region wave nor a progression get here,
            // so their result comes solely from onTypeRepeat.
            if (out[0]) return out[1];
            return false;
        }
        // Each handler below saves the object and reopens its editor itself.
        if (object instanceof ArenaDynamicSpot) {
            return this.handlerSpot.onType(player, (ArenaDynamicSpot) object, type, msg);
        }
        if (object instanceof ArenaRegion) {
            return this.handlerRegion.getHandlerRegion().onType(player, (ArenaRegion) object, type, msg);
        }
        if (object instanceof ArenaKit) {
            return this.handlerKit.onType(player, (ArenaKit) object, type, msg);
        }
        if (object instanceof ArenaShopItem) {
            return this.handlerShop.getHandlerItem().onType(player, (ArenaShopItem) object, type, msg);
        }
        if (object instanceof ArenaShopManager) {
            return this.handlerShop.getHandlerManager().onType(player, (ArenaShopManager) object, type, msg);
        }
        if (object instanceof ArenaWaveManager) {
            return this.handlerWaves.getHandlerManager().onType(player, (ArenaWaveManager) object, type, msg);
        }

        // Reached when object is null or matches none of the types above; editor types other than
        // the two cases fall through and return true without doing anything.
        switch (type) {
            case ARENA_CREATE: {
                // A false result from create is reported with the arena 'exists' message and the
                // input is refused.
                if (!plugin.getArenaManager().create(msg)) {
                    EditorManager.errorCustom(player, plugin.lang().Editor_Arena_Error_Exist.getMsg());
                    return false;
                }

                // The arena has already been created at this point, so a missing main menu only
                // skips reopening the list at page 1 and still returns true.
                ArenaEditorHub main = (ArenaEditorHub) this.getMainEditor();
                if (main != null) {
                    main.getArenaEditor().open(player, 1);
                }
                return true;
            }
            case KIT_CREATE: {
                if (!plugin.getKitManager().create(msg)) {
                    EditorManager.errorCustom(player, plugin.lang().Editor_Kit_Error_Exist.getMsg());
                    return false;
                }

                // Unlike the arena case, this looks up the main editor through the plugin's
                // registered handler; either lookup being null still counts as success because the
                // kit already exists.
                EditorHandler<?> handler = plugin.getEditorHandler();
                if (handler == null) return true;

                ArenaEditorHub main = (ArenaEditorHub) handler.getMainEditor();
                if (main == null) return true;

                main.getKitEditor().open(player, 1);
                return true;
            }
        }
        return true;
    }

    protected boolean onTypeArena(Player player, @NotNull Arena arena, ArenaEditorType type, @NotNull String msg) {
        // Returns false for any input, so an arena routed here is always reported as rejected.
        return false;
    }

    /**
     * Changes the kit in memory only; nothing in this method saves it or reopens a menu, and
     * unlisted types return true.
     */
    protected boolean onTypeKit(Player player, @NotNull ArenaKit kit, ArenaEditorType type, @NotNull String msg) {
        switch (type) {
            case KIT_CHANGE_NAME: {
                kit.setName(msg);
                return true;
            }
            case KIT_CHANGE_COMMANDS: {
                // The command is stored after colour-code translation, not as typed.
                kit.getContentCommands().add(StringUT.colorRaw(msg));
                return true;
            }
            case KIT_CHANGE_POTIONS: {
                // Expects "NAME" or "NAME:level", with the name matched case-insensitively through
                // Bukkit's lookup, which returns null for an unknown effect.
                String[] split = msg.split(":");
                PotionEffectType pet = PotionEffectType.getByName(split[0].toUpperCase());
                if (pet == null) {
                    EditorManager.errorCustom(player, "&cInvalid Effect!");
                    return false;
                }

                // The level is 1-based while Bukkit amplifiers are 0-based: "speed:2" gives
                // amplifier 1, "speed" gives 0, and "speed:0" is clamped to 0. Integer.MAX_VALUE
                // ticks makes the effect last as long as the kit applies it.
                int amp = split.length >= 2 ? StringUT.getInteger(split[1], 1) : 1;
                PotionEffect pe = new PotionEffect(pet, Integer.MAX_VALUE, Math.max(0, amp - 1));
                kit.getContentPotions().add(pe);
                return true;
            }
            case KIT_CHANGE_REQ_MONEY: {
                // -99 is the fallback passed to the parser, so unparsable text, and the value -99
                // itself, take the error branch.
                int money = StringUT.getInteger(msg, -99);
                if (money == -99) {
                    EditorManager.errorNumber(player, false);
                    return false;
                }
                kit.setRequirementMoney(money);
                return true;
            }
            case KIT_CHANGE_REQ_KITS: {
                // The required kit must already exist; its id from the kit manager is stored
                // rather than the raw text.
                ArenaKit requiredKit = plugin.getKitManager().getKitById(msg);
                if (requiredKit == null) {
                    EditorManager.errorCustom(player, "Invalid Kit!");
                    return false;
                }
                kit.getRequirementKits().add(requiredKit.getId());
                return true;
            }
        }
        return true;
    }

    protected boolean onTypeSpot(Player player, ArenaDynamicSpot spot, ArenaEditorType type, String msg) {
        // Only the name can be typed for a spot; any other type is accepted with no change.
        switch (type) {
            case SPOT_CHANGE_NAME: {
                spot.setName(msg);
                return true;
            }
        }
        return true;
    }

    protected boolean onTypeRegion(Player player, ArenaRegion region, ArenaEditorType type, String msg) {
        // As with spots, only the name is handled here, and other types return true untouched.
        switch (type) {
            case REGION_CHANGE_NAME: {
                region.setName(msg);
                return true;
            }
        }
        return true;
    }

    // Returns {handled, result}: when the first flag is set, the second is the outcome of the input.
    protected boolean[] onTypeRepeat(Player player, Repeatable repeatable, ArenaEditorType type, String msg) {
        switch (type) {
            case IR_CHANGE_INTERVAL:
            case IR_CHANGE_PRIORITY:
            case IR_CHANGE_WAVE_START:
            case IR_CHANGE_WAVE_END: {
                // -999 is the fallback passed to the parser, so text that does not parse ends in
                // the {true, false} result. Example: "10" for IR_CHANGE_WAVE_START sets the start
                // wave to 10 and returns {true, true}.
                int value = StringUT.getInteger(msg, -999, true);
                if (value == -999) {
                    EditorManager.errorNumber(player, false);
                    return new boolean[]{true, false};
                }
                // The four cases share the parsing above; this chain picks the setter for the
                // exact type, and exactly one branch matches, since the case labels admit only
                // these four.
                if (type == ArenaEditorType.IR_CHANGE_INTERVAL) repeatable.setInterval(value);
                else if (type == ArenaEditorType.IR_CHANGE_PRIORITY) repeatable.setPriority(value);
                else if (type == ArenaEditorType.IR_CHANGE_WAVE_START) repeatable.setStartWave(value);
                else if (type == ArenaEditorType.IR_CHANGE_WAVE_END) repeatable.setFinalWave(value);
                return new boolean[]{true, true};
            }
            case IR_CHANGE_WAVE_SKIP: {
                // There is no error branch here, so whatever array the parser yields is stored and
                // reported as success.
                int[] waveSkip = StringUT.getIntArray(msg);
                repeatable.setSkippedWaves(waveSkip);
                return new boolean[]{true, true};
            }
        }
        // {false, false} tells onType that the type is not a repeatable setting, so the object's
        // own handler decides the outcome.
        return new boolean[]{false, false};
    }
}
