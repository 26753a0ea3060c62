/*
 * Contract for reporting the radiation a given player is exposed to.
 */
package ru.gartazo.stalkerbettercore.zone;

import net.minecraft.entity.player.EntityPlayerMP;

public interface ZoneProvider {
    ZoneSample sample(EntityPlayerMP player);
}
