// Stand-in: server internals of v1_14_R1.
package net.minecraft.server.v1_14_R1;

public class BlockPosition {

    final int x, y, z;

    public BlockPosition(double x, double y, double z) { this.x = (int) Math.floor(x); this.y = (int) Math.floor(y); this.z = (int) Math.floor(z); }
}
