// Stand-in for the host server's API.
package org.bukkit.potion;

import java.io.Serializable;
import java.util.Objects;

/**
 * Java-serializable here; Bukkit's PotionEffect implements ConfigurationSerializable instead.
 */
public class PotionEffect implements Serializable {
    private static final long serialVersionUID = 1L;
    private final PotionEffectType type;
    private final int duration, amplifier;

    public PotionEffect(PotionEffectType type, int duration, int amplifier) { this.type = type; this.duration = duration; this.amplifier = amplifier; }
    public PotionEffectType getType() { return type; }
    public int getAmplifier() { return amplifier; }
    @Override public boolean equals(Object o) { return o instanceof PotionEffect p && p.type == type && p.duration == duration && p.amplifier == amplifier; }
    @Override public int hashCode() { return Objects.hash(type, duration, amplifier); }
    @Override public String toString() { return type.getName() + ":" + duration + "t-x" + amplifier; }
}
