// Stand-in for the host server's API.
package org.bukkit.potion;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Java-serializable here; Bukkit's PotionEffectType is not Serializable.
 */
public final class PotionEffectType implements Serializable {
    private static final long serialVersionUID = 1L;
    private static final Map<String, PotionEffectType> byName = new LinkedHashMap<>();
    public static final PotionEffectType SPEED = t("SPEED"), SLOW = t("SLOW"),
        FAST_DIGGING = t("FAST_DIGGING"), INCREASE_DAMAGE = t("INCREASE_DAMAGE"),
        HEAL = t("HEAL"), JUMP = t("JUMP"), REGENERATION = t("REGENERATION"),
        DAMAGE_RESISTANCE = t("DAMAGE_RESISTANCE"), FIRE_RESISTANCE = t("FIRE_RESISTANCE"),
        WATER_BREATHING = t("WATER_BREATHING"), INVISIBILITY = t("INVISIBILITY"),
        NIGHT_VISION = t("NIGHT_VISION"), ABSORPTION = t("ABSORPTION"),
        GLOWING = t("GLOWING"), HEALTH_BOOST = t("HEALTH_BOOST"),
        SATURATION = t("SATURATION"), LUCK = t("LUCK");
    private final String name;

    private PotionEffectType(String name) { this.name = name; }
    private static PotionEffectType t(String name) { PotionEffectType t = new PotionEffectType(name); byName.put(name, t); return t; }
    public String getName() { return name; }
    /**
     * A null name gives null here, where Bukkit's getByName throws.
     */
    public static PotionEffectType getByName(String name) { return name == null ? null : byName.get(name.toUpperCase()); }
    public static PotionEffectType[] values() { return byName.values().toArray(new PotionEffectType[0]); }
    private Object readResolve() { return byName.get(name); }
    @Override public String toString() { return "PotionEffectType[" + name + "]"; }
}
