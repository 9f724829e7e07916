// Stand-in for the engine library's messages base class.
package su.nexmedia.engine.config.api;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import su.nexmedia.engine.NexPlugin;
import su.nexmedia.engine.utils.StringUT;

/** Fills each public ILangMsg field of the subclass from the file (key = field name). */
public abstract class ILangTemplate {

    protected final NexPlugin<?> plugin;
    protected final JYML config;

    public ILangTemplate(@NotNull NexPlugin<?> plugin, @NotNull JYML file) {
        this.plugin = plugin;
        this.config = file;
    }

    public void setup() {
        String prefix = StringUT.color(this.config.getString("Prefix", ""));
        for (Field field : this.getClass().getFields()) {
            if (field.getType() != ILangMsg.class || Modifier.isStatic(field.getModifiers())) continue;
            String key = field.getName();
            this.config.addMissing(key, "<" + key + ">");
            List<String> lines = StringUT.color(this.config.getStringList(key));
            try {
                field.set(this, new ILangMsg(prefix, lines));
            }
            catch (IllegalAccessException e) {
                this.plugin.error("Message field " + key + ": " + e.getMessage());
            }
        }
        this.config.saveChanges();
    }

    @NotNull
    public String getBool(boolean b) {
        return StringUT.color(this.config.getString(b ? "Other_Yes" : "Other_No", b ? "Yes" : "No"));
    }

    /** Text at "Enum.<Class>.<NAME>", else the name in Title Case. */
    @NotNull
    public String getEnum(@NotNull Enum<?> e) {
        String text = this.config.getString("Enum." + e.getDeclaringClass().getSimpleName() + "." + e.name());
        if (text != null) return StringUT.color(text);
        StringBuilder sb = new StringBuilder();
        for (String w : e.name().toLowerCase().split("_")) {
            if (w.isEmpty()) continue;
            if (sb.length() > 0) sb.append(' ');
            sb.append(Character.toUpperCase(w.charAt(0))).append(w.substring(1));
        }
        return sb.toString();
    }
}
