// Stand-in for Minecraft 1.7.10 / Forge (host of StalkerBetterCore): not the real game code.
package net.minecraftforge.event.entity.player;

import cpw.mods.fml.common.eventhandler.Cancelable;

import net.minecraft.entity.player.EntityPlayer;

/**
 * Posted when a player touches a dropped item; canceling stops the pickup.
 */
@Cancelable
public class EntityItemPickupEvent extends PlayerEvent {
    public EntityItemPickupEvent(EntityPlayer player) {
        super(player);
    }
}
