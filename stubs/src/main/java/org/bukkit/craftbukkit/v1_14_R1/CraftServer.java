// Stand-in for the host server.
package org.bukkit.craftbukkit.v1_14_R1;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.craftbukkit.v1_14_R1.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_14_R1.inventory.CraftInventory;
import org.bukkit.craftbukkit.v1_14_R1.scheduler.CraftScheduler;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;
import su.nexmedia.engine.hooks.EconomyHK;

/**
 * The stand-in server: a flat world "world", one online op player "Tester", the plug-in named on the
 * command line, then one action a line from standard input (see action).
 * Start: java -jar stubs/target/stubs.jar plugin/target/ama.jar [dataRoot]
 */
public final class CraftServer implements Server {
    private final File root;
    private final Map<String, Plugin> plugins = new LinkedHashMap<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final CraftScheduler scheduler = new CraftScheduler();
    private final CraftWorld world = new CraftWorld("world");
    private final CraftPlayer player;
    private boolean stopped;

    private final ConsoleCommandSender console = new ConsoleCommandSender() {
        @Override public void sendMessage(String message) { Console.say("console", message); }
        @Override public String getName() { return "CONSOLE"; }
        // Every permission is granted here, while Bukkit's console is an op that still follows
        // each permission's default.
        @Override public boolean hasPermission(String permission) { return true; }
        @Override public boolean isOp() { return true; }
    };

    private final PluginManager pluginManager = new PluginManager() {
        @Override public void registerEvents(Listener listener, Plugin plugin) {
            // Bukkit throws IllegalPluginAccessException here, not IllegalStateException.
            if (!plugin.isEnabled()) throw new IllegalStateException("Plugin attempted to register " + listener + " while not enabled");
            HandlerList.register(listener, plugin);
        }
        @Override public void callEvent(Event event) { HandlerList.call(event); }
        @Override public Plugin getPlugin(String name) { return plugins.get(name); }
        @Override public void disablePlugin(Plugin plugin) { disable(plugin); }
    };

    /** Becomes the Bukkit server; plug-in data goes to root/plugins/<name>. */
    public CraftServer(File root) {
        this.root = root;
        HandlerList.unregisterAll();
        Bukkit.setServer(this);
        player = new CraftPlayer("Tester", new Location(world, 0.5, 65, 0.5));
        world.addEntity(player);
    }

    public static void main(String[] args) throws Exception {
        CraftServer server = new CraftServer(new File(args.length > 1 ? args[1] : "run"));
        try {
            server.loadPlugin(new File(args[0]));
        } catch (Exception e) {
            server.console.sendMessage("Could not load " + args[0] + ": " + e);
            e.printStackTrace();
        }
        if (!server.player.isOnline()) server.join();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; !server.stopped && (line = in.readLine()) != null; ) server.action(line);
        if (!server.stopped) server.stop();
    }

    /** Loads, enables the plug-in in this jar, then lets Tester join. */
    public Plugin loadPlugin(File jar) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, getClass().getClassLoader());
        URL yml = loader.findResource("plugin.yml");
        if (yml == null) throw new IllegalArgumentException("No plugin.yml in " + jar);
        return enable(yml, loader, null);
    }

    /** Enables the plug-in of this main class, its plugin.yml read from the class's class path; then lets Tester join. */
    public Plugin loadPlugin(Class<? extends JavaPlugin> main) throws Exception {
        return enable(main.getClassLoader().getResource("plugin.yml"), main.getClassLoader(), main);
    }

    /** Reads plugin.yml (name, main, commands with aliases and permission), makes the main class and enables it. */
    private Plugin enable(URL yml, ClassLoader loader, Class<?> main) throws Exception {
        Map<String, Object> d;
        try (InputStream in = yml.openStream()) { d = new Yaml().load(in); }
        String name = (String) d.get("name");
        if (main == null) main = Class.forName((String) d.get("main"), true, loader);
        JavaPlugin p = (JavaPlugin) main.getDeclaredConstructor().newInstance();
        call(p, "init", this, name, new File(root, "plugins/" + name), loader);
        plugins.put(name, p);
        if (d.get("commands") instanceof Map<?, ?> cmds) cmds.forEach((cmd, v) -> {
            Map<?, ?> map = v instanceof Map<?, ?> m ? m : Map.of();
            PluginCommand c = new PluginCommand(cmd.toString(), p);
            Object al = map.get("aliases");
            c.setAliases(al instanceof List<?> l ? l.stream().map(String::valueOf).toList() : al == null ? List.of() : List.of(al.toString()));
            // Only aliases and permission are read from each command, while Bukkit also takes
            // description, usage and permission-message.
            c.setPermission((String) map.get("permission"));
            // Only the plain name and aliases are keyed here, while Bukkit also registers each
            // command under the plug-in's name as a prefix, as in name:command.
            commands.put(c.getName().toLowerCase(), c);
            c.getAliases().forEach(a -> commands.putIfAbsent(a.toLowerCase(), c));
        });
        console.sendMessage("Enabling " + name);
        call(p, "setEnabled", true);
        if (!player.isOnline()) join();
        return p;
    }

    private static void call(JavaPlugin p, String method, Object... args) throws Exception {
        for (Method m : JavaPlugin.class.getDeclaredMethods()) {
            if (!m.getName().equals(method)) continue;
            m.setAccessible(true);
            try {
                m.invoke(p, args);
            } catch (InvocationTargetException e) {
                throw e.getCause() instanceof Exception x ? x : e;
            }
        }
    }

    /** Tester joins (PlayerJoinEvent). */
    public void join() {
        player.setOnline(true);
        pluginManager.callEvent(new PlayerJoinEvent(player));
    }

    /** Disables the plug-ins (last first), drops their listeners and tasks, and leaves Bukkit without a server. */
    public void stop() {
        stopped = true;
        List<Plugin> list = new ArrayList<>(plugins.values());
        Collections.reverse(list);
        list.forEach(this::disable);
        HandlerList.unregisterAll();
        if (Bukkit.getServer() == this) Bukkit.setServer(null);
    }

    private void disable(Plugin p) {
        if (!p.isEnabled()) return;
        console.sendMessage("Disabling " + p.getName());
        try {
            call((JavaPlugin) p, "setEnabled", false);
        } catch (Exception e) {
            console.sendMessage("Error while disabling " + p.getName() + ": " + e);
            e.printStackTrace();
        }
        scheduler.cancelTasks(p);
        HandlerList.unregisterAll(p);
    }

    public CraftPlayer getPlayer() { return player; }

    /**
     * Runs one action line (echoed as "> line"): /command, console command, chat text, click slot [type],
     * cursor MATERIAL|none, put slot MATERIAL [amount], hold slot, use right_block|left_block|right_air|left_air,
     * tp x y z, money amount, level n, tick n, inv, close, quit, join, stop.
     */
    public void action(String line) {
        Console.print("> " + line);
        line = line.trim();
        String[] a = line.split("\\s+");
        String rest = line.substring(a[0].length()).trim();
        try {
            if (line.startsWith("/")) { dispatchCommand(player, line.substring(1)); return; }
            switch (a[0]) {
                case "" -> {}
                case "console" -> dispatchCommand(console, rest);
                case "chat" -> {
                    AsyncPlayerChatEvent e = new AsyncPlayerChatEvent(player, rest);
                    pluginManager.callEvent(e);
                    if (!e.isCancelled()) Console.print("<" + player.getName() + "> " + e.getMessage());
                }
                case "click" -> click(Integer.parseInt(a[1]), a.length > 2 ? ClickType.valueOf(a[2].toUpperCase()) : ClickType.LEFT);
                case "cursor" -> player.setItemOnCursor(a[1].equalsIgnoreCase("none") ? null : new ItemStack(Material.valueOf(a[1].toUpperCase())));
                case "put" -> {
                    ItemStack item = new ItemStack(Material.valueOf(a[2].toUpperCase()), a.length > 3 ? Integer.parseInt(a[3]) : 1);
                    if (player.getOpenMenu() != null) player.getOpenMenu().setItem(Integer.parseInt(a[1]), item);
                    else player.getInventory().setItem(Integer.parseInt(a[1]), item);
                }
                case "hold" -> player.getInventory().setHeldItemSlot(Integer.parseInt(a[1]));
                case "use" -> {
                    Action act = Action.valueOf(a[1].toUpperCase().replace("_", "_CLICK_"));
                    Location l = player.getLocation();
                    ItemStack held = player.getInventory().getItem(player.getInventory().getHeldItemSlot());
                    pluginManager.callEvent(new PlayerInteractEvent(player, act, held,
                        act.name().endsWith("BLOCK") ? world.getBlockAt(l.getBlockX(), l.getBlockY() - 1, l.getBlockZ()) : null));
                }
                case "tp" -> {
                    Location l = player.getLocation();
                    player.teleport(new Location(world, Double.parseDouble(a[1]), Double.parseDouble(a[2]), Double.parseDouble(a[3]), l.getYaw(), l.getPitch()));
                }
                case "money" -> EconomyHK.setBalance(player, Double.parseDouble(a[1]));
                case "level" -> player.setLevel(Integer.parseInt(a[1]));
                case "tick" -> scheduler.tick(Integer.parseInt(a[1]));
                case "inv" -> {
                    Console.print("inventory of " + player.getName() + ", held slot " + player.getInventory().getHeldItemSlot());
                    ((CraftInventory) player.getInventory()).print();
                    if (!player.getItemOnCursor().getType().isAir()) Console.print("  cursor " + CraftInventory.describe(player.getItemOnCursor()));
                }
                case "close" -> player.closeInventory();
                case "quit" -> {
                    player.closeInventory();
                    pluginManager.callEvent(new PlayerQuitEvent(player));
                    player.setOnline(false);
                }
                case "join" -> { if (!player.isOnline()) join(); }
                case "stop" -> stop();
                default -> Console.print("unknown action: " + a[0]);
            }
        } catch (RuntimeException e) {
            Console.print("error: " + e);
            e.printStackTrace();
        }
    }

    /** A click on a raw slot of the open view; if not cancelled, swaps the cursor and the slot item (not for MIDDLE). */
    private void click(int raw, ClickType type) {
        InventoryView v = player.getOpenInventory();
        if (v.getInventory(raw) == null) { Console.print("no slot " + raw + " in this view"); return; }
        InventoryClickEvent e = new InventoryClickEvent(v, raw, type);
        pluginManager.callEvent(e);
        if (e.isCancelled() || type == ClickType.MIDDLE || player.getOpenInventory() != v) return;
        ItemStack slot = v.getItem(raw);
        v.setItem(raw, player.getItemOnCursor());
        player.setItemOnCursor(slot);
    }

    @Override public boolean dispatchCommand(CommandSender sender, String line) {
        if (sender == console) Console.print("console command: " + line);
        String[] parts = line.split(" ");
        PluginCommand c = commands.get(parts[0].toLowerCase());
        // Bukkit's default reply is longer and also points the sender to /help.
        if (c == null) { sender.sendMessage("Unknown command."); return false; }
        try {
            c.execute(sender, parts[0], Arrays.copyOfRange(parts, 1, parts.length));
        } catch (RuntimeException e) {
            console.sendMessage("Unhandled exception executing command '" + line + "': " + e);
            e.printStackTrace();
            sender.sendMessage("§cAn internal error occurred while attempting to perform this command");
        }
        return true;
    }

    @Override public PluginManager getPluginManager() { return pluginManager; }
    @Override public CraftScheduler getScheduler() { return scheduler; }
    @Override public ConsoleCommandSender getConsoleSender() { return console; }
    @Override public PluginCommand getPluginCommand(String name) { return commands.get(name.toLowerCase()); }
    @Override public Collection<? extends Player> getOnlinePlayers() { return player.isOnline() ? List.of(player) : List.of(); }
    /**
     * Only an exact name, ignoring case, is matched here, while Bukkit's server falls back to the
     * online player whose name best matches the given prefix.
     */
    @Override public Player getPlayer(String name) { return player.isOnline() && player.getName().equalsIgnoreCase(name) ? player : null; }
    @Override public List<World> getWorlds() { return List.of(world); }
    /**
     * Names must match exactly here, while Bukkit's server looks worlds up ignoring case.
     */
    @Override public World getWorld(String name) { return world.getName().equals(name) ? world : null; }
    @Override public Inventory createInventory(InventoryHolder holder, int size, String title) { return new CraftInventory(holder, size, title); }
}
