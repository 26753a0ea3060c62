// Stand-in for Minecraft 1.7.10 / Forge (host of StalkerBetterCore): not the real game code.
package net.minecraft.entity.ai.attributes;

import java.util.UUID;

/**
 * One entity's value of an attribute: a base value and the modifiers applied to it.
 */
public interface IAttributeInstance {
    /** getAttribute */
    IAttribute func_111123_a();

    /** getBaseValue */
    double func_111125_b();

    /** setBaseValue */
    void func_111128_a(double value);

    /** getModifier: the applied modifier with this UUID, or null */
    AttributeModifier func_111127_a(UUID id);

    /** applyModifier: fails if a modifier with the same UUID is already applied */
    void func_111121_a(AttributeModifier modifier);

    /** removeModifier */
    void func_111124_b(AttributeModifier modifier);

    /** getAttributeValue: base, plus operation 0 amounts, plus base * operation 1 amounts, times (1 + each operation 2 amount) */
    double func_111126_e();
}
