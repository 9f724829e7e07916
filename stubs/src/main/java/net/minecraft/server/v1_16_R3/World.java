// Stand-in: server internals of v1_16_R3.
package net.minecraft.server.v1_16_R3;

public class World {

    private long time;

    public long getTime() { return this.time; }
    public void doTick() { this.time++; }
}
