// Stand-in: server internals of v1_14_R1.
package net.minecraft.server.v1_14_R1;

import org.bukkit.entity.Player;

public class EntityPlayer {

    public PlayerConnection playerConnection;

    /**
     * The server builds this from the server, world and profile, not from a Bukkit player.
     */
    public EntityPlayer(Player player) { this.playerConnection = new PlayerConnection(player.getName()); }
}
