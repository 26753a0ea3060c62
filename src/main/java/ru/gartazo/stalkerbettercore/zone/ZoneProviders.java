/*
 * Factory for the server's zone source, which always returns a new WorldGuardZoneProvider.
 */
package ru.gartazo.stalkerbettercore.zone;

import ru.gartazo.stalkerbettercore.integration.worldguard.WorldGuardZoneProvider;

public final class ZoneProviders {
    private ZoneProviders() {
    }

    public static ZoneProvider createServerProvider() {
        return new WorldGuardZoneProvider();
    }
}
