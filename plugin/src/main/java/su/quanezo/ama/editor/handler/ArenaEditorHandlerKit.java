/*
 * Applies text a player types in the kit editor. With no kit, the text becomes the id of a new kit
 * and the kit list reopens. Otherwise the editor type picks the kit field to change, then the kit
 * is saved and its editor reopens. Rejected input sends an error and returns false.
 */
package su.quanezo.ama.editor.handler;

import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import su.nexmedia.engine.manager.editor.EditorHandler;
import su.nexmedia.engine.manager.editor.EditorManager;
import su.nexmedia.engine.utils.StringUT;
import su.quanezo.ama.AMA;
import su.quanezo.ama.editor.ArenaEditorHub;
import su.quanezo.ama.editor.ArenaEditorType;
import su.quanezo.ama.editor.IArenaEditorHandler;
import su.quanezo.ama.manager.kits.ArenaKit;

public class ArenaEditorHandlerKit implements IArenaEditorHandler<ArenaKit> {
	private AMA plugin;

	public ArenaEditorHandlerKit(@NotNull AMA plugin) {
		this.plugin = plugin;
	}

	@Override
	public boolean onType(@NotNull Player player, @Nullable ArenaKit kit, @NotNull ArenaEditorType type,
			@NotNull String msg) {
		// Without a kit, the typed text is the id of a new kit to create.
		if (kit == null) {
			if (!this.plugin.getKitManager().create(msg)) {
				EditorManager.errorCustom(player, this.plugin.lang().Editor_Kit_Error_Exist.getMsg());
				return false;
			}

			EditorHandler<?> editorHandler = this.plugin.getEditorHandler();
			// Creation still returns true when no editor handler or hub is available; only the
			// menu is not reopened.
			if (editorHandler == null) return true;

			ArenaEditorHub mainEditor = (ArenaEditorHub) editorHandler.getMainEditor();
			if (mainEditor == null) return true;

			mainEditor.getKitEditor().open(player, 1);
			return true;
		}

		switch (type) {
			case KIT_CHANGE_NAME: {
				kit.setName(msg);
				break;
			}
			case KIT_CHANGE_COMMANDS: {
				kit.getContentCommands().add(StringUT.colorRaw(msg));
				break;
			}
			case KIT_CHANGE_POTIONS: {
				// Input has the form effect or effect:level, for example "speed:2".
				String[] split = msg.split(":");
				PotionEffectType pet = PotionEffectType.getByName(split[0].toUpperCase());
				if (pet == null) {
					EditorManager.errorCustom(player, "&cInvalid Effect!");
					return false;
				}

				// The typed level counts from 1: "speed:2" gives amplifier 1, while a level of 0
				// or below becomes 0. A level that does not parse falls back to 1.
				int amp = split.length >= 2 ? StringUT.getInteger(split[1], 1) : 1;
				PotionEffect pe = new PotionEffect(pet, Integer.MAX_VALUE, Math.max(0, amp - 1));
				kit.getContentPotions().add(pe);
				break;
			}
			case KIT_CHANGE_REQ_MONEY: {
				// -999 marks an unparseable number, so typing -999 itself is also rejected.
				int money = StringUT.getInteger(msg, -999);
				if (money == -999) {
					EditorManager.errorNumber(player, false);
					return false;
				}
				kit.setRequirementMoney(money);
				break;
			}
			case KIT_CHANGE_REQ_KITS: {
				ArenaKit requiredKit = this.plugin.getKitManager().getKitById(msg);
				if (requiredKit == null) {
					EditorManager.errorCustom(player, "Invalid Kit!");
					return false;
				}
				// Stores the found kit's id rather than the raw typed text.
				kit.getRequirementKits().add(requiredKit.getId());
				break;
			}
			default:
				break;
		}
		// Types with no case still reach the save and reopen.
		kit.save();
		kit.getEditor().open(player, 1);
		return true;
	}
}
