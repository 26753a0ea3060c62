// Stand-in for Minecraft 1.7.10 / Forge (host of StalkerBetterCore): not the real game code.
package net.minecraft.client.renderer;

import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.standin.FrameLog;

/**
 * Collects quad vertices; drawing logs the quads' bounds as a rectangle of the bound texture.
 */
public class Tessellator {
    public static final Tessellator field_78398_a = new Tessellator();

    private boolean drawing;
    private int vertexCount;
    private double minX;
    private double minY;
    private double maxX;
    private double maxY;

    public void func_78382_b() {
        if (drawing) {
            throw new IllegalStateException("Already tesselating!");
        }
        drawing = true;
        vertexCount = 0;
        minX = Double.MAX_VALUE;
        minY = Double.MAX_VALUE;
        maxX = -Double.MAX_VALUE;
        maxY = -Double.MAX_VALUE;
    }

    /**
     * z, u and v are ignored here; the game's Tessellator stores them with each vertex.
     */
    public void func_78374_a(double x, double y, double z, double u, double v) {
        vertexCount++;
        minX = Math.min(minX, x);
        minY = Math.min(minY, y);
        maxX = Math.max(maxX, x);
        maxY = Math.max(maxY, y);
    }

    public int func_78381_a() {
        if (!drawing) {
            throw new IllegalStateException("Not tesselating!");
        }
        drawing = false;
        if (vertexCount > 0) {
            int x = (int) Math.round(minX);
            int y = (int) Math.round(minY);
            // Logs one rectangle spanning every vertex, where the game draws each quad.
            FrameLog.rect(TextureManager.boundTexture(), x, y, (int) Math.round(maxX) - x, (int) Math.round(maxY) - y);
        }
        int drawn = vertexCount;
        vertexCount = 0;
        return drawn;
    }
}
