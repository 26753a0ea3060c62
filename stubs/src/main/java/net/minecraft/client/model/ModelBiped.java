// Stand-in for Minecraft 1.7.10 / Forge (host of StalkerBetterCore): not the real game code.
package net.minecraft.client.model;

/**
 * The two-legged body of players and zombies: head, body, arms and legs with their pivots
 * (model units, 16 to a block, y down from the neck).
 */
public class ModelBiped {
    public ModelRenderer field_78116_c = part("head", 0.0F, 0.0F);
    public ModelRenderer field_78115_e = part("body", 0.0F, 0.0F);
    public ModelRenderer field_78112_f = part("right arm", -5.0F, 2.0F);
    public ModelRenderer field_78113_g = part("left arm", 5.0F, 2.0F);
    public ModelRenderer field_78123_h = part("right leg", -1.9F, 12.0F);
    public ModelRenderer field_78124_i = part("left leg", 1.9F, 12.0F);

    private static ModelRenderer part(String name, float x, float y) {
        ModelRenderer part = new ModelRenderer(name);
        part.field_78800_c = x;
        part.field_78797_d = y;
        return part;
    }
}
