// Stand-in for Bukkit/WorldGuard (host of StalkerBetterCore): not the real plugin code.
package com.sk89q.worldguard.protection.regions;

import java.util.Locale;

/** A named box of whole blocks: both corner blocks are inside. */
public final class ProtectedRegion {
    private final String id;
    private final int minX;
    private final int minY;
    private final int minZ;
    private final int maxX;
    private final int maxY;
    private final int maxZ;

    public ProtectedRegion(String id, int x1, int y1, int z1, int x2, int y2, int z2) {
        // Any id is accepted and lower-cased here, whereas WorldGuard throws on an invalid region
        // id.
        this.id = id.toLowerCase(Locale.ROOT);
        this.minX = Math.min(x1, x2);
        this.minY = Math.min(y1, y2);
        this.minZ = Math.min(z1, z2);
        this.maxX = Math.max(x1, x2);
        this.maxY = Math.max(y1, y2);
        this.maxZ = Math.max(z1, z2);
    }

    public String getId() {
        return this.id;
    }

    /** True when the point lies in one of the region's blocks. */
    public boolean contains(double x, double y, double z) {
        return x >= this.minX && x < this.maxX + 1
                && y >= this.minY && y < this.maxY + 1
                && z >= this.minZ && z < this.maxZ + 1;
    }
}
