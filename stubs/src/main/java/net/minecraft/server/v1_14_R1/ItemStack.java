// Stand-in: server internals of v1_14_R1.
package net.minecraft.server.v1_14_R1;

public final class ItemStack {

    /** The empty stack. */
    public static final ItemStack a = new ItemStack();
}
