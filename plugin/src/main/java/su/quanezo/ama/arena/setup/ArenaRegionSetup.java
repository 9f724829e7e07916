/*
 * Lets a player edit one arena region in the world by swapping their inventory for three tool
 * items. Clicks with the bounds tool set the two corners, clicks with the spawner tool add or
 * remove spawner points, and the exit tool restores the inventory and reopens the region's editor.
 * startSetup fills the two per-player maps, and onItemClick reads them to route each click to a
 * tool method that changes the region and saves its file. updateVisuals then redraws the markers,
 * and endEditing empties both maps again. setup must run before any other call because it creates
 * the maps and the tool items.
 */
package su.quanezo.ama.arena.setup;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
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
import su.quanezo.ama.arena.api.regions.ArenaRegion;

/**
 * Setup mode for a region's corners and spawners; the player's inventory is swapped for tool
 * items until editing ends, and each change saves the region file.
 */
public class ArenaRegionSetup extends IListener<AMA> {

    /**
     * Each editing player's saved inventory contents; a key in this map is what marks a player as
     * editing.
     */
    private Map<Player, ItemStack[]> invCache;
    /**
     * The region each editing player works on, filled and emptied together with invCache.
     */
    private Map<Player, ArenaRegion> regionCache;

    /**
     * Tool items built once in setup; held items are matched against them with isSimilar, so a
     * tool is recognised by type, name and lore.
     */
    private ItemStack itemBounds;
    private ItemStack itemSpawner;
    private ItemStack itemExit;

    public ArenaRegionSetup(@NotNull ArenaConfig config) {
        super(config.plugin);
    }

    public void setup() {
        // Weak keys let an entry go once its Player object is no longer referenced; the quit
        // handler normally removes it earlier through endEditing.
        this.invCache = new WeakHashMap<>();
        this.regionCache = new WeakHashMap<>();

        JIcon iBounds = new JIcon(Material.BLAZE_ROD);
        iBounds.setName("&e&lRegion Bounds Tool");
        iBounds.addLore("&7Use this tool to define the region corners.", "");
        iBounds.addLore("&6▸ &eLeft-Click Block &6Set First Corner");
        iBounds.addLore("&6▸ &eRight-Click Block &6Set Second Corner");
        this.itemBounds = iBounds.build();

        JIcon iSpawner = new JIcon(Material.SPAWNER);
        iSpawner.setName("&a&lRegion Spawner Tool");
        iSpawner.addLore("&7Use this tool to define the mob spawners.", "");
        iSpawner.addLore("&2▸ &aRight-Click Block &2Add Spawner");
        iSpawner.addLore("&2▸ &aLeft-Click Block &2Remove Nearest Spawner");
        this.itemSpawner = iSpawner.build();

        JIcon iExit = new JIcon(Material.BARRIER);
        iExit.setName("&c&lRegion Exit Tool");
        iExit.addLore("&7Use this tool to exit the edit mode.", "");
        iExit.addLore("&4▸ &cRight-Click &4Exit Edit Mode");
        this.itemExit = iExit.build();

        this.registerListeners();
    }

    public void shutdown() {
        // Iterates over a copy because endEditing removes keys from invCache, and removing from
        // the live key set during the loop would throw ConcurrentModificationException.
        for (Player p : new HashMap<>(this.invCache).keySet()) {
            this.endEditing(p);
        }
        this.unregisterListeners();
    }

    public void startSetup(@NotNull Player p, @NotNull ArenaRegion region) {
        // An active region cannot be edited.
        if (region.isActive()) {
            plugin.lang().Setup_Region_Error_Active.send(p);
            return;
        }
        // A second start while already editing does nothing, so the first saved inventory is not
        // replaced by the tool items.
        if (this.isEditing(p)) return;

        Inventory inv = p.getInventory();
        // The contents are stored before clear so endEditing can give the player's own items back.
        this.invCache.put(p, inv.getContents());
        this.regionCache.put(p, region);
        inv.clear();

        // Tools go into hotbar slots 2, 4 and 8; the rest of the inventory stays empty.
        inv.setItem(2, this.itemBounds);
        inv.setItem(4, this.itemSpawner);
        inv.setItem(8, this.itemExit);

        this.updateVisuals(p, region);
    }

    public void endEditing(@NotNull Player p) {
        if (!this.isEditing(p)) return;

        // Tools are cleared before the saved contents are set, so no tool stays behind in a slot
        // the saved array leaves empty.
        p.getInventory().clear();
        ArenaSetupUtils.removeVisuals(p);

        // remove both returns the saved array and ends the editing state that isEditing checks.
        p.getInventory().setContents(this.invCache.remove(p));
        ArenaRegion region = this.regionCache.remove(p);
        // The region editor opens on page 1 only when a region was still recorded for the player.
        if (region != null) region.getEditor().open(p, 1);
    }

    private boolean isEditing(@NotNull Player p) {
        return this.invCache.containsKey(p);
    }

    private void updateVisuals(@NotNull Player p, @NotNull ArenaRegion region) {
        // Old markers are removed first, so a moved corner or a removed spawner leaves no stale
        // marker.
        ArenaSetupUtils.removeVisuals(p);

        Location first = region.getCornerFirst();
        if (first != null) {
            ArenaSetupUtils.addVisual(p, "&e« First Corner »", first);
            ArenaSetupUtils.addVisualBlock(p, first);
        }
        Location second = region.getCornerSecond();
        if (second != null) {
            ArenaSetupUtils.addVisual(p, "&e« Second Corner »", second);
            ArenaSetupUtils.addVisualBlock(p, second);
        }
        region.getSpawners().forEach((id, loc) -> {
            ArenaSetupUtils.addVisual(p, "&a« Spawner " + id + " »", loc);
            ArenaSetupUtils.addVisualBlock(p, loc);
        });
    }

    /**
     * Left click on a block sets the first corner and right click the second; any other action
     * returns before save, so the file is written only on a change.
     */
    private void useToolBounds(@NotNull Player p, @NotNull ArenaRegion region, @NotNull Location loc, @NotNull Action action) {
        if (action == Action.LEFT_CLICK_BLOCK) {
            region.setCornerFirst(loc);
            plugin.lang().Setup_Region_Corner_Set.replace("%corner%", 1).replace("%region%", region.getName()).send(p);
        }
        else if (action == Action.RIGHT_CLICK_BLOCK) {
            region.setCornerSecond(loc);
            plugin.lang().Setup_Region_Corner_Set.replace("%corner%", 2).replace("%region%", region.getName()).send(p);
        }
        else return;
        region.save();
    }

    private void useToolSpawner(@NotNull Player p, @NotNull ArenaRegion region, @NotNull Location loc, @NotNull Action action) {
        Map<String, Location> spawners = region.getSpawners();
        if (action == Action.RIGHT_CLICK_BLOCK) {
            // The lowest free number becomes the spawner id, so ids stay short to type.
            int num = 1;
            while (spawners.containsKey(String.valueOf(num))) num++;
            spawners.put(String.valueOf(num), loc);
            plugin.lang().Setup_Region_Spawner_Add.replace("%id%", num).replace("%region%", region.getName()).send(p);
        }
        else if (action == Action.LEFT_CLICK_BLOCK) {
            String nearest = null;
            // Squared distance is enough to pick the nearest, since it ranks points in the same
            // order as real distance.
            double best = Double.MAX_VALUE;
            for (Map.Entry<String, Location> entry : spawners.entrySet()) {
                Location spawner = entry.getValue();
                // Spawners in another world are skipped; a spawner with no world is still
                // measured.
                if (spawner.getWorld() != null && !spawner.getWorld().equals(loc.getWorld())) continue;
                double distance = spawner.distanceSquared(loc);
                if (distance < best) {
                    best = distance;
                    nearest = entry.getKey();
                }
            }
            // With no spawner in this world nothing is removed, no message is sent and the file is
            // not saved.
            if (nearest == null) return;
            spawners.remove(nearest);
            plugin.lang().Setup_Region_Spawner_Remove.replace("%id%", nearest).replace("%region%", region.getName()).send(p);
        }
        else return;
        region.save();
    }

    @EventHandler(priority = EventPriority.NORMAL)
    public void onItemClick(PlayerInteractEvent e) {
        ItemStack item = e.getItem();
        // An empty hand is ignored, so plain clicks never reach the tool logic.
        if (item == null || ItemUT.isAir(item)) return;

        Player p = e.getPlayer();
        ArenaRegion region = this.regionCache.get(p);
        // Only players present in both maps are treated as editing.
        if (region == null || !this.isEditing(p)) return;

        // Both uses are denied for any held item while editing, so a tool click neither uses the
        // item in hand nor acts on the clicked block.
        e.setUseItemInHand(Event.Result.DENY);
        e.setUseInteractedBlock(Event.Result.DENY);

        // Exit is checked before the block test so it also works when clicking air.
        if (item.isSimilar(this.itemExit)) {
            this.endEditing(p);
            return;
        }

        Block block = e.getClickedBlock();
        // The bounds and spawner tools need a clicked block to take its location.
        if (block == null) return;

        Location loc = block.getLocation();
        if (item.isSimilar(this.itemBounds)) this.useToolBounds(p, region, loc, e.getAction());
        else if (item.isSimilar(this.itemSpawner)) this.useToolSpawner(p, region, loc, e.getAction());
        else return;
        // Markers are redrawn after every bounds or spawner click, even when the tool method
        // changed nothing.
        this.updateVisuals(p, region);
    }

    @EventHandler(priority = EventPriority.NORMAL)
    public void onRegionUserQuit(PlayerQuitEvent e) {
        // endEditing returns at once for players who are not editing, so every quit can be passed
        // to it.
        this.endEditing(e.getPlayer());
    }
}
