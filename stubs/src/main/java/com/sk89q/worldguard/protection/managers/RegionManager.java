// Stand-in for Bukkit/WorldGuard (host of StalkerBetterCore): not the real plugin code.
package com.sk89q.worldguard.protection.managers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Location;

import com.sk89q.worldguard.protection.ApplicableRegionSet;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

/** The regions of one world, by id. */
public final class RegionManager {
    private final Map<String, ProtectedRegion> regions = new LinkedHashMap<String, ProtectedRegion>();

    /** Host-only (the console's "rg define"): a box region over the blocks between two corners; replaces one of the same id. */
    public ProtectedRegion define(String id, int x1, int y1, int z1, int x2, int y2, int z2) {
        ProtectedRegion region = new ProtectedRegion(id, x1, y1, z1, x2, y2, z2);
        this.regions.put(region.getId(), region);
        return region;
    }

    public ApplicableRegionSet getApplicableRegions(Location location) {
        List<ProtectedRegion> found = new ArrayList<ProtectedRegion>();
        for (ProtectedRegion region : this.regions.values()) {
            if (region.contains(location.getX(), location.getY(), location.getZ())) {
                found.add(region);
            }
        }
        return new ApplicableRegionSet(found);
    }
}
