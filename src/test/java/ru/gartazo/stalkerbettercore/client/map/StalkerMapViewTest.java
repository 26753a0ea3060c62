/*
 * Drives StalkerMapView directly on the stalker level in a 324 by 132 view, after
 * ensureInitialized has set it up. settled calls updateSmoothing two hundred times, so the shown
 * centre reaches its target before exact values are compared. Separate tests cover panning and
 * clamping, zooming around the cursor, and which regions of the level have tiles.
 */
package ru.gartazo.stalkerbettercore.client.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The map view's pan, zoom and clamping to the level, and the level's regions and their tiles. */
public class StalkerMapViewTest {
    private static final int W = 324;
    private static final int H = 132;

    private static StalkerMapView settled(StalkerMapView view) {
        for (int i = 0; i < 200; i++) {
            view.updateSmoothing(1.0F);
        }
        return view;
    }

    private static StalkerMapView view() {
        StalkerMapView view = new StalkerMapView(StalkerMapLevel.stalker());
        view.ensureInitialized(null, W, H);
        return view;
    }

    @Test
    public void pansSmoothlyAndClampsToTheLevel() {
        StalkerMapView view = view();
        // The view starts at -2048, 1024.
        assertEquals(-2048.0D, view.getCenterX(), 0.0D);
        assertEquals(1024.0D, view.getCenterZ(), 0.0D);
        view.panByPixels(64.0D, -32.0D, W, H);
        view.updateSmoothing(0.0F);
        // A pan of 64, -32 pixels moves the target by -512, +256 blocks, that is 8 blocks per
        // pixel against the drag direction. One smoothing step covers 14 percent of the gap: -2048
        // - 71.68.
        assertEquals(-2048.0D - 512.0D * 0.14D, view.getCenterX(), 1e-6D);
        settled(view);
        assertEquals(-2560.0D, view.getCenterX(), 0.0D);
        assertEquals(1280.0D, view.getCenterZ(), 0.0D);

        settled(view).panByPixels(10000.0D, 10000.0D, W, H);
        settled(view);
        // A huge pan is clamped so the view edge rests on the level edge: x stops at -6656 + 162 /
        // 0.125 = -5360 and z at -3072 + 66 / 0.125 = -2544. W/2 and H/2 are int divisions.
        assertEquals(-6656.0D + W / 2 / 0.125D, view.getCenterX(), 0.0D);
        assertEquals(-3072.0D + H / 2 / 0.125D, view.getCenterZ(), 0.0D);

        // With a view 20000 pixels wide, the 9216-block level is narrower than the view, so the
        // centre returns to the level middle: -6656 + 4608 = -2048.
        view.panByPixels(-100.0D, 0.0D, 20000, H);
        assertEquals(-2048.0D, settled(view).getCenterX(), 0.0D);
    }

    @Test
    public void zoomsWithinLimitsKeepingThePointUnderTheCursor() {
        StalkerMapView view = view();
        double x = view.screenToWorldX(100, 0, W);
        double z = view.screenToWorldZ(40, 0, H);
        view.zoomAt(120, 100, 40, 0, 0, W, H);
        // One wheel step of 120 takes the zoom to 1.16; after settling, the world point under the
        // cursor at 100,40 is unchanged.
        assertEquals(1.16F, view.getZoom(), 1e-6F);
        settled(view);
        assertEquals(x, view.screenToWorldX(100, 0, W), 1e-6D);
        assertEquals(z, view.screenToWorldZ(40, 0, H), 1e-6D);

        view.zoomAt(0, 100, 40, 0, 0, W, H);
        // A delta of 0 leaves the zoom where it is, while a delta of 1 still zooms one step.
        assertEquals(1.16F, view.getZoom(), 1e-6F);
        for (int i = 0; i < 20; i++) {
            view.zoomAt(1, 100, 40, 0, 0, W, H);
        }
        assertEquals(3.25F, view.getZoom(), 0.0F);
        for (int i = 0; i < 30; i++) {
            view.zoomAt(-1, 100, 40, 0, 0, W, H);
        }
        // Twenty steps in reach the 3.25 limit and thirty out reach 0.55; the pixel scale is zoom
        // × 64 / 512.
        assertEquals(0.55F, view.getZoom(), 0.0F);
        assertEquals(0.55F * 64.0F / 512.0F, view.getPixelScale(), 0.0F);
    }

    @Test
    public void namesATileForEachRegionInsideTheBoundsAndNotMissing() {
        StalkerMapLevel level = StalkerMapLevel.stalker();
        // The level is 9216 blocks in x and 8192 in z. Region columns -13 to 4 and rows -3 to 9
        // hold the bounds, but 2,9 shows that not every region inside them has a tile.
        assertEquals(9216, level.getBlockWidth());
        assertEquals(8192, level.getBlockLength());
        assertTrue(level.hasRegion(-13, -3));
        assertTrue(level.hasRegion(4, 9));
        assertFalse(level.hasRegion(-13, -4));
        assertFalse(level.hasRegion(2, 9));
        assertFalse(level.hasRegion(-14, 0));
        assertFalse(level.hasRegion(5, 0));
        assertFalse(level.hasRegion(0, -7));
        assertFalse(level.hasRegion(0, 10));
        assertEquals("stalkerbettercore:textures/gui/map/level/stalker/-3,2.png", level.getRegionTexture(-3, 2).toString());
        // Every region in a box one wider than the bounds on each side is checked against the
        // resources. hasRegion must be true exactly when the texture file exists, both outside the
        // bounds and for missing tiles inside them.
        for (int x = -14; x <= 5; x++) {
            for (int z = -7; z <= 10; z++) {
                String path = "/assets/" + level.getRegionTexture(x, z).toString().replace(':', '/');
                assertEquals(path, level.hasRegion(x, z), getClass().getResource(path) != null);
            }
        }
    }
}
