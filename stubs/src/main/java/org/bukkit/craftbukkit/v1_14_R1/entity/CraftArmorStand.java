// Stand-in for the host server.
package org.bukkit.craftbukkit.v1_14_R1.entity;

import org.bukkit.Location;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.EntityType;

public class CraftArmorStand extends CraftLivingEntity implements ArmorStand {
    public CraftArmorStand(Location loc) { super(EntityType.ARMOR_STAND, loc); }
    // Looks only matter to a client; the stand-in has none.
    @Override public void setVisible(boolean visible) {}
    /**
     * Ignored here, unlike a real server, where an armor stand with gravity falls.
     */
    @Override public void setGravity(boolean gravity) {}
    @Override public void setMarker(boolean marker) {}
    @Override public void setSmall(boolean small) {}
}
