// Stand-in for the engine library's plug-in base class.
package su.nexmedia.engine;

import org.bukkit.command.PluginCommand;
import org.bukkit.craftbukkit.v1_14_R1.Console;
import org.bukkit.event.HandlerList;
import org.bukkit.plugin.java.JavaPlugin;
import org.jetbrains.annotations.Nullable;

import su.nexmedia.engine.commands.api.MainCommand;
import su.nexmedia.engine.manager.editor.EditorHandler;
import su.nexmedia.engine.manager.editor.EditorManager;

public abstract class NexPlugin<P extends NexPlugin<P>> extends JavaPlugin {

    private MainCommand<P> mainCommand;

    @Override
    public final void onEnable() {
        this.getDataFolder().mkdirs();
        EditorManager.setup(this);
        this.enable();
    }

    @Override
    public final void onDisable() {
        this.disable();
        HandlerList.unregisterAll(this);
        this.getServer().getScheduler().cancelTasks(this);
    }

    public abstract void enable();

    public abstract void disable();

    public void info(String msg) { Console.print("[" + this.getName() + "] " + msg); }


    public void error(String msg) { Console.print("[" + this.getName() + "] ERROR: " + msg); }

    @Nullable
    public EditorHandler<P> getEditorHandler() { return null; }

    public MainCommand<P> getMainCommand() { return this.mainCommand; }

    protected void setupMainCommand(String command) {
        this.mainCommand = new MainCommand<>(command);
        PluginCommand cmd = this.getCommand(command);
        if (cmd == null) {
            this.error("Command '" + command + "' is missing in plugin.yml");
            return;
        }
        cmd.setExecutor(this.mainCommand);
        cmd.setTabCompleter(this.mainCommand);
    }
}
