// Stand-in for Bukkit/WorldGuard (host of StalkerBetterCore): not the real plugin code.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import org.bukkit.entity.Player;

/**
 * The server as a Bukkit plugin sees it: the player of a name stands where the Forge player
 * of that name stands, as the launcher's locator reports it.
 */
public final class Bukkit {
    /** Host-only: the location of the online player of a name, null for an unknown name. Set by the launcher. */
    public static Function<String, Location> playerLocator;

    private static final Map<String, World> WORLDS = new HashMap<String, World>();

    private Bukkit() {
    }

    public static Player getPlayerExact(final String name) {
        if (name == null || playerLocator == null || playerLocator.apply(name) == null) {
            return null;
        }
        return new Player() {
            @Override
            public Location getLocation() {
                return playerLocator.apply(name);
            }
        };
    }

    /** The loaded world of a name; one World object per name. */
    public static World getWorld(String name) {
        // Unknown names get a new world here; Bukkit returns null instead.
        World world = WORLDS.get(name);
        if (world == null) {
            world = new World();
            WORLDS.put(name, world);
        }
        return world;
    }
}
