// Stand-in: server internals of v1_14_R1.
package net.minecraft.server.v1_14_R1;

public class AttributeInstance {

    private double value;

    AttributeInstance(GenericAttributes attribute) { this.value = attribute.base; }
    /**
     * Returns the stored value as is, whereas the server also applies attribute modifiers to the
     * base.
     */
    public double getValue() { return this.value; }
    public void setValue(double value) { this.value = value; }
}
