// Stand-in: server internals of v1_16_R2.
package net.minecraft.server.v1_16_R2;

public class BlockPosition {

    /**
     * The coordinates are dropped here; the server class floors them and keeps them.
     */
    public BlockPosition(double x, double y, double z) { }
}
