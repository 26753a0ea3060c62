// Stand-in for Minecraft 1.7.10 / Forge (host of StalkerBetterCore): not the real game code.
package net.minecraftforge.event.entity.player;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraftforge.event.entity.living.LivingEvent;

/**
 * Base of Forge's events about a player.
 */
public class PlayerEvent extends LivingEvent {
    public final EntityPlayer entityPlayer;

    public PlayerEvent(EntityPlayer player) {
        super(player);
        this.entityPlayer = player;
    }

    /** Posted when a new player object replaces an old one (respawn after death, or dimension return). */
    public static class Clone extends PlayerEvent {
        public final EntityPlayer original;

        public Clone(EntityPlayer newPlayer, EntityPlayer oldPlayer) {
            super(newPlayer);
            this.original = oldPlayer;
        }
    }
}
