// Stand-in: server internals of v1_14_R1.
package net.minecraft.server.v1_14_R1;

public class PacketPlayOutSpawnEntityLiving implements Packet<PlayerConnection> {

    private final String text;

    public PacketPlayOutSpawnEntityLiving(EntityLiving entity) {
        // Only a printed summary is kept, while the server's packet copies the entity's fields.
        this.text = "spawn " + entity.getClass().getSimpleName().substring(6) + " #" + entity.getId()
            + " at " + entity.locX + " " + entity.locY + " " + entity.locZ;
    }

    @Override
    public String toString() { return this.text; }
}
