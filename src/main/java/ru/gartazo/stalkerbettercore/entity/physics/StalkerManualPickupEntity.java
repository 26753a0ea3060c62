/*
 * Lets an entity report pickup readiness and a display name, and carry out a pickup for a
 * server-side player.
 */
package ru.gartazo.stalkerbettercore.entity.physics;

import net.minecraft.entity.player.EntityPlayerMP;

public interface StalkerManualPickupEntity {
    boolean isPickupReady();

    String getPickupDisplayName();

    boolean pickup(EntityPlayerMP player);
}
