// Stand-in for Bukkit/WorldGuard (host of StalkerBetterCore): not the real plugin code.
package com.sk89q.worldguard.bukkit;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.World;

import com.sk89q.worldguard.protection.managers.RegionManager;

public final class WorldGuardPlugin {
    private static final WorldGuardPlugin INSTANCE = new WorldGuardPlugin();

    private final Map<World, RegionManager> managers = new HashMap<World, RegionManager>();

    private WorldGuardPlugin() {
    }

    public static WorldGuardPlugin inst() {
        return INSTANCE;
    }

    /** The region manager of a world; one per world, created the first time it is asked for. */
    public RegionManager getRegionManager(World world) {
        if (world == null) {
            return null;
        }
        RegionManager manager = this.managers.get(world);
        if (manager == null) {
            manager = new RegionManager();
            this.managers.put(world, manager);
        }
        return manager;
    }
}
