// Stand-in: server internals of v1_14_R1.
package net.minecraft.server.v1_14_R1;

public class PacketPlayOutEntityMetadata implements Packet<PlayerConnection> {

    private final String text;

    /**
     * all is ignored here, while the server's packet uses it to choose between every watched value
     * and only the changed ones.
     */
    public PacketPlayOutEntityMetadata(int id, DataWatcher watcher, boolean all) { this.text = "metadata #" + id + " " + watcher; }

    @Override
    public String toString() { return this.text; }
}
