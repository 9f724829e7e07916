// Stand-in: server internals of v1_14_R1.
package net.minecraft.server.v1_14_R1;

/** The attributes with their base values. */
public enum GenericAttributes {
    MOVEMENT_SPEED(0.7), ATTACK_DAMAGE(2.0);

    final double base;

    GenericAttributes(double base) { this.base = base; }
}
