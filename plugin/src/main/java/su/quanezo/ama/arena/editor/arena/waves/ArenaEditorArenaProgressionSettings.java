/*
 * Builds a locked inventory menu for editing a single arena wave progression, with its buttons
 * read from the "content" and "editor" sections of the progression settings config. All buttons
 * that have a type share one click handler. That handler either opens a chat edit session through
 * EditorManager and closes the inventory, or changes the progression in place, saves the arena
 * config and reopens the menu. On each render, replaceMeta fills the lore placeholders with the
 * progression's current values.
 */
package su.quanezo.ama.arena.editor.arena.waves;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.jetbrains.annotations.NotNull;

import su.nexmedia.engine.config.api.JYML;
import su.nexmedia.engine.manager.api.gui.ContentType;
import su.nexmedia.engine.manager.api.gui.GuiClick;
import su.nexmedia.engine.manager.api.gui.GuiItem;
import su.nexmedia.engine.manager.api.gui.NGUI;
import su.nexmedia.engine.manager.editor.EditorManager;
import su.quanezo.ama.AMA;
import su.quanezo.ama.arena.api.Arena;
import su.quanezo.ama.arena.api.waves.ArenaWaveProgression;
import su.quanezo.ama.editor.ArenaEditorHandler;
import su.quanezo.ama.editor.ArenaEditorType;

public class ArenaEditorArenaProgressionSettings extends NGUI<AMA> {
   /**
    * The one progression that every button edits and every lore placeholder reads.
    */
   private ArenaWaveProgression prog;

   public ArenaEditorArenaProgressionSettings(@NotNull AMA plugin, @NotNull ArenaWaveProgression prog) {
      super(plugin, ArenaEditorHandler.ARENA_PROGRESSION_SETTINGS, "");
      this.prog = prog;
      JYML cfg = ArenaEditorHandler.ARENA_PROGRESSION_SETTINGS;
      Arena arena = this.prog.getArena();
      // Without an arena, the constructor stops before any button is added, so the menu opens
      // empty.
      if (arena == null) {
         return;
      }

      // The handler is chosen by the exact runtime class of the button type: ContentType buttons
      // only navigate, while ArenaEditorType buttons edit the progression.
      GuiClick click = (player, type, e) -> {
         if (type == null) {
            return;
         }

         Class<?> clazz = type.getClass();
         if (clazz.equals(ContentType.class)) {
            ContentType contentType = (ContentType)type;
            if (contentType == ContentType.RETURN) {
               // Only RETURN does anything here, opening page 1 of the arena's progression list;
               // other content types are ignored.
               arena.getConfig().getWaveManager().getEditor().getProgressionList().open(player, 1);
            }
         } else if (clazz.equals(ArenaEditorType.class)) {
            ArenaEditorType editorType = (ArenaEditorType)type;
            switch (editorType) {
               case WAVES_CHANGE_PROGRESSION_WAVE:
                  // Left click edits the start wave, right click the end wave and middle click the
                  // skipped waves. Any other click kind keeps WAVES_CHANGE_PROGRESSION_WAVE as the
                  // edit type.
                  if (e.isLeftClick()) {
                     editorType = ArenaEditorType.IR_CHANGE_WAVE_START;
                  } else if (e.isRightClick()) {
                     editorType = ArenaEditorType.IR_CHANGE_WAVE_END;
                  } else if (e.getClick() == ClickType.MIDDLE) {
                     editorType = ArenaEditorType.IR_CHANGE_WAVE_SKIP;
                  }

                  // Chat-based edits return before the save at the bottom, so the value is applied
                  // later through the editor session and not here.
                  EditorManager.startEdit(player, prog, editorType);
                  EditorManager.tipCustom(player, plugin.lang().Editor_IR_Wave.getMsg());
                  player.closeInventory();
                  return;
               case WAVES_CHANGE_PROGRESSION_FORMULA:
                  if (e.isLeftClick()) {
                     editorType = ArenaEditorType.WAVES_CHANGE_PROGRESSION_FORMULA_LEVEL;
                  } else if (e.isRightClick()) {
                     editorType = ArenaEditorType.WAVES_CHANGE_PROGRESSION_FORMULA_AMOUNT;
                  }

                  EditorManager.startEdit(player, prog, editorType);
                  EditorManager.tipCustom(player, plugin.lang().Editor_Arena_Waves_Tip_ProgressionFormula.getMsg());
                  player.closeInventory();
                  return;
               case WAVES_CHANGE_PROGRESSION_AFFECTED_MOBS:
                  // Middle click flips the reverse flag, right click clears the list, and any
                  // other click starts chat entry with the arena's mob ids offered as clickable
                  // tips.
                  if (e.getClick() == ClickType.MIDDLE) {
                     this.prog.setAffectedMobsReverse(!this.prog.isAffectedMobsReverse());
                     this.prog.validateAffectedMobs();
                  } else {
                     if (!e.isRightClick()) {
                        Set<String> allArenaMobIds = arena.getConfig().getWaveManager().getAllMobIds();
                        EditorManager.startEdit(player, prog, editorType);
                        EditorManager.tipCustom(player, plugin.lang().Editor_Arena_Waves_Tip_WaveMobCreate.getMsg());
                        EditorManager.sendClickableTips(player, allArenaMobIds);
                        player.closeInventory();
                        return;
                     }

                     this.prog.getAffectedMobs().clear();
                  }
                  break;
               case IR_CHANGE_PRIORITY:
                  EditorManager.startEdit(player, prog, editorType);
                  EditorManager.tipCustom(player, plugin.lang().Editor_IR_Priority.getMsg());
                  player.closeInventory();
                  return;
               case IR_CHANGE_INTERVAL:
                  // Right click resets the interval to 0 in place and falls through to the save
                  // below; any other click asks for a value in chat.
                  if (e.isRightClick()) {
                     prog.setInterval(0);
                  } else {
                     EditorManager.startEdit(player, prog, editorType);
                     EditorManager.tipCustom(player, plugin.lang().Editor_IR_Interval.getMsg());
                     player.closeInventory();
                     return;
                  }
                  break;
               // Unhandled editor types return without saving or redrawing.
               default:
                  return;
            }

            // Reached only after an in-place change (affected mobs toggled or cleared, interval
            // reset). The config is saved and page 1 is reopened so the lore shows the new values.
            arena.getConfig().save();
            this.open(player, 1);
         }
      };

      // Items whose type is null are still shown, but they get no click handler.
      for(String sId : cfg.getSection("content")) {
         GuiItem guiItem = cfg.getGuiItem("content." + sId, ContentType.class);
         if (guiItem == null) {
            continue;
         }

         if (guiItem.getType() != null) {
            guiItem.setClick(click);
         }

         this.addButton(guiItem);
      }

      // Editor items are parsed with ArenaEditorType, so their clicks take the second branch of
      // the handler.
      for(String sId : cfg.getSection("editor")) {
         GuiItem guiItem = cfg.getGuiItem("editor." + sId, ArenaEditorType.class);
         if (guiItem == null) {
            continue;
         }

         if (guiItem.getType() != null) {
            guiItem.setClick(click);
         }

         this.addButton(guiItem);
      }
   }

   protected void onCreate(@NotNull Player player, @NotNull Inventory inv, int page) {
   }

   protected boolean ignoreNullClick() {
      return true;
   }

   /**
    * Every slot click, and every click in the player's own inventory, is cancelled, so no items
    * can be moved.
    */
   protected boolean cancelClick(int slot) {
      return true;
   }

   protected boolean cancelPlayerClick() {
      return true;
   }

   protected void replaceMeta(@NotNull Player player, @NotNull ItemStack item, @NotNull GuiItem guiItem) {
      super.replaceMeta(player, item, guiItem);
      ItemMeta meta = item.getItemMeta();
      if (meta == null) {
         return;
      }

      List<String> lore = meta.getLore();
      if (lore == null) {
         return;
      }

      // Each placeholder is replaced with the current value. Skipped waves print through
      // Arrays.toString, so waves 3 and 5 show as "[3, 5]". The reverse flag is shown as the
      // language file's boolean text.
      lore.replaceAll(loreLine -> loreLine.replace("%priority%", String.valueOf(this.prog.getPriority())).replace("%interval%", String.valueOf(this.prog.getInterval())).replace("%wave-start%", String.valueOf(this.prog.getStartWave())).replace("%wave-end%", String.valueOf(this.prog.getFinalWave())).replace("%wave-skip%", Arrays.toString(this.prog.getSkippedWaves())).replace("%formula-level%", this.prog.getFormulaLevel()).replace("%formula-amount%", this.prog.getFormulaAmount()).replace("%mobs-reverse%", this.plugin.lang().getBool(this.prog.isAffectedMobsReverse())));
      List<String> lore2 = new ArrayList<>();

      // A line holding %mobs% is repeated once per affected mob
      for(String line : lore) {
         // With two affected mobs, zombie and skeleton, one template line becomes two. With none,
         // the line is dropped.
         if (line.contains("%mobs%")) {
            for(String mob : this.prog.getAffectedMobs()) {
               lore2.add(line.replace("%mobs%", mob));
            }
         } else {
            lore2.add(line);
         }
      }

      // The rebuilt list replaces the old lore, and the meta is set back on the item so the change
      // shows.
      meta.setLore(lore2);
      item.setItemMeta(meta);
   }
}
