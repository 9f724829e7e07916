// Stand-in for the host server.
package org.bukkit.craftbukkit.v1_14_R1.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.craftbukkit.v1_14_R1.Console;
import org.bukkit.craftbukkit.v1_14_R1.CraftWorld;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class CraftLivingEntity implements LivingEntity {
    private static int nextId = 1;
    private final int id = nextId++;
    private final UUID uuid = UUID.randomUUID();
    private final EntityType type;
    private final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<>();
    private Location loc;
    private String customName;
    private boolean dead;

    public CraftLivingEntity(EntityType type, Location loc) { this.type = type; this.loc = loc.clone(); }
    public String describe() { return type + " id=" + id; }
    @Override public UUID getUniqueId() { return uuid; }
    @Override public EntityType getType() { return type; }
    @Override public Location getLocation() { return loc.clone(); }
    @Override public World getWorld() { return loc.getWorld(); }
    @Override public boolean teleport(Location to) { loc = to.clone(); return true; }
    @Override public void remove() {
        // The removal line printed below appears only in this stub, and the entity also leaves the
        // world's list at once.
        if (dead) return;
        dead = true;
        ((CraftWorld) getWorld()).removeEntity(this);
        Console.print("entity removed " + describe());
    }
    @Override public boolean isValid() { return !dead; }
    @Override public boolean isDead() { return dead; }
    public String getCustomName() { return customName; }
    @Override public void setCustomName(String name) {
        customName = name;
        // Printing the new name is stub-only output; a real server logs nothing for it.
        if (!dead && type != EntityType.PLAYER) Console.print("entity named " + describe() + " name=\"" + Console.strip(name) + "\"");
    }
    @Override public void setCustomNameVisible(boolean visible) {} // only a client shows it
    @Override public boolean addPotionEffect(PotionEffect e) { effects.put(e.getType(), e); return true; }
    /**
     * Effects here never expire, whereas a real server counts each one down every tick.
     */
    @Override public Collection<PotionEffect> getActivePotionEffects() { return new ArrayList<>(effects.values()); }
}
