// Stand-in for Bukkit/WorldGuard (host of StalkerBetterCore): not the real plugin code.
package org.bukkit.entity;

import org.bukkit.Location;

public interface Player {
    Location getLocation();
}
