package su.quanezo.ama.arena;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import su.nexmedia.engine.utils.StringUT;
import su.quanezo.ama.AMA;
import su.quanezo.ama.arena.api.Arena;
import su.quanezo.ama.arena.api.ArenaPlayer;
import su.quanezo.ama.arena.api.config.ArenaConfig;
import su.quanezo.ama.arena.mechanics.triggers.IArenaJoinCondition;
import su.quanezo.ama.manager.kits.ArenaKit;

/**
 * Loads every arena from arenas/&lt;id&gt;/config.yml, creates new ones and lets players join them.
 */
public class ArenaManager {

    public final AMA plugin;

    private Map<String, Arena> arenas;

    public ArenaManager(@NotNull AMA plugin) {
        this.plugin = plugin;
    }

    public void setup() {
        // Insertion order is kept, so ids list in the sorted order the folders were loaded in.
        this.arenas = new LinkedHashMap<>();

        File[] folders = this.getFolder().listFiles(File::isDirectory);
        // listFiles returns null on an I/O error; no arena is then loaded and no count is logged.
        if (folders == null) return;
        // Sorting by path gives the same load order on every start.
        Arrays.sort(folders);
        for (File folder : folders) {
            File file = new File(folder, "config.yml");
            // Folders without a config.yml are skipped.
            if (file.isFile()) this.load(file);
        }
        this.plugin.info("Loaded " + this.arenas.size() + " arenas.");
    }

    public void shutdown() {
        // Nothing to shut down when setup() never ran.
        if (this.arenas == null) return;
        this.arenas.values().forEach(Arena::shutdown);
        this.arenas.clear();
    }

    @NotNull
    private File getFolder() {
        File folder = new File(this.plugin.getDataFolder(), "arenas");
        // Created on every call so the folder exists on first start.
        folder.mkdirs();
        return folder;
    }

    // The defaults of what the files miss are written first and then read back, so the wave
    // conditions and the shop menu that the files now hold are the ones in use.
    private void load(@NotNull File file) {
        ArenaConfig config = new ArenaConfig(this.plugin, file);
        config.setup();
        config.save();
        config.getShopManager().save();
        config.shutdown();
        config.setup();
        this.arenas.put(config.getId(), new Arena(config));
        config.getWaveManager().validateProgression();
    }

    /**
     * Makes the arena folder with its config and shop files filled with defaults. Ids are stored
     * lower-case without colours; a taken or unusable id returns false.
     */
    public boolean create(@NotNull String id) {
        id = StringUT.colorOff(id).trim().toLowerCase();
        // Example: "&aPvP_1 " becomes "pvp_1" and passes; "my arena" fails because of the space.
        if (!id.matches("[a-z0-9_-]+") || this.isArenaExists(id)) return false;

        File folder = new File(this.getFolder(), id);
        folder.mkdirs();
        // The file does not exist yet; load() writes it with defaults before reading it back.
        this.load(new File(folder, "config.yml"));
        return true;
    }

    @NotNull
    public List<String> getArenaIds() {
        return new ArrayList<>(this.arenas.keySet());
    }

    public boolean isArenaExists(@NotNull String id) {
        return this.getArenaById(id) != null;
    }

    @Nullable
    public Arena getArenaById(@NotNull String id) {
        return this.arenas.get(id.toLowerCase());
    }

    @NotNull
    public Collection<Arena> getArenas() {
        return this.arenas.values();
    }

    @Nullable
    public ArenaPlayer getArenaPlayer(@NotNull Player p) {
        // Linear scan of every player in every arena; null when the player is in none.
        for (Arena arena : this.getArenas()) {
            for (ArenaPlayer arenaPlayer : arena.getPlayers()) {
                if (arenaPlayer.getPlayer().equals(p)) return arenaPlayer;
            }
        }
        return null;
    }

    /**
     * Checks and pays the join requirements (they send their own messages), then puts the player
     * in the arena with the default kit when kits are enabled, moves them to the lobby if set and
     * starts the game.
     */
    public boolean joinArena(@NotNull Player p, @NotNull Arena arena) {
        // A player can be in only one arena at a time.
        if (this.getArenaPlayer(p) != null) {
            this.plugin.lang().Arena_Join_Error_InArena.send(p);
            return false;
        }

        ArenaConfig config = arena.getConfig();
        IArenaJoinCondition requirements = config.getJoinRequirements();
        // Nothing is paid unless the check passes.
        if (!requirements.check(p, arena)) return false;
        requirements.pay(p, arena);

        ArenaKit kit = config.getGameplayManager().isKitsEnabled() ? this.plugin.getKitManager().getDefaultKit() : null;
        arena.getPlayers().add(new ArenaPlayer(p, arena, kit));

        Location lobby = config.getLobbyLocation();
        if (lobby != null) p.teleport(lobby);

        // start() returns at once for an arena already in game, so later players join the running
        // wave count.
        arena.start();
        this.plugin.lang().Arena_Join_Success.replace("%arena%", config.getName()).send(p);
        return true;
    }
}
