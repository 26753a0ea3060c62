// Stand-in for Minecraft 1.7.10 / Forge (host of StalkerBetterCore): not the real game code.
package net.minecraft.client.renderer;

/**
 * Lighting for item rendering: the stand-in draws no light.
 */
public class RenderHelper {
    private RenderHelper() {
    }

    public static void func_74520_c() {
    }

    public static void func_74518_a() {
    }
}
