// Stand-in: server internals of v1_14_R1.
package net.minecraft.server.v1_14_R1;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.craftbukkit.v1_14_R1.Console;

/** Records each packet sent to the player and prints it. */
public class PlayerConnection {

    public final List<Packet<?>> sent = new ArrayList<>();
    private final String playerName;

    public PlayerConnection(String playerName) { this.playerName = playerName; }

    public void sendPacket(Packet<?> packet) {
        this.sent.add(packet);
        Console.print("packet " + this.playerName + " <- " + packet);
    }
}
