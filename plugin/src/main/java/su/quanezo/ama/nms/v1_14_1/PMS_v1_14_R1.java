/*
 * Implements PMS on the 1.14 R1 server internals. Each add builds an entity object, positions it
 * and sends spawn and metadata packets to one player's connection, then returns the entity's id.
 * visualEntityRemove sends a destroy packet for that id to the same player, so the caller has to
 * keep the id to take the marker away.
 */
package su.quanezo.ama.nms.v1_14_1;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_14_R1.CraftWorld;
import org.bukkit.craftbukkit.v1_14_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

import net.minecraft.server.v1_14_R1.ChatComponentText;
import net.minecraft.server.v1_14_R1.EntityArmorStand;
import net.minecraft.server.v1_14_R1.EntityLiving;
import net.minecraft.server.v1_14_R1.EntityShulker;
import net.minecraft.server.v1_14_R1.EntityTypes;
import net.minecraft.server.v1_14_R1.PacketPlayOutEntityDestroy;
import net.minecraft.server.v1_14_R1.PacketPlayOutEntityMetadata;
import net.minecraft.server.v1_14_R1.PacketPlayOutSpawnEntityLiving;
import net.minecraft.server.v1_14_R1.PlayerConnection;
import su.nexmedia.engine.utils.StringUT;
import su.quanezo.ama.nms.PMS;

/**
 * Markers are never added to the world: they exist only as packets sent to one player.
 */
public class PMS_v1_14_R1 implements PMS {

    @Override
    public int visualEntityAdd(@NotNull Player p, @NotNull String name, @NotNull Location loc) {
        // An invisible armour stand shows nothing but its name.
        EntityArmorStand stand = new EntityArmorStand(EntityTypes.ARMOR_STAND, ((CraftWorld) p.getWorld()).getHandle());
        stand.setCustomName(new ChatComponentText(StringUT.color(name)));
        stand.setCustomNameVisible(true);
        stand.setInvisible(true);
        return this.show(p, stand, loc);
    }

    @Override
    public void visualEntityRemove(@NotNull Player p, int id) {
        this.connection(p).sendPacket(new PacketPlayOutEntityDestroy(id));
    }

    @Override
    public int visualGlowBlockAdd(@NotNull Player p, @NotNull Location loc) {
        // A shulker fills one block, so its glowing outline marks the block.
        EntityShulker shulker = new EntityShulker(EntityTypes.SHULKER, ((CraftWorld) p.getWorld()).getHandle());
        shulker.setInvisible(true);
        shulker.setFlag(6, true);
        return this.show(p, shulker, loc);
    }

    private int show(@NotNull Player p, @NotNull EntityLiving entity, @NotNull Location loc) {
        // The position is set before the packets are built, because the spawn packet carries it.
        entity.setLocation(loc.getX(), loc.getY(), loc.getZ(), loc.getYaw(), loc.getPitch());
        PlayerConnection connection = this.connection(p);
        connection.sendPacket(new PacketPlayOutSpawnEntityLiving(entity));
        // Sent after the spawn so the client already knows the entity when its name, invisibility
        // and flags arrive.
        connection.sendPacket(new PacketPlayOutEntityMetadata(entity.getId(), entity.getDataWatcher(), true));
        return entity.getId();
    }

    @NotNull
    private PlayerConnection connection(@NotNull Player p) {
        // Casts to CraftPlayer, so p must be the server's own Player implementation.
        return ((CraftPlayer) p).getHandle().playerConnection;
    }
}
