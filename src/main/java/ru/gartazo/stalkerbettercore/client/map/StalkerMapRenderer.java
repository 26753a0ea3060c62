/*
 * Draws a level map in two forms: a full panel whose center and zoom come from a StalkerMapView,
 * and a square minimap that follows the player and is rotated by an angle interpolated from the
 * player. Both forms work the same way. They turn a center and a pixels-per-block scale into the
 * visible world rectangle, then into a range of region indices. They draw each present region's
 * texture cut to the viewport, then overlay region grid lines and a player arrow. The panel clips
 * each tile and line itself, while the minimap uses a fixed tile size, rotates about the square's
 * center and clips with an OpenGL scissor box. The arrow helpers turn texturing off and back on
 * and reset the color to white, so textured drawing that follows is not tinted.
 */
package ru.gartazo.stalkerbettercore.client.map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.MathHelper;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.opengl.GL11;

public final class StalkerMapRenderer {
    /**
     * Colors are ARGB ints with the top byte as alpha; the axis line at region index 0 is more
     * opaque (0x55) than ordinary grid lines (0x33).
     */
    private static final int TILE_GRID_COLOR = 0x33262A26;
    private static final int AXIS_GRID_COLOR = 0x553A4038;
    /**
     * Fixed on-screen size of one region tile on the minimap, independent of the panel's zoom.
     */
    private static final int MINIMAP_TILE_PIXELS = 256;
    private static final int PLAYER_MARKER_COLOR = 0xFFE9E3C7;
    private static final int PLAYER_MARKER_SHADOW = 0xCC000000;

    /**
     * Only static methods are used, so the constructor is private and never called.
     */
    private StalkerMapRenderer() {
    }

    /**
     * Layers are drawn in a fixed order so later ones land on top: background, region tiles, grid
     * lines, player arrow, then a one-pixel frame. A null client or view, or a non-positive width
     * or height, returns before anything is drawn.
     */
    public static void draw(Minecraft client, StalkerMapView view, int x, int y, int width, int height) {
        if (client == null || view == null || width <= 0 || height <= 0) {
            return;
        }

        Gui.func_73734_a(x, y, x + width, y + height, 0xF0060807);
        drawTiles(client, view, x, y, width, height);
        drawGrid(view, x, y, width, height);
        drawPlayer(client, view, x, y, width, height);

        // The frame is four one-pixel strips along the edges, lighter on top and left and darker
        // on bottom and right.
        Gui.func_73734_a(x, y, x + width, y + 1, 0xAA5B5A46);
        Gui.func_73734_a(x, y + height - 1, x + width, y + height, 0xAA10120F);
        Gui.func_73734_a(x, y, x + 1, y + height, 0xAA5B5A46);
        Gui.func_73734_a(x + width - 1, y, x + width, y + height, 0xAA10120F);
    }

    /**
     * Side length and position are in scaled GUI units; scaledHeight and scaleFactor are needed
     * only to convert to window pixels for the scissor box. Nothing is drawn without a client,
     * player and level, or with a non-positive size or scale factor.
     */
    public static void drawMinimap(
        Minecraft client,
        StalkerMapLevel level,
        int x,
        int y,
        int size,
        int scaledHeight,
        int scaleFactor,
        float partialTicks
    ) {
        EntityPlayer player = client == null ? null : client.field_71439_g;
        if (client == null || player == null || level == null || size <= 0 || scaleFactor <= 0) {
            return;
        }

        // Each value is interpolated between the previous and current field by partialTicks, so
        // values 10 and 12 at partialTicks 0.5 give 11, keeping the minimap smooth between ticks.
        double playerX = player.field_70169_q + (player.field_70165_t - player.field_70169_q) * partialTicks;
        double playerZ = player.field_70166_s + (player.field_70161_v - player.field_70166_s) * partialTicks;
        float playerYaw = player.field_70126_B + (player.field_70177_z - player.field_70126_B) * partialTicks;
        int centerX = x + size / 2;
        int centerY = y + size / 2;
        // Oversized so the rotated map still covers the square's corners
        int rotatedDrawSize = (int) Math.ceil(size * 1.55);
        // Covering every corner at any angle needs at least sqrt(2), about 1.414, times the side;
        // with size 100 the drawn area is 155 pixels, and drawX and drawY center that larger area
        // on the square.
        int drawX = centerX - rotatedDrawSize / 2;
        int drawY = centerY - rotatedDrawSize / 2;

        Gui.func_73734_a(x, y, x + size, y + size, 0xF0060807);
        // The scissor state is pushed so the pop at the end restores the caller's scissor test and
        // box. glScissor takes window pixels with the origin at the bottom-left, so the top edge
        // is flipped to scaledHeight - y - size and everything is multiplied by scaleFactor;
        // scaledHeight 240, y 10, size 64 and factor 2 give a box starting at row 332.
        GL11.glPushAttrib(GL11.GL_SCISSOR_BIT);
        GL11.glEnable(GL11.GL_SCISSOR_TEST);
        GL11.glScissor(x * scaleFactor, (scaledHeight - y - size) * scaleFactor, size * scaleFactor, size * scaleFactor);
        GL11.glPushMatrix();
        // Translating to the center, rotating and translating back makes the square's center the
        // pivot instead of the screen origin; the angle is 180 minus the interpolated yaw, in
        // degrees about the screen's z axis.
        GL11.glTranslatef(centerX, centerY, 0.0f);
        GL11.glRotatef(180.0f - playerYaw, 0.0f, 0.0f, 1.0f);
        GL11.glTranslatef(-centerX, -centerY, 0.0f);
        // Tiles and grid are drawn inside the rotation so they turn together, while the arrow
        // comes after the pop and stays upright at the center.
        drawTilesCentered(client, level, playerX, playerZ, drawX, drawY, rotatedDrawSize, rotatedDrawSize, MINIMAP_TILE_PIXELS);
        drawGridCentered(level, playerX, playerZ, drawX, drawY, rotatedDrawSize, rotatedDrawSize, MINIMAP_TILE_PIXELS);
        GL11.glPopMatrix();
        GL11.glDisable(GL11.GL_SCISSOR_TEST);
        GL11.glPopAttrib();
        drawStaticPlayerArrow(centerX, centerY);
    }

    /**
     * Draws every present region tile that overlaps the panel, each cut to the panel rectangle by
     * drawTextureClipped so nothing spills past the frame.
     */
    private static void drawTiles(Minecraft client, StalkerMapView view, int x, int y, int width, int height) {
        StalkerMapLevel level = view.getLevel();
        float scale = view.getPixelScale();
        float tilePixels = view.getTilePixels();
        // The visible world rectangle is the center plus or minus half the viewport in blocks; a
        // 320-pixel width at 0.25 pixels per block reaches 640 blocks each side.
        double leftWorld = view.getCenterX() - width / (2.0 * scale);
        double topWorld = view.getCenterZ() - height / (2.0 * scale);
        double rightWorld = view.getCenterX() + width / (2.0 * scale);
        double bottomWorld = view.getCenterZ() + height / (2.0 * scale);

        // The range is widened by one region on each side to catch partly visible tiles, then
        // clamped to the level's region bounds so no index outside the level is visited.
        int minRegionX = Math.max(level.getMinRegionX(), floorRegion(leftWorld) - 1);
        int minRegionZ = Math.max(level.getMinRegionZ(), floorRegion(topWorld) - 1);
        int maxRegionX = Math.min(level.getMaxRegionX(), floorRegion(rightWorld) + 1);
        int maxRegionZ = Math.min(level.getMaxRegionZ(), floorRegion(bottomWorld) + 1);

        // Source-alpha blending lets transparent texels show the dark background, and the opaque
        // white color keeps an earlier color from tinting the texture.
        GL11.glDisable(GL11.GL_LIGHTING);
        GL11.glEnable(GL11.GL_BLEND);
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
        GL11.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);

        for (int regionZ = minRegionZ; regionZ <= maxRegionZ; regionZ++) {
            for (int regionX = minRegionX; regionX <= maxRegionX; regionX++) {
                // Missing regions are skipped and leave the background visible.
                if (!level.hasRegion(regionX, regionZ)) {
                    continue;
                }
                // A tile's top-left corner is its region index times the region size in blocks,
                // mapped through the view's current center and scale.
                float drawX = view.worldToScreenX(regionX * StalkerMapLevel.REGION_BLOCK_SIZE, x, width);
                float drawY = view.worldToScreenZ(regionZ * StalkerMapLevel.REGION_BLOCK_SIZE, y, height);
                drawTextureClipped(client, level.getRegionTexture(regionX, regionZ), drawX, drawY, tilePixels, tilePixels, x, y, width, height);
            }
        }
    }

    /**
     * Same tile pass as drawTiles, but with the center given directly and the scale computed as
     * tilePixels over the region size, so one region always spans tilePixels on screen. The clip
     * rectangle is the enlarged rotated area; the scissor box in drawMinimap trims the rest.
     */
    private static void drawTilesCentered(Minecraft client, StalkerMapLevel level, double centerX, double centerZ, int x, int y, int width, int height, float tilePixels) {
        float scale = tilePixels / StalkerMapLevel.REGION_BLOCK_SIZE;
        double leftWorld = centerX - width / (2.0 * scale);
        double topWorld = centerZ - height / (2.0 * scale);
        double rightWorld = centerX + width / (2.0 * scale);
        double bottomWorld = centerZ + height / (2.0 * scale);
        int minRegionX = Math.max(level.getMinRegionX(), floorRegion(leftWorld) - 1);
        int minRegionZ = Math.max(level.getMinRegionZ(), floorRegion(topWorld) - 1);
        int maxRegionX = Math.min(level.getMaxRegionX(), floorRegion(rightWorld) + 1);
        int maxRegionZ = Math.min(level.getMaxRegionZ(), floorRegion(bottomWorld) + 1);

        GL11.glDisable(GL11.GL_LIGHTING);
        GL11.glEnable(GL11.GL_BLEND);
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
        GL11.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);

        for (int regionZ = minRegionZ; regionZ <= maxRegionZ; regionZ++) {
            for (int regionX = minRegionX; regionX <= maxRegionX; regionX++) {
                if (!level.hasRegion(regionX, regionZ)) {
                    continue;
                }
                float drawX = worldToScreenX(regionX * StalkerMapLevel.REGION_BLOCK_SIZE, centerX, x, width, scale);
                float drawY = worldToScreenZ(regionZ * StalkerMapLevel.REGION_BLOCK_SIZE, centerZ, y, height, scale);
                drawTextureClipped(client, level.getRegionTexture(regionX, regionZ), drawX, drawY, tilePixels, tilePixels, x, y, width, height);
            }
        }
    }

    /**
     * Draws one vertical and one horizontal line per region boundary. Unlike the tile range, the
     * low end is not widened and the high end may reach one past the last region, because N
     * regions have N + 1 boundaries and the far edge of the last one needs its own line.
     */
    private static void drawGrid(StalkerMapView view, int x, int y, int width, int height) {
        StalkerMapLevel level = view.getLevel();
        float scale = view.getPixelScale();
        double leftWorld = view.getCenterX() - width / (2.0 * scale);
        double topWorld = view.getCenterZ() - height / (2.0 * scale);
        double rightWorld = view.getCenterX() + width / (2.0 * scale);
        double bottomWorld = view.getCenterZ() + height / (2.0 * scale);

        int minRegionX = Math.max(level.getMinRegionX(), floorRegion(leftWorld));
        int minRegionZ = Math.max(level.getMinRegionZ(), floorRegion(topWorld));
        int maxRegionX = Math.min(level.getMaxRegionX() + 1, floorRegion(rightWorld) + 1);
        int maxRegionZ = Math.min(level.getMaxRegionZ() + 1, floorRegion(bottomWorld) + 1);

        for (int regionX = minRegionX; regionX <= maxRegionX; regionX++) {
            int drawX = Math.round(view.worldToScreenX(regionX * StalkerMapLevel.REGION_BLOCK_SIZE, x, width));
            // Lines that round to a position outside the panel are skipped, since only tiles are
            // clipped.
            if (drawX < x || drawX >= x + width) {
                continue;
            }
            // Index 0 is the boundary at world coordinate 0 and gets the stronger axis color.
            int color = regionX == 0 ? AXIS_GRID_COLOR : TILE_GRID_COLOR;
            Gui.func_73734_a(drawX, y, drawX + 1, y + height, color);
        }

        for (int regionZ = minRegionZ; regionZ <= maxRegionZ; regionZ++) {
            int drawY = Math.round(view.worldToScreenZ(regionZ * StalkerMapLevel.REGION_BLOCK_SIZE, y, height));
            if (drawY < y || drawY >= y + height) {
                continue;
            }
            int color = regionZ == 0 ? AXIS_GRID_COLOR : TILE_GRID_COLOR;
            Gui.func_73734_a(x, drawY, x + width, drawY + 1, color);
        }
    }

    /**
     * Minimap grid with an explicit center and scale; lines are not checked against the area,
     * because the scissor box set in drawMinimap clips them.
     */
    private static void drawGridCentered(StalkerMapLevel level, double centerX, double centerZ, int x, int y, int width, int height, float tilePixels) {
        float scale = tilePixels / StalkerMapLevel.REGION_BLOCK_SIZE;
        double leftWorld = centerX - width / (2.0 * scale);
        double topWorld = centerZ - height / (2.0 * scale);
        double rightWorld = centerX + width / (2.0 * scale);
        double bottomWorld = centerZ + height / (2.0 * scale);
        int minRegionX = Math.max(level.getMinRegionX(), floorRegion(leftWorld));
        int minRegionZ = Math.max(level.getMinRegionZ(), floorRegion(topWorld));
        int maxRegionX = Math.min(level.getMaxRegionX() + 1, floorRegion(rightWorld) + 1);
        int maxRegionZ = Math.min(level.getMaxRegionZ() + 1, floorRegion(bottomWorld) + 1);
        for (int regionX = minRegionX; regionX <= maxRegionX; regionX++) {
            int drawX = Math.round(worldToScreenX(regionX * StalkerMapLevel.REGION_BLOCK_SIZE, centerX, x, width, scale));
            Gui.func_73734_a(drawX, y, drawX + 1, y + height, regionX == 0 ? AXIS_GRID_COLOR : TILE_GRID_COLOR);
        }
        for (int regionZ = minRegionZ; regionZ <= maxRegionZ; regionZ++) {
            int drawY = Math.round(worldToScreenZ(regionZ * StalkerMapLevel.REGION_BLOCK_SIZE, centerZ, y, height, scale));
            Gui.func_73734_a(x, drawY, x + width, drawY + 1, regionZ == 0 ? AXIS_GRID_COLOR : TILE_GRID_COLOR);
        }
    }

    /**
     * The arrow uses the player's current, not interpolated, position; without a player nothing is
     * drawn.
     */
    private static void drawPlayer(Minecraft client, StalkerMapView view, int x, int y, int width, int height) {
        EntityPlayer player = client.field_71439_g;
        if (player == null) {
            return;
        }

        float markerX = view.worldToScreenX(player.field_70165_t, x, width);
        float markerY = view.worldToScreenZ(player.field_70161_v, y, height);
        // An 8-pixel margin keeps the arrow drawn while its center is just past an edge, so a
        // partly visible arrow still shows; farther out it is skipped.
        if (markerX < x - 8 || markerX > x + width + 8 || markerY < y - 8 || markerY > y + height + 8) {
            return;
        }

        float yaw = MathHelper.func_76142_g(player.field_70177_z);
        drawRotatedPlayerArrow(markerX, markerY, yaw);
    }

    /**
     * Upright minimap arrow at (x, y): shadow and fill are each two triangles split along the
     * vertical center line, leaving a notch at the base. The larger dark shadow (tip 9 up, wings 6
     * out) is drawn first and the smaller light fill (tip 7, wings 4) on top, leaving a dark rim
     * of about two pixels.
     */
    private static void drawStaticPlayerArrow(int x, int y) {
        // Texturing is off because the triangles use only vertex colors; it is turned back on and
        // the color reset to white at the end so later textured drawing is not tinted.
        GL11.glDisable(GL11.GL_TEXTURE_2D);
        GL11.glEnable(GL11.GL_BLEND);
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
        drawTriangle(x, y - 9, x - 6, y + 6, x, y + 3, PLAYER_MARKER_SHADOW);
        drawTriangle(x, y - 9, x, y + 3, x + 6, y + 6, PLAYER_MARKER_SHADOW);
        drawTriangle(x, y - 7, x - 4, y + 4, x, y + 2, PLAYER_MARKER_COLOR);
        drawTriangle(x, y - 7, x, y + 2, x + 4, y + 4, PLAYER_MARKER_COLOR);
        GL11.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
        GL11.glEnable(GL11.GL_TEXTURE_2D);
    }

    /**
     * Panel arrow: two rings around the point plus the same two-layer arrow, built around the
     * origin with its tip at positive y and rotated by yaw degrees about the marker, so at yaw 0
     * it points down the screen.
     */
    private static void drawRotatedPlayerArrow(float x, float y, float yaw) {
        GL11.glDisable(GL11.GL_TEXTURE_2D);
        GL11.glEnable(GL11.GL_BLEND);
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);

        // The dark ring is wider and larger and is drawn first, so the light ring sits inside it.
        drawCircle(x, y, 5.5f, PLAYER_MARKER_SHADOW, 2.0f);
        drawCircle(x, y, 4.5f, PLAYER_MARKER_COLOR, 1.0f);

        GL11.glPushMatrix();
        GL11.glTranslatef(x, y, 0.0f);
        GL11.glRotatef(yaw, 0.0f, 0.0f, 1.0f);
        drawTriangle(0.0f, 9.0f, -6.0f, -5.0f, 0.0f, -2.0f, PLAYER_MARKER_SHADOW);
        drawTriangle(0.0f, 9.0f, 0.0f, -2.0f, 6.0f, -5.0f, PLAYER_MARKER_SHADOW);
        drawTriangle(0.0f, 7.0f, -4.0f, -3.0f, 0.0f, -1.0f, PLAYER_MARKER_COLOR);
        drawTriangle(0.0f, 7.0f, 0.0f, -1.0f, 4.0f, -3.0f, PLAYER_MARKER_COLOR);
        GL11.glPopMatrix();

        // Line width is global GL state changed by drawCircle, so it is put back to 1 here.
        GL11.glLineWidth(1.0f);
        GL11.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
        GL11.glEnable(GL11.GL_TEXTURE_2D);
    }

    /**
     * Unpacks ARGB with the top byte as alpha, so 0xCC000000 is black at alpha 0.8. The outline
     * has 20 points, one every 18 degrees, joined into a closed loop.
     */
    private static void drawCircle(float x, float y, float radius, int color, float lineWidth) {
        float alpha = ((color >> 24) & 0xFF) / 255.0f;
        float red = ((color >> 16) & 0xFF) / 255.0f;
        float green = ((color >> 8) & 0xFF) / 255.0f;
        float blue = (color & 0xFF) / 255.0f;
        GL11.glLineWidth(lineWidth);
        GL11.glColor4f(red, green, blue, alpha);
        GL11.glBegin(GL11.GL_LINE_LOOP);
        for (int i = 0; i < 20; i++) {
            double angle = Math.PI * 2.0 * i / 20.0;
            GL11.glVertex2f((float) (x + Math.cos(angle) * radius), (float) (y + Math.sin(angle) * radius));
        }
        GL11.glEnd();
    }

    /**
     * Unpacks the color the same way as drawCircle and draws one filled triangle in it.
     */
    private static void drawTriangle(float x0, float y0, float x1, float y1, float x2, float y2, int color) {
        float alpha = ((color >> 24) & 0xFF) / 255.0f;
        float red = ((color >> 16) & 0xFF) / 255.0f;
        float green = ((color >> 8) & 0xFF) / 255.0f;
        float blue = (color & 0xFF) / 255.0f;
        GL11.glColor4f(red, green, blue, alpha);
        GL11.glBegin(GL11.GL_TRIANGLES);
        GL11.glVertex2f(x0, y0);
        GL11.glVertex2f(x1, y1);
        GL11.glVertex2f(x2, y2);
        GL11.glEnd();
    }

    /**
     * Draws only the part of a textured rectangle inside the clip rectangle, shrinking both the
     * quad and its texture coordinates so the visible part keeps its place in the image. Without
     * any overlap nothing is bound or drawn.
     */
    private static void drawTextureClipped(
        Minecraft client,
        ResourceLocation texture,
        float x,
        float y,
        float width,
        float height,
        int clipX,
        int clipY,
        int clipWidth,
        int clipHeight
    ) {
        float drawX0 = Math.max(x, clipX);
        float drawY0 = Math.max(y, clipY);
        float drawX1 = Math.min(x + width, clipX + clipWidth);
        float drawY1 = Math.min(y + height, clipY + clipHeight);
        if (drawX1 <= drawX0 || drawY1 <= drawY0) {
            return;
        }

        // Texture coordinates are the clipped edges' fractions of the full tile: a tile at x -20
        // with width 64 clipped at 0 draws from 0 to 44, with u0 = 20 / 64 = 0.3125 and u1 = 1.
        float u0 = (drawX0 - x) / width;
        float v0 = (drawY0 - y) / height;
        float u1 = (drawX1 - x) / width;
        float v1 = (drawY1 - y) / height;

        client.func_110434_K().func_110577_a(texture);
        // Linear filtering is set on the bound texture on every call, smoothing tiles drawn larger
        // or smaller than their texture.
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_LINEAR);
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, GL11.GL_LINEAR);
        drawTexturedQuad(drawX0, drawY0, drawX1 - drawX0, drawY1 - drawY0, u0, v0, u1, v1);
    }

    /**
     * One quad with vertices in order bottom-left, bottom-right, top-right, top-left, with v1 on
     * the bottom edge and v0 on the top.
     */
    private static void drawTexturedQuad(float x, float y, float width, float height, float u0, float v0, float u1, float v1) {
        Tessellator tessellator = Tessellator.field_78398_a;
        tessellator.func_78382_b();
        tessellator.func_78374_a(x,       y + height, 0.0D, u0, v1);
        tessellator.func_78374_a(x + width, y + height, 0.0D, u1, v1);
        tessellator.func_78374_a(x + width, y,         0.0D, u1, v0);
        tessellator.func_78374_a(x,        y,          0.0D, u0, v0);
        tessellator.func_78381_a();
    }

    /**
     * Math.floor keeps negative coordinates in the right region: block -1 maps to region -1, where
     * plain integer division would give 0.
     */
    private static int floorRegion(double blockCoord) {
        return (int) Math.floor(blockCoord / StalkerMapLevel.REGION_BLOCK_SIZE);
    }

    /**
     * Same mapping as StalkerMapView.worldToScreenX, but with center and scale passed in, for the
     * minimap, which has no view.
     */
    private static float worldToScreenX(double worldX, double centerX, int viewportX, int viewportWidth, float pixelScale) {
        return (float) (viewportX + viewportWidth / 2.0 + (worldX - centerX) * pixelScale);
    }

    private static float worldToScreenZ(double worldZ, double centerZ, int viewportY, int viewportHeight, float pixelScale) {
        return (float) (viewportY + viewportHeight / 2.0 + (worldZ - centerZ) * pixelScale);
    }
}
