/*
 * Runs an in-world edit mode for an arena's lobby, leave and spectate locations. startSetup stores
 * the player's inventory and hands out four tool items. The interact listener applies whichever
 * tool was used, saves the config and redraws the location markers. endEditing restores the
 * inventory and reopens the editor. invCache both holds the saved inventories and marks who is
 * editing. setup must run first, because it creates that map and the tools and registers the
 * listeners; shutdown ends every open session.
 */
package su.quanezo.ama.arena.setup;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.jetbrains.annotations.NotNull;

import su.nexmedia.engine.manager.IListener;
import su.nexmedia.engine.manager.api.gui.JIcon;
import su.nexmedia.engine.utils.ItemUT;
import su.quanezo.ama.AMA;
import su.quanezo.ama.arena.api.config.ArenaConfig;

public class ArenaMainSetup extends IListener<AMA>  {

    private ArenaConfig       config;
    /**
     * Weak keys; having an entry is what counts as being in edit mode.
     */
    private Map<Player, ItemStack[]>    invCache;

    private ItemStack itemLobby;
    private ItemStack itemLeave;
    private ItemStack itemSpectate;
    private ItemStack itemExit;

    public ArenaMainSetup(@NotNull ArenaConfig config) {
        super(config.plugin);
        this.config = config;
    }

    public void setup() {
        // The map is created here, not in the constructor, so the session methods need setup to
        // have run.
        this.invCache = new WeakHashMap<>();

        JIcon iLobby = new JIcon(Material.ENDER_EYE);
        iLobby.setName("&b&lArena Lobby Tool");
        iLobby.addLore(
            "&7Use this tool to define the arena lobby location.", "");
        iLobby.addLore("&3▸ &bRight-Click &3Set Lobby");
        this.itemLobby = iLobby.build();

        JIcon iLeave = new JIcon(Material.REDSTONE);
        iLeave.setName("&c&lArena Leave Tool");
        iLeave.addLore(
            "&7Use this tool to define the arena leave location.", "");
        iLeave.addLore("&4▸ &cLeft-Click &4Delete Location");
        iLeave.addLore("&4▸ &cRight-Click &4Set Location");
        this.itemLeave = iLeave.build();

        JIcon iSpectate = new JIcon(Material.FEATHER);
        iSpectate.setName("&a&lArena Spectate Tool");
        iSpectate.addLore(
            "&7Use this tool to define the arena spectate location.", "");
        iSpectate.addLore("&2▸ &aRight-Click &2Save Region");
        this.itemSpectate = iSpectate.build();

        JIcon iExit = new JIcon(Material.BARRIER);
        iExit.setName("&c&lArena Exit Tool");
        iExit.addLore(
            "&7Use this tool to exit the edit mode.", "");
        iExit.addLore("&4▸ &cRight-Click &4Exit Edit Mode");
        this.itemExit = iExit.build();

        this.registerListeners();
    }

    public void shutdown() {
        // Iterates over a copy because endEditing removes entries from the map during the loop.
        for (Player p : new HashMap<>(this.invCache).keySet()) {
            this.endEditing(p);
        }
        this.unregisterListeners();
    }

    public void startSetup(@NotNull Player p) {
        if (this.config.isActive()) {
            plugin.lang().Setup_Error_Enabled.send(p);
            return;
        }
        // Repeat calls are ignored so the stored inventory is not overwritten by the tool hotbar.
        if (this.isEditing(p)) return;

        Inventory inv = p.getInventory();
        // The contents are captured before clear so the player's items can be restored later.
        this.invCache.put(p, inv.getContents());
        inv.clear();

        inv.setItem(2, this.itemLobby);
        inv.setItem(4, this.itemLeave);
        inv.setItem(6, this.itemSpectate);
        inv.setItem(8, this.itemExit);

        this.updateVisuals(p);
    }

    public void endEditing(@NotNull Player p) {
        if (!this.isEditing(p)) return;

        // Tools are cleared first so none of them stay after the stored contents are put back.
        p.getInventory().clear();
        ArenaSetupUtils.removeVisuals(p);

        ItemStack[] inv = this.invCache.get(p);
        if (inv == null) return;

        p.getInventory().setContents(inv);
        this.invCache.remove(p);
        // Returns the player to page 1 of the arena editor.
        this.config.getEditor().open(p, 1);
    }

    private void updateVisuals(@NotNull Player p) {
        // Old markers are removed first so repeated calls do not stack duplicates.
        ArenaSetupUtils.removeVisuals(p);

        Location lobby = this.config.getLobbyLocation();
        if (lobby != null) {
            ArenaSetupUtils.addVisual(p, "&a« Lobby Location »", lobby);
            ArenaSetupUtils.addVisualBlock(p, lobby);
        }

        Location leave = this.config.getLeaveLocation();
        if (leave != null) {
            ArenaSetupUtils.addVisual(p, "&c« Leave Location »", leave);
            ArenaSetupUtils.addVisualBlock(p, leave);
        }

        Location spec = this.config.getSpectateLocation();
        if (spec != null) {
            ArenaSetupUtils.addVisual(p, "&b« Spectate Location »", spec);
            ArenaSetupUtils.addVisualBlock(p, spec);
        }
    }

    private boolean isEditing(@NotNull Player p) {
        return this.invCache.containsKey(p);
    }

    private void useToolLobby(@NotNull Player p, @NotNull ItemStack item, @NotNull PlayerInteractEvent e) {
        // isSimilar matches only copies of this tool's item. Each handler tests its own item, so
        // at most one of them acts per click.
        if (!item.isSimilar(this.itemLobby)) return;
        if (e.getAction() != Action.RIGHT_CLICK_AIR && e.getAction() != Action.RIGHT_CLICK_BLOCK) return;

        Location loc = p.getLocation();
        this.config.setLobbyLocation(loc);
        this.config.save();
        plugin.lang().Setup_Arena_Lobby_Set.replace("%arena%", this.config.getName()).send(p);
    }

    private void useToolLeave(@NotNull Player p, @NotNull ItemStack item, @NotNull PlayerInteractEvent e) {
        if (!item.isSimilar(this.itemLeave)) return;

        Location loc = p.getLocation();
        Action action = e.getAction();

        // The leave tool needs a block click; clicks in the air do nothing. The stored location is
        // the player's own position, not the clicked block.
        if (action == Action.RIGHT_CLICK_BLOCK) {
            plugin.lang().Setup_Arena_Leave_Set.replace("%arena%", this.config.getName()).send(p);
            this.config.setLeaveLocation(loc);
        }
        else if (action == Action.LEFT_CLICK_BLOCK) {
            plugin.lang().Setup_Arena_Leave_UnSet.replace("%arena%", this.config.getName()).send(p);
            this.config.setLeaveLocation(null);
        }
        else {
            return;
        }
        this.config.save();
    }

    private void useToolSpectate(@NotNull Player p, @NotNull ItemStack item, @NotNull PlayerInteractEvent e) {
        if (!item.isSimilar(this.itemSpectate)) return;
        if (e.getAction() != Action.RIGHT_CLICK_AIR && e.getAction() != Action.RIGHT_CLICK_BLOCK) return;

        // Stores where the player stands, not the block that was clicked.
        Location loc = p.getLocation();
        this.config.setSpectateLocation(loc);
        this.config.save();
        plugin.lang().Setup_Arena_Spectate_Set.replace("%arena%", this.config.getName()).send(p);
    }

    private void useToolExit(@NotNull Player p, @NotNull ItemStack item, @NotNull PlayerInteractEvent e) {
        if (!item.isSimilar(this.itemExit)) return;

        this.endEditing(p);
    }

    @EventHandler(priority = EventPriority.NORMAL)
    public void onItemClick(PlayerInteractEvent e) {
        ItemStack item = e.getItem();
        if (item == null || ItemUT.isAir(item)) return;

        Player p = e.getPlayer();
        if (!this.isEditing(p)) return;

        // Every click with an item is cancelled for both the item and the block while editing, so
        // tools are never used normally and blocks are not interacted with.
        e.setUseItemInHand(Event.Result.DENY);
        e.setUseInteractedBlock(Event.Result.DENY);

        this.useToolLobby(p, item, e);
        this.useToolLeave(p, item, e);
        this.useToolSpectate(p, item, e);
        // Markers are redrawn before the exit tool runs, because endEditing removes them; running
        // the redraw afterwards would bring the markers back once edit mode has ended.
        this.updateVisuals(p);
        this.useToolExit(p, item, e);
    }

    @EventHandler(priority = EventPriority.NORMAL)
    public void onUserQuit(PlayerQuitEvent e) {
        // Leaving the server ends the session, so the stored inventory is restored and the tools
        // are removed.
        this.endEditing(e.getPlayer());
    }
}
