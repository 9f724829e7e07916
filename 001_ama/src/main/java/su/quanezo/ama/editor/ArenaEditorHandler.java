package su.quanezo.ama.editor;

import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import su.nexmedia.engine.manager.api.gui.NGUI;
import su.nexmedia.engine.manager.editor.EditorHandler;
import su.nexmedia.engine.manager.editor.EditorManager;
import su.nexmedia.engine.utils.StringUT;
import su.quanezo.ama.AMA;
import su.quanezo.ama.arena.api.Arena;
import su.quanezo.ama.arena.api.Repeatable;
import su.quanezo.ama.arena.api.regions.ArenaRegion;
import su.quanezo.ama.arena.api.spots.ArenaDynamicSpot;
import su.quanezo.ama.manager.kits.ArenaKit;

/**
 * Routes typed chat input to the edited object's handler. Returning false reports the input as
 * rejected.
 */
public class ArenaEditorHandler extends EditorHandler<AMA> {

    public ArenaEditorHandler(@NotNull AMA plugin, @NotNull NGUI<AMA> main) {
        // ArenaEditorType is the enum class passed to the base handler, and onType casts every
        // incoming enum to it.
        super(plugin, ArenaEditorType.class, main);
    }

    @Override
    protected boolean onType(@NotNull Player player, @Nullable Object object, @NotNull Enum<?> enumType, @NotNull String msg) {
        ArenaEditorType type = (ArenaEditorType) enumType;

        // Repeatable is tested first, so an object that also matches a later type is only handled
        // as a Repeatable. An input type it does not handle returns false.
        if (object instanceof Repeatable) {
            Repeatable repeatable = (Repeatable) object;

            boolean[] out = this.onTypeRepeat(player, repeatable, type, msg);
            if (out[0]) return out[1];
            return false;
        }
        if (object instanceof ArenaDynamicSpot) {
            ArenaDynamicSpot spot = (ArenaDynamicSpot) object;

            // The object is saved and its editor reopened at page 1 only on success. On a rejected
            // input nothing is saved.
            if (onTypeSpot(player, spot, type, msg)) {
                spot.save();
                spot.getEditor_2().open(player, 1);
                return true;
            }
            return false;
        }
        if (object instanceof ArenaRegion) {
            ArenaRegion region = (ArenaRegion) object;

            if (onTypeRegion(player, region, type, msg)) {
                region.save();
                region.getEditor().open(player, 1);
                return true;
            }
            return false;
        }
        if (object instanceof ArenaKit) {
            ArenaKit kit = (ArenaKit) object;

            if (onTypeKit(player, kit, type, msg)) {
                kit.save();
                kit.getEditor().open(player, 1);
                return true;
            }
            return false;
        }

        switch (type) {
            case ARENA_CREATE: {
                if (!plugin.getArenaManager().create(msg)) {
                    EditorManager.errorCustom(player, plugin.lang().Editor_Arena_Error_Exist.getMsg());
                    return false;
                }

                ArenaEditorMain main = (ArenaEditorMain) this.getMainEditor();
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

                EditorHandler<?> handler = plugin.getEditorHandler();
                // The kit already exists at this point, so a missing handler or main editor still
                // counts as success.
                if (handler == null) return true;

                ArenaEditorMain main = (ArenaEditorMain) handler.getMainEditor();
                if (main == null) return true;

                main.getKitEditor().open(player, 1);
                return true;
            }
        }
        // Input types with no case here are accepted unchanged.
        return true;
    }

    protected boolean onTypeArena(Player player, @NotNull Arena arena, ArenaEditorType type, @NotNull String msg) {
        return false;
    }

    protected boolean onTypeKit(Player player, @NotNull ArenaKit kit, ArenaEditorType type, @NotNull String msg) {
        switch (type) {
            case KIT_CHANGE_NAME: {
                kit.setName(msg);
                return true;
            }
            case KIT_CHANGE_COMMANDS: {
                kit.getContentCommands().add(StringUT.colorRaw(msg));
                return true;
            }
            case KIT_CHANGE_POTIONS: {
                // The input format is "EFFECT[:level]". Split always yields at least one element,
                // so split[0] exists even for empty input.
                String[] split = msg.split(":");
                PotionEffectType pet = PotionEffectType.getByName(split[0].toUpperCase());
                if (pet == null) {
                    EditorManager.errorCustom(player, "&cInvalid Effect!");
                    return false;
                }

                // The typed level is 1-based while PotionEffect amplifiers are 0-based. For
                // example, "SPEED:2" gives amplifier 1, and "SPEED", "SPEED:0" or a non-number
                // gives amplifier 0. The duration is Integer.MAX_VALUE ticks.
                int amp = split.length >= 2 ? StringUT.getInteger(split[1], 1) : 1;
                PotionEffect pe = new PotionEffect(pet, Integer.MAX_VALUE, Math.max(0, amp - 1));
                kit.getContentPotions().add(pe);
                return true;
            }
            case KIT_CHANGE_REQ_MONEY: {
                // -99 marks a parse failure, so typing -99 itself is also rejected.
                int money = StringUT.getInteger(msg, -99);
                if (money == -99) {
                    EditorManager.errorNumber(player, false);
                    return false;
                }
                kit.setRequirementMoney(money);
                return true;
            }
            case KIT_CHANGE_REQ_KITS: {
                ArenaKit requiredKit = plugin.getKitManager().getKitById(msg);
                if (requiredKit == null) {
                    EditorManager.errorCustom(player, "Invalid Kit!");
                    return false;
                }
                // The id of the kit that was found is stored, not the raw text.
                kit.getRequirementKits().add(requiredKit.getId());
                return true;
            }
        }
        return true;
    }

    protected boolean onTypeSpot(Player player, ArenaDynamicSpot spot, ArenaEditorType type, String msg) {
        switch (type) {
            case SPOT_CHANGE_NAME: {
                spot.setName(msg);
                return true;
            }
        }
        return true;
    }

    protected boolean onTypeRegion(Player player, ArenaRegion region, ArenaEditorType type, String msg) {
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
                // -999 marks a parse failure, so a typed -999 is rejected like non-numeric text.
                int value = StringUT.getInteger(msg, -999, true);
                if (value == -999) {
                    EditorManager.errorNumber(player, false);
                    return new boolean[]{true, false};
                }
                if (type == ArenaEditorType.IR_CHANGE_INTERVAL) repeatable.setInterval(value);
                else if (type == ArenaEditorType.IR_CHANGE_PRIORITY) repeatable.setPriority(value);
                else if (type == ArenaEditorType.IR_CHANGE_WAVE_START) repeatable.setStartWave(value);
                else if (type == ArenaEditorType.IR_CHANGE_WAVE_END) repeatable.setFinalWave(value);
                return new boolean[]{true, true};
            }
            case IR_CHANGE_WAVE_SKIP: {
                // The parsed array replaces all previously skipped waves rather than adding to
                // them.
                int[] waveSkip = StringUT.getIntArray(msg);
                repeatable.setSkippedWaves(waveSkip);
                return new boolean[]{true, true};
            }
        }
        return new boolean[]{false, false};
    }
}
