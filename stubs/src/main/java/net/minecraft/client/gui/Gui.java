// Stand-in for Minecraft 1.7.10 / Forge (host of StalkerBetterCore): not the real game code.
package net.minecraft.client.gui;

import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.standin.FrameLog;

/**
 * Drawing helpers for screens and the overlay.
 */
public class Gui {
    protected float field_73735_i;

    /** A filled rectangle (corners in any order). */
    public static void func_73734_a(int x1, int y1, int x2, int y2, int color) {
        FrameLog.fill(Math.min(x1, x2), Math.min(y1, y2), Math.max(x1, x2), Math.max(y1, y2), color);
    }

    /** A vertical gradient, logged as a fill of its top colour. */
    protected void func_73733_a(int x1, int y1, int x2, int y2, int topColor, int bottomColor) {
        func_73734_a(x1, y1, x2, y2, topColor);
    }

    public void func_73732_a(FontRenderer font, String text, int x, int y, int color) {
        font.func_78261_a(text, x - font.func_78256_a(text) / 2, y, color);
    }

    /** A rectangle of the bound texture. */
    public void func_73729_b(int x, int y, int u, int v, int width, int height) {
        FrameLog.rect(TextureManager.boundTexture(), x, y, width, height);
    }
}
