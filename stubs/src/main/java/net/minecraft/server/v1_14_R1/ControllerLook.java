// Stand-in: server internals of v1_14_R1.
package net.minecraft.server.v1_14_R1;

/** Head turning is not simulated. */
public class ControllerLook {

    public void a(Entity entity, float maxYaw, float maxPitch) { }
}
