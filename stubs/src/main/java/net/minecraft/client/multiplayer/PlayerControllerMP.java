// Stand-in for Minecraft 1.7.10 / Forge (host of StalkerBetterCore): not the real game code.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;

/**
 * The client's side of the player's game mode: creative or not, and how far the player reaches.
 */
public class PlayerControllerMP {
    private static final float REACH = 5.0F;

    private final Minecraft mc;

    public PlayerControllerMP(Minecraft mc) {
        this.mc = mc;
    }

    public boolean func_78758_h() {
        return mc.field_71439_g != null
                && mc.field_71439_g.field_71075_bZ != null
                && mc.field_71439_g.field_71075_bZ.field_75098_d;
    }

    public float func_78757_d() {
        return func_78758_h() ? REACH : 4.5F;
    }

    public boolean func_78749_i() {
        return func_78758_h();
    }
}
