/*
 * Keeps pan and zoom for a full map panel over one level. It holds a target center that input
 * moves at once and a render center that follows it by a fraction on each updateSmoothing call.
 * Drawing and coordinate conversion read the render center once it is set. Panning and zooming
 * change the target, then clamp it so the viewport stays inside the level's block bounds, or sits
 * on the level's middle when the viewport is wider than the level.
 */
package ru.gartazo.stalkerbettercore.client.map;

import net.minecraft.entity.player.EntityPlayer;

public final class StalkerMapView {
    /**
     * Zoom multiplies the 64-pixel base tile, so one region spans about 35 to 208 pixels; each
     * wheel step multiplies or divides zoom by 1.16.
     */
    private static final float MIN_ZOOM = 0.55f;
    private static final float MAX_ZOOM = 3.25f;
    private static final float BASE_TILE_PIXELS = 64.0f;
    private static final float ZOOM_STEP = 1.16f;

    private final StalkerMapLevel level;
    private boolean initialized;
    private double centerX;
    private double centerZ;
    /**
     * Smoothed center that trails centerX and centerZ; it is read only once renderInitialized is
     * set.
     */
    private double renderCenterX;
    private double renderCenterZ;
    private boolean renderInitialized;
    private float zoom = 1.0f;

    public StalkerMapView(StalkerMapLevel level) {
        this.level = level;
    }

    public StalkerMapLevel getLevel() {
        return level;
    }

    /**
     * Centers only on the first call; the extra snap also aligns the render center if
     * updateSmoothing had already set it.
     */
    public void ensureInitialized(EntityPlayer player, int viewportWidth, int viewportHeight) {
        if (!initialized) {
            centerOnPlayer(player, viewportWidth, viewportHeight);
            snapRenderCenter();
            initialized = true;
        }
    }

    public void centerOnPlayer(EntityPlayer player, int viewportWidth, int viewportHeight) {
        if (player != null) {
            centerX = player.field_70165_t;
            centerZ = player.field_70161_v;
        } else {
            // Without a player the view starts at the middle of the level's block bounds.
            centerX = (level.getMinBlockX() + level.getMaxBlockX()) / 2.0;
            centerZ = (level.getMinBlockZ() + level.getMaxBlockZ()) / 2.0;
        }
        clampCenter(viewportWidth, viewportHeight);
        // The snap happens only the first time; afterwards the render center glides to the new
        // target through updateSmoothing.
        if (!renderInitialized) {
            snapRenderCenter();
        }
    }

    public double getCenterX() {
        return renderInitialized ? renderCenterX : centerX;
    }

    public double getCenterZ() {
        return renderInitialized ? renderCenterZ : centerZ;
    }

    public float getZoom() {
        return zoom;
    }

    public float getTilePixels() {
        return BASE_TILE_PIXELS * zoom;
    }

    public float getPixelScale() {
        return getTilePixels() / StalkerMapLevel.REGION_BLOCK_SIZE;
    }

    /**
     * Subtracting makes the world follow the mouse: dragging 40 pixels right at 0.25 pixels per
     * block moves the center 160 blocks left.
     */
    public void panByPixels(double deltaX, double deltaY, int viewportWidth, int viewportHeight) {
        float scale = getPixelScale();
        if (scale <= 0.0f) {
            return;
        }
        centerX -= deltaX / scale;
        centerZ -= deltaY / scale;
        clampCenter(viewportWidth, viewportHeight);
    }

    public void zoomAt(int wheelDelta, int mouseX, int mouseY, int viewportX, int viewportY, int viewportWidth, int viewportHeight) {
        if (wheelDelta == 0) {
            return;
        }

        // The world point under the cursor is measured before zoom changes, with the old scale and
        // the displayed center.
        double worldX = screenToWorldX(mouseX, viewportX, viewportWidth);
        double worldZ = screenToWorldZ(mouseY, viewportY, viewportHeight);

        if (wheelDelta > 0) {
            // Zoom is capped at both ends, so 3.0 * 1.16 = 3.48 becomes 3.25.
            zoom = Math.min(MAX_ZOOM, zoom * ZOOM_STEP);
        } else {
            zoom = Math.max(MIN_ZOOM, zoom / ZOOM_STEP);
        }

        // Keep the world point under the cursor fixed while zooming
        float scale = getPixelScale();
        centerX = worldX - (mouseX - (viewportX + viewportWidth / 2.0)) / scale;
        centerZ = worldZ - (mouseY - (viewportY + viewportHeight / 2.0)) / scale;
        clampCenter(viewportWidth, viewportHeight);
    }

    public void updateSmoothing(float partialTicks) {
        if (!renderInitialized) {
            snapRenderCenter();
            return;
        }

        // Moves the render center 14 to 18 percent of the way to the target per call, depending on
        // partialTicks clamped to 0..1; a 100-block gap at partialTicks 0.5 closes by 16 blocks.
        // Within 0.01 blocks it snaps, so the approach ends exactly.
        double factor = 0.14 + Math.max(0.0, Math.min(1.0, partialTicks)) * 0.04;
        renderCenterX += (centerX - renderCenterX) * factor;
        renderCenterZ += (centerZ - renderCenterZ) * factor;
        if (Math.abs(centerX - renderCenterX) < 0.01) {
            renderCenterX = centerX;
        }
        if (Math.abs(centerZ - renderCenterZ) < 0.01) {
            renderCenterZ = centerZ;
        }
    }

    public float worldToScreenX(double worldX, int viewportX, int viewportWidth) {
        return (float) (viewportX + viewportWidth / 2.0 + (worldX - getCenterX()) * getPixelScale());
    }

    public float worldToScreenZ(double worldZ, int viewportY, int viewportHeight) {
        return (float) (viewportY + viewportHeight / 2.0 + (worldZ - getCenterZ()) * getPixelScale());
    }

    public double screenToWorldX(int screenX, int viewportX, int viewportWidth) {
        return getCenterX() + (screenX - (viewportX + viewportWidth / 2.0)) / getPixelScale();
    }

    public double screenToWorldZ(int screenY, int viewportY, int viewportHeight) {
        return getCenterZ() + (screenY - (viewportY + viewportHeight / 2.0)) / getPixelScale();
    }

    private void clampCenter(int viewportWidth, int viewportHeight) {
        float scale = getPixelScale();
        if (scale <= 0.0f) {
            return;
        }
        double halfWorldWidth = viewportWidth / (2.0 * scale);
        double halfWorldHeight = viewportHeight / (2.0 * scale);
        centerX = clampWithViewport(centerX, level.getMinBlockX(), level.getMaxBlockX(), halfWorldWidth);
        centerZ = clampWithViewport(centerZ, level.getMinBlockZ(), level.getMaxBlockZ(), halfWorldHeight);
    }

    /**
     * Keeps the viewport's half-extent inside min..max: min 0, max 1000 and half 200 allow
     * 200..800, while half 600 is wider than the level and returns 500.
     */
    private static double clampWithViewport(double value, double min, double max, double halfViewport) {
        double center = (min + max) / 2.0;
        if (halfViewport * 2.0 >= (max - min)) {
            return center;
        }
        return Math.max(min + halfViewport, Math.min(max - halfViewport, value));
    }

    private void snapRenderCenter() {
        renderCenterX = centerX;
        renderCenterZ = centerZ;
        renderInitialized = true;
    }
}
