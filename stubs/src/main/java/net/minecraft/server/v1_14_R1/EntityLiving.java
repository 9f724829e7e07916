// Stand-in: server internals of v1_14_R1.
package net.minecraft.server.v1_14_R1;

import java.util.EnumMap;
import java.util.Map;

public abstract class EntityLiving extends Entity {

    private final Map<GenericAttributes, AttributeInstance> attributes = new EnumMap<>(GenericAttributes.class);
    private float health = 20F;
    public boolean isSwinging;

    protected EntityLiving(EntityTypes<?> t, World w) { super(t, w); }
    public float getHealth() { return this.health; }

    /** Lowers the health; the entity is dead at 0. */
    public boolean damageEntity(DamageSource source, float amount) {
        // Ignores source, armour and damage cooldown, which the server applies.
        if (this.dead) return false;
        this.health = Math.max(0F, this.health - amount);
        this.dead = this.health <= 0F;
        return true;
    }
    public AttributeInstance getAttributeInstance(GenericAttributes attribute) { return this.attributes.computeIfAbsent(attribute, AttributeInstance::new); }

    /** An empty slot holds the empty stack, never null. */
    public ItemStack getEquipment(EnumItemSlot slot) { return ItemStack.a; }

    /** Swings the hand. */
    public void a(EnumHand hand) { this.isSwinging = true; }
}
