// Stand-in for Minecraft 1.7.10 / Forge (host of StalkerBetterCore): not the real game code.
package net.minecraft.entity.ai.attributes;

/**
 * An attribute whose value stays between a minimum and a maximum.
 */
public class RangedAttribute implements IAttribute {
    private final String name;
    private final double defaultValue;
    private final double minimum;
    private final double maximum;

    public RangedAttribute(String name, double defaultValue, double minimum, double maximum) {
        if (minimum > maximum || defaultValue < minimum || defaultValue > maximum) {
            throw new IllegalArgumentException("Bad range for attribute " + name);
        }
        this.name = name;
        this.defaultValue = defaultValue;
        this.minimum = minimum;
        this.maximum = maximum;
    }

    @Override
    public String func_111108_a() {
        return name;
    }

    @Override
    public double func_111109_a(double value) {
        return Math.max(minimum, Math.min(maximum, value));
    }

    @Override
    public double func_111110_b() {
        return defaultValue;
    }

    @Override
    public String toString() {
        return name;
    }
}
