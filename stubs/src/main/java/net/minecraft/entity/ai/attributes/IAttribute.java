// Stand-in for Minecraft 1.7.10 / Forge (host of StalkerBetterCore): not the real game code.
package net.minecraft.entity.ai.attributes;

/**
 * A kind of attribute (max health, movement speed ...): its name, default and allowed range.
 */
public interface IAttribute {
    /** getAttributeUnlocalizedName */
    String func_111108_a();

    /** clampValue */
    double func_111109_a(double value);

    /** getDefaultValue */
    double func_111110_b();
}
