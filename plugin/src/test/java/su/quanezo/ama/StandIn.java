package su.quanezo.ama;

import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.bukkit.craftbukkit.v1_14_R1.Console;
import org.bukkit.craftbukkit.v1_14_R1.CraftServer;

/**
 * Test helper: the stand-in server with the plug-in enabled on a data folder of the test's own,
 * driven by the same actions as the README's start command.
 */
public final class StandIn implements AutoCloseable {

    public final File root;
    public CraftServer server;

    public StandIn(File root) throws Exception {
        this.root = root;
        this.start();
    }

    private void start() throws Exception {
        this.server = new CraftServer(this.root);
        this.server.loadPlugin(AMA.class);
        // Startup output is checked and drained here, so the first run() sees only its own
        // actions.
        this.check(Console.drain());
    }

    /** Stops the server and starts a new one on the same data folder. */
    public void restart() throws Exception {
        // The plug-in reads its files only on start, so files made with write() take effect after
        // this.
        this.server.stop();
        this.start();
    }

    /** Runs the actions and returns what was printed, failing on any error the server logged. */
    public String run(String... actions) {
        for (String action : actions) this.server.action(action);
        return String.join("\n", this.check(Console.drain()));
    }

    private List<String> check(List<String> out) {
        // A failure shows the whole output, not just the offending line.
        assertFalse(out.stream().anyMatch(l -> l.contains("Exception") || l.startsWith("error:")), String.join("\n", out));
        return out;
    }

    public File file(String path) {
        // All paths are relative to the plug-in's folder under root.
        return new File(this.root, "plugins/AMA/" + path);
    }

    public String read(String path) throws IOException {
        return Files.readString(this.file(path).toPath(), StandardCharsets.UTF_8);
    }

    public void write(String path, String text) throws IOException {
        File file = this.file(path);
        // Creates nested folders such as arenas/<id>/regions on first use.
        file.getParentFile().mkdirs();
        Files.writeString(file.toPath(), text, StandardCharsets.UTF_8);
    }

    @Override
    public void close() {
        this.server.stop();
        // The console buffer is drained after stop, so leftover output cannot reach the next
        // StandIn.
        Console.drain();
    }
}
