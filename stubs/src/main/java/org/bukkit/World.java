// Stand-in for Bukkit/WorldGuard (host of StalkerBetterCore): not the real plugin code.
package org.bukkit;

/** A loaded world, known by its name (see Bukkit.getWorld). */
public final class World {
    World() {
    }
}
