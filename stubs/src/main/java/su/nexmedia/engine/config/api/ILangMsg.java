// Stand-in for the engine library's message type.
package su.nexmedia.engine.config.api;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.CommandSender;
import org.jetbrains.annotations.NotNull;

/** A message of one or more coloured lines. */
public class ILangMsg {

    private final String prefix;
    private final List<String> lines;

    ILangMsg(@NotNull String prefix, @NotNull List<String> lines) {
        this.prefix = prefix;
        this.lines = lines;
    }

    @NotNull
    public String getMsg() { return String.join("\n", this.lines); }

    @NotNull
    public List<String> asList() { return new ArrayList<>(this.lines); }

    public void send(@NotNull CommandSender sender) { this.send(sender, true); }

    public void send(@NotNull CommandSender sender, boolean prefix) {
        for (String line : this.lines) {
            if (!line.isEmpty()) sender.sendMessage(prefix ? this.prefix + line : line);
        }
    }

    /** A copy with the placeholder replaced in every line. */
    @NotNull
    public ILangMsg replace(@NotNull String placeholder, Object value) {
        List<String> out = new ArrayList<>();
        for (String line : this.lines) out.add(line.replace(placeholder, String.valueOf(value)));
        return new ILangMsg(this.prefix, out);
    }
}
