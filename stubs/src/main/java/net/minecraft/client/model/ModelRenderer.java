// Stand-in for Minecraft 1.7.10 / Forge (host of StalkerBetterCore): not the real game code.
package net.minecraft.client.model;

import net.minecraft.standin.FrameLog;

/**
 * One part of a model: its pivot (rotation point), rotation angles in radians, offset and visibility.
 */
public class ModelRenderer {
    public float field_78800_c;
    public float field_78797_d;
    public float field_78798_e;
    public float field_78795_f;
    public float field_78796_g;
    public float field_78808_h;
    public float field_82906_o;
    public float field_82908_p;
    public float field_82907_q;
    public boolean field_78806_j = true;
    public boolean field_78807_k;

    private final String name;

    public ModelRenderer(String name) {
        this.name = name;
    }

    /** Draws the part (when shown) into the frame log. */
    public void func_78785_a(float scale) {
        if (field_78807_k || !field_78806_j) {
            return;
        }
        FrameLog.model(name);
    }
}
