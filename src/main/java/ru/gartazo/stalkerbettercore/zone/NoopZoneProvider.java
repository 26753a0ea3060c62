/*
 * Zone source that reports no radiation for any player, so radiation changes only through decay or
 * equipment effects.
 */
package ru.gartazo.stalkerbettercore.zone;

import net.minecraft.entity.player.EntityPlayerMP;

public final class NoopZoneProvider implements ZoneProvider {
    @Override
    public ZoneSample sample(EntityPlayerMP player) {
        return ZoneSample.NONE;
    }
}
