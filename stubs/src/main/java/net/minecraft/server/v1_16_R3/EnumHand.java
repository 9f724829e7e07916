// Stand-in: server internals of v1_16_R3.
package net.minecraft.server.v1_16_R3;

public enum EnumHand {
    /**
     * Only MAIN_HAND exists here; the server enum also has OFF_HAND.
     */
    MAIN_HAND
}
