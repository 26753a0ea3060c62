/*
 * Describes the "stalker" map: a rectangle of 512-block regions with some cells marked as having
 * no image. It converts the inclusive region bounds into block bounds. hasRegion checks that a
 * cell lies inside the bounds and is not listed as missing. getRegionTexture builds each region's
 * image location once and caches it under a packed region key.
 */
package ru.gartazo.stalkerbettercore.client.map;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.util.ResourceLocation;

public final class StalkerMapLevel {
    /**
     * Each region covers 512 blocks on a side; block bounds are region bounds multiplied by this.
     */
    public static final int REGION_BLOCK_SIZE = 512;

    /**
     * Bounds are inclusive: X spans 18 regions from -13 to 4, and Z spans 16 regions from -6 to 9.
     */
    private static final int STALKER_MIN_REGION_X = -13;
    private static final int STALKER_MAX_REGION_X = 4;
    private static final int STALKER_MIN_REGION_Z = -6;
    private static final int STALKER_MAX_REGION_Z = 9;

    /**
     * Region pairs inside the bounds that hasRegion reports as absent; 22 are listed.
     */
    private static final int[][] STALKER_MISSING_REGIONS = new int[][]{
            {-13, -6}, {-13, -5}, {-13, -4},
            {-13, 5}, {-13, 6}, {-13, 7}, {-13, 8}, {-13, 9},
            {-12, -6}, {-7, -6}, {-6, -6}, {-5, -6}, {-4, -6}, {-3, -6},
            {-2, -6}, {-1, -6}, {0, -6}, {1, -6}, {2, -6},
            {2, 9}, {3, -6}, {4, -6}
    };

    private static final StalkerMapLevel STALKER = new StalkerMapLevel("stalker",
            STALKER_MIN_REGION_X, STALKER_MIN_REGION_Z, STALKER_MAX_REGION_X,
            STALKER_MAX_REGION_Z, STALKER_MISSING_REGIONS);

    private final String id;
    private final int minRegionX;
    private final int minRegionZ;
    private final int maxRegionX;
    private final int maxRegionZ;
    /**
     * Missing pairs are packed with toRegionKey once, in the constructor, and hasRegion scans them
     * linearly.
     */
    private final long[] missingRegionKeys;
    /**
     * Grows by one entry for each distinct region whose texture is requested and is never cleared.
     */
    private final Map<Long, ResourceLocation> regionTextures = new HashMap<>();

    public static StalkerMapLevel stalker() {
        return STALKER;
    }

    private StalkerMapLevel(String id, int minRegionX, int minRegionZ, int maxRegionX, int maxRegionZ,
                            int[][] missingRegions) {
        this.id = id;
        this.minRegionX = minRegionX;
        this.minRegionZ = minRegionZ;
        this.maxRegionX = maxRegionX;
        this.maxRegionZ = maxRegionZ;
        this.missingRegionKeys = new long[missingRegions.length];
        for (int i = 0; i < missingRegions.length; i++) {
            this.missingRegionKeys[i] = toRegionKey(missingRegions[i][0], missingRegions[i][1]);
        }
    }

    public String getId() {
        return id;
    }

    public int getMinRegionX() {
        return minRegionX;
    }

    public int getMinRegionZ() {
        return minRegionZ;
    }

    public int getMaxRegionX() {
        return maxRegionX;
    }

    public int getMaxRegionZ() {
        return maxRegionZ;
    }

    public int getMinBlockX() {
        return minRegionX * REGION_BLOCK_SIZE;
    }

    public int getMinBlockZ() {
        return minRegionZ * REGION_BLOCK_SIZE;
    }

    /**
     * The max bound is exclusive, hence the +1: maxRegionX 4 gives 2560, and with a min of -6656
     * the width is 9216 blocks.
     */
    public int getMaxBlockX() {
        return (maxRegionX + 1) * REGION_BLOCK_SIZE;
    }

    /**
     * For Z, (9 + 1) * 512 = 5120, and with a min of -3072 the length is 8192 blocks.
     */
    public int getMaxBlockZ() {
        return (maxRegionZ + 1) * REGION_BLOCK_SIZE;
    }

    public int getBlockWidth() {
        return getMaxBlockX() - getMinBlockX();
    }

    public int getBlockLength() {
        return getMaxBlockZ() - getMinBlockZ();
    }

    public boolean hasRegion(int regionX, int regionZ) {
        if (regionX < minRegionX || regionX > maxRegionX || regionZ < minRegionZ || regionZ > maxRegionZ) {
            return false;
        }
        long key = toRegionKey(regionX, regionZ);
        for (int i = 0; i < missingRegionKeys.length; i++) {
            if (missingRegionKeys[i] == key) {
                return false;
            }
        }
        return true;
    }

    /**
     * Does not consult hasRegion, so a location is built for any coordinates; for example, region
     * (-2, 3) maps to textures/gui/map/level/stalker/-2,3.png in the stalkerbettercore domain.
     */
    public ResourceLocation getRegionTexture(int regionX, int regionZ) {
        long key = toRegionKey(regionX, regionZ);
        ResourceLocation texture = regionTextures.get(key);
        if (texture == null) {
            texture = new ResourceLocation("stalkerbettercore",
                    "textures/gui/map/level/" + id + "/" + regionX + "," + regionZ + ".png");
            regionTextures.put(key, texture);
        }
        return texture;
    }

    /**
     * X fills the high 32 bits and Z, masked to stop sign extension, fills the low 32, so every
     * pair gets its own key: (-1, 2) becomes 0xFFFFFFFF00000002.
     */
    private static long toRegionKey(int regionX, int regionZ) {
        return (((long) regionX) << 32) ^ (regionZ & 0xFFFFFFFFL);
    }
}
