// Stand-in for Minecraft 1.7.10 / Forge (host of StalkerBetterCore): not the real game code.
package net.minecraft.entity.ai.attributes;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * A plain attribute instance: the base value and the modifiers by UUID, the value computed as the game does.
 */
public class ModifiableAttributeInstance implements IAttributeInstance {
    private final IAttribute attribute;
    private double baseValue;
    private final Map<UUID, AttributeModifier> modifiers = new LinkedHashMap<UUID, AttributeModifier>();

    public ModifiableAttributeInstance(IAttribute attribute) {
        this.attribute = attribute;
        this.baseValue = attribute.func_111110_b();
    }

    @Override
    public IAttribute func_111123_a() {
        return attribute;
    }

    @Override
    public double func_111125_b() {
        return baseValue;
    }

    @Override
    public void func_111128_a(double value) {
        this.baseValue = value;
    }

    @Override
    public AttributeModifier func_111127_a(UUID id) {
        return modifiers.get(id);
    }

    @Override
    public void func_111121_a(AttributeModifier modifier) {
        if (modifiers.containsKey(modifier.func_111167_a())) {
            throw new IllegalArgumentException("Modifier is already applied on this attribute!");
        }
        modifiers.put(modifier.func_111167_a(), modifier);
    }

    @Override
    public void func_111124_b(AttributeModifier modifier) {
        modifiers.remove(modifier.func_111167_a());
    }

    /** Host-only: every applied modifier, in the order applied. */
    public Collection<AttributeModifier> modifiers() {
        return new ArrayList<AttributeModifier>(modifiers.values());
    }

    @Override
    public double func_111126_e() {
        // Recomputed on every call, unlike the game's instance, which caches the value, recomputes
        // it only after the base or a modifier changes, and flags its attribute map as changed.
        double value = baseValue;
        for (AttributeModifier modifier : modifiers.values()) {
            if (modifier.func_111169_c() == 0) {
                value += modifier.func_111164_d();
            }
        }
        double result = value;
        for (AttributeModifier modifier : modifiers.values()) {
            if (modifier.func_111169_c() == 1) {
                result += value * modifier.func_111164_d();
            }
        }
        for (AttributeModifier modifier : modifiers.values()) {
            if (modifier.func_111169_c() == 2) {
                result *= 1.0D + modifier.func_111164_d();
            }
        }
        return attribute.func_111109_a(result);
    }
}
