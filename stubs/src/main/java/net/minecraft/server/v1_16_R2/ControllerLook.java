// Stand-in: server internals of v1_16_R2.
package net.minecraft.server.v1_16_R2;

/** Head turning is not simulated. */
public class ControllerLook {

    public void a(Entity entity, float maxYaw, float maxPitch) { }
}
