// Stand-in for the host server's API.
package org.bukkit.entity;

public interface ArmorStand extends LivingEntity {
    void setVisible(boolean visible);
    void setGravity(boolean gravity);
    void setMarker(boolean marker);
    void setSmall(boolean small);
}
