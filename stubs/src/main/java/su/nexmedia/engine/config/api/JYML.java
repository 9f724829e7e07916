// Stand-in for the engine library's YAML configuration file.
package su.nexmedia.engine.config.api;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.craftbukkit.v1_14_R1.Console;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

import su.nexmedia.engine.NexPlugin;
import su.nexmedia.engine.manager.api.gui.GuiItem;
import su.nexmedia.engine.utils.StringUT;

/** A YAML file: dotted paths into nested maps, key order kept. */
public class JYML {

    private final File file;
    private Map<String, Object> root;
    private boolean changed;

    public JYML(@NotNull File file) {
        this.file = file;
        this.root = new LinkedHashMap<>();
        this.changed = !file.exists();
        if (file.exists()) {
            try {
                Object data = yaml().load(Files.readString(file.toPath(), StandardCharsets.UTF_8));
                if (data instanceof Map) this.root = stringKeys((Map<?, ?>) data);
            }
            catch (IOException | RuntimeException e) {
                Console.print("Could not read " + file + ": " + e.getMessage());
            }
        }
    }

    /** Extracts the plug-in's resource to the data folder if the file is missing, then loads it. */
    @NotNull
    public static JYML loadOrExtract(@NotNull NexPlugin<?> plugin, @NotNull String path) {
        File file = new File(plugin.getDataFolder(), path);
        if (!file.exists()) {
            try (InputStream in = plugin.getClass().getClassLoader().getResourceAsStream(path)) {
                if (in != null) {
                    file.getParentFile().mkdirs();
                    Files.copy(in, file.toPath());
                }
            }
            catch (IOException e) {
                plugin.error("Could not extract " + path + ": " + e.getMessage());
            }
        }
        return new JYML(file);
    }

    private static Yaml yaml() {
        DumperOptions opt = new DumperOptions();
        opt.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        opt.setIndent(2);
        opt.setWidth(4096);
        return new Yaml(opt);
    }

    private static Map<String, Object> stringKeys(Map<?, ?> map) {
        Map<String, Object> out = new LinkedHashMap<>();
        map.forEach((k, v) -> out.put(String.valueOf(k), v instanceof Map ? stringKeys((Map<?, ?>) v) : v));
        return out;
    }

    private static String[] keys(String path) {
        return Arrays.stream(path.split("\\.")).filter(s -> !s.isEmpty()).toArray(String[]::new);
    }

    @NotNull
    public File getFile() { return this.file; }

    public void save() {
        try {
            if (this.file.getParentFile() != null) this.file.getParentFile().mkdirs();
            Files.writeString(this.file.toPath(), yaml().dump(this.root), StandardCharsets.UTF_8);
            this.changed = false;
        }
        catch (IOException e) {
            Console.print("Could not save " + this.file + ": " + e.getMessage());
        }
    }

    /** Writes the file only if something changed. */
    public void saveChanges() {
        if (this.changed) this.save();
    }

    public boolean contains(@NotNull String path) { return this.get(path) != null; }

    @Nullable
    public Object get(@NotNull String path) {
        Object cur = this.root;
        for (String k : keys(path)) {
            if (!(cur instanceof Map)) return null;
            cur = ((Map<?, ?>) cur).get(k);
        }
        return cur;
    }

    @SuppressWarnings("unchecked")
    public void set(@NotNull String path, @Nullable Object value) {
        String[] k = keys(path);
        if (k.length == 0) return;
        Map<String, Object> map = this.root;
        for (int i = 0; i < k.length - 1; i++) {
            Object o = map.get(k[i]);
            if (!(o instanceof Map)) {
                if (value == null) return;
                o = new LinkedHashMap<String, Object>();
                map.put(k[i], o);
            }
            map = (Map<String, Object>) o;
        }
        if (value instanceof Collection) value = new ArrayList<>((Collection<?>) value);
        else if (value instanceof Enum) value = ((Enum<?>) value).name();
        Object old = value == null ? map.remove(k[k.length - 1]) : map.put(k[k.length - 1], value);
        if (!Objects.equals(old, value)) this.changed = true;
    }

    public void addMissing(@NotNull String path, @Nullable Object value) {
        if (!this.contains(path)) this.set(path, value);
    }

    /** Child keys of the section at the path (empty if none). */
    @NotNull
    public Set<String> getSection(@NotNull String path) {
        Set<String> keys = new LinkedHashSet<>();
        if (this.get(path) instanceof Map<?, ?> map) map.keySet().forEach(k -> keys.add(String.valueOf(k)));
        return keys;
    }

    @Nullable
    public String getString(@NotNull String path) { return this.getString(path, null); }

    public String getString(@NotNull String path, @Nullable String def) {
        Object o = this.get(path);
        return o == null || o instanceof Map || o instanceof List ? def : String.valueOf(o);
    }

    private double number(String path, double def) {
        Object o = this.get(path);
        if (o instanceof Number) return ((Number) o).doubleValue();
        return o instanceof String ? StringUT.getDouble((String) o, def) : def;
    }

    public int getInt(@NotNull String path) { return this.getInt(path, 0); }

    public int getInt(@NotNull String path, int def) { return (int) this.number(path, def); }

    public double getDouble(@NotNull String path) { return this.getDouble(path, 0D); }

    public double getDouble(@NotNull String path, double def) { return this.number(path, def); }

    public boolean getBoolean(@NotNull String path) { return this.getBoolean(path, false); }

    public boolean getBoolean(@NotNull String path, boolean def) {
        Object o = this.get(path);
        if (o instanceof Boolean) return (Boolean) o;
        return o instanceof String ? Boolean.parseBoolean((String) o) : def;
    }

    @NotNull
    public List<String> getStringList(@NotNull String path) {
        Object o = this.get(path);
        List<String> out = new ArrayList<>();
        if (o instanceof List) ((List<?>) o).stream().filter(Objects::nonNull).forEach(e -> out.add(String.valueOf(e)));
        else if (o != null && !(o instanceof Map)) out.add(String.valueOf(o));
        return out;
    }

    @NotNull
    public Set<String> getStringSet(@NotNull String path) { return new LinkedHashSet<>(this.getStringList(path)); }

    /** Stored as "1,2,3"; a YAML list or a single number is read too. */
    @NotNull
    public int[] getIntArray(@NotNull String path) {
        Object o = this.get(path);
        if (o instanceof Number) return new int[] {((Number) o).intValue()};
        if (o instanceof List) return StringUT.getIntArray(String.join(",", this.getStringList(path)));
        return StringUT.getIntArray(o instanceof String ? (String) o : null);
    }

    public void setIntArray(@NotNull String path, @Nullable int[] arr) {
        this.set(path, arr == null ? null : String.join(",", Arrays.stream(arr).mapToObj(String::valueOf).toArray(String[]::new)));
    }

    /** Item from material, amount, name, lore; missing keys fall back to def. */
    @Nullable
    private ItemStack readItem(String path, @Nullable ItemStack def) {
        String p = path.endsWith(".") ? path : path + ".";
        String matName = this.getString(p + "material");
        Material mat = def == null ? null : def.getType();
        if (matName != null) {
            try {
                mat = Material.valueOf(matName.trim().toUpperCase());
            }
            catch (IllegalArgumentException e) {
                mat = null;
            }
        }
        if (mat == null) return null;
        ItemStack item = new ItemStack(mat, Math.max(1, this.getInt(p + "amount", def == null ? 1 : def.getAmount())));
        ItemMeta meta = item.getItemMeta();
        if (meta == null) return item;
        ItemMeta defMeta = def == null ? null : def.getItemMeta();
        String name = this.getString(p + "name");
        if (name != null) meta.setDisplayName(StringUT.color(name));
        else if (defMeta != null && defMeta.hasDisplayName()) meta.setDisplayName(defMeta.getDisplayName());
        if (this.contains(p + "lore")) meta.setLore(StringUT.color(this.getStringList(p + "lore")));
        else if (defMeta != null && defMeta.hasLore()) meta.setLore(defMeta.getLore());
        item.setItemMeta(meta);
        return item;
    }

    /** The item at the path; AIR when none or the material is unknown. */
    @NotNull
    public ItemStack getItem(@NotNull String path) {
        ItemStack item = this.readItem(path, null);
        return item == null ? new ItemStack(Material.AIR) : item;
    }

    public void setItem(@NotNull String path, @Nullable ItemStack item) {
        this.set(path, null);
        if (item == null) return;
        String p = path.endsWith(".") ? path : path + ".";
        this.set(p + "material", item.getType().name());
        this.set(p + "amount", item.getAmount());
        ItemMeta meta = item.getItemMeta();
        if (meta == null) return;
        if (meta.hasDisplayName()) this.set(p + "name", StringUT.colorRaw(meta.getDisplayName()));
        if (meta.hasLore()) this.set(p + "lore", meta.getLore().stream().map(StringUT::colorRaw).toList());
    }

    /** Items stored as base64 of the Java serialization of an ItemStack[]. */
    @NotNull
    public ItemStack[] getItemList64(@NotNull String path) {
        String s = this.getString(path);
        if (s == null || s.isEmpty()) return new ItemStack[0];
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.getDecoder().decode(s)))) {
            return (ItemStack[]) in.readObject();
        }
        catch (IOException | ClassNotFoundException | RuntimeException e) {
            Console.print("Bad item list at " + path + " in " + this.file + ": " + e);
            return new ItemStack[0];
        }
    }

    public void setItemList64(@NotNull String path, @NotNull List<ItemStack> items) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(items.toArray(new ItemStack[0]));
        }
        catch (IOException e) {
            throw new IllegalStateException("Could not serialize items", e);
        }
        this.set(path, Base64.getEncoder().encodeToString(bytes.toByteArray()));
    }

    /** "world,x,y,z,yaw,pitch"; null when missing, malformed or the world is unknown. */
    @Nullable
    public Location getLocation(@NotNull String path) {
        String s = this.getString(path);
        if (s == null) return null;
        String[] p = s.split(",");
        if (p.length < 4) return null;
        World world = Bukkit.getWorld(p[0].trim());
        if (world == null) return null;
        double[] d = new double[5];
        for (int i = 1; i < p.length && i <= 5; i++) {
            d[i - 1] = StringUT.getDouble(p[i], 0D);
        }
        return new Location(world, d[0], d[1], d[2], (float) d[3], (float) d[4]);
    }

    public void setLocation(@NotNull String path, @Nullable Location loc) {
        this.set(path, loc == null || loc.getWorld() == null ? null : loc.getWorld().getName() + "," + loc.getX() + ","
            + loc.getY() + "," + loc.getZ() + "," + loc.getYaw() + "," + loc.getPitch());
    }

    /** A menu button: item keys, slots "1,2", type (a typeClass constant), frames.n.material/name/lore. */
    @Nullable
    @SuppressWarnings("rawtypes")
    public GuiItem getGuiItem(@NotNull String path, @Nullable Class<? extends Enum> typeClass) {
        String p = path.endsWith(".") ? path : path + ".";
        ItemStack base = this.readItem(p, null);
        if (base == null) return null;

        Enum<?> type = null;
        String typeName = this.getString(p + "type");
        if (typeName != null && typeClass != null) {
            for (Enum<?> e : typeClass.getEnumConstants()) {
                if (e.name().equalsIgnoreCase(typeName.trim())) type = e;
            }
        }

        TreeMap<Integer, ItemStack> frames = new TreeMap<>();
        frames.put(0, base);
        for (String f : this.getSection(p + "frames")) {
            int n = StringUT.getInteger(f, -1);
            ItemStack frame = this.readItem(p + "frames." + f + ".", base);
            if (n >= 0 && frame != null) frames.put(n, frame);
        }
        return new GuiItem(type, this.getIntArray(p + "slots"), frames);
    }
}
