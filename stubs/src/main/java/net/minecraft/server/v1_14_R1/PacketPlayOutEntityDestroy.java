// Stand-in: server internals of v1_14_R1.
package net.minecraft.server.v1_14_R1;

import java.util.Arrays;
import java.util.stream.Collectors;

/**
 * Holds the ids only for printing, while the server's packet also serializes them.
 */
public class PacketPlayOutEntityDestroy implements Packet<PlayerConnection> {

    private final int[] ids;

    public PacketPlayOutEntityDestroy(int... ids) { this.ids = ids; }

    @Override
    public String toString() { return "destroy " + Arrays.stream(this.ids).mapToObj(id -> "#" + id).collect(Collectors.joining(" ")); }
}
