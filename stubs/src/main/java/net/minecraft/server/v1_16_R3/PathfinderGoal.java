// Stand-in: server internals of v1_16_R3.
package net.minecraft.server.v1_16_R3;

import java.util.EnumSet;

/** A goal the server ticks: a() to start, then c(), e() each tick while b(), d() at the end. */
public abstract class PathfinderGoal {

    public abstract boolean a();

    public boolean b() { return this.a(); }
    public void c() { }
    public void d() { }
    public void e() { }

    /** The controls this goal claims. */
    public void a(EnumSet<Type> types) { }

    public enum Type {
        MOVE, LOOK, JUMP, TARGET
    }
}
