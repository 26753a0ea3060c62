// Stand-in for Bukkit/WorldGuard (host of StalkerBetterCore): not the real plugin code.
package com.sk89q.worldguard.protection;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import com.sk89q.worldguard.protection.regions.ProtectedRegion;

/** The regions that contain one location. */
public final class ApplicableRegionSet implements Iterable<ProtectedRegion> {
    private final List<ProtectedRegion> regions;

    public ApplicableRegionSet(Collection<ProtectedRegion> regions) {
        this.regions = new ArrayList<ProtectedRegion>(regions);
    }

    @Override
    public Iterator<ProtectedRegion> iterator() {
        return this.regions.iterator();
    }
}
