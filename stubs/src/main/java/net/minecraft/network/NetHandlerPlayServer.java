// Stand-in for Minecraft 1.7.10 / Forge (host of StalkerBetterCore): not the real game code.
package net.minecraft.network;

import net.minecraft.entity.player.EntityPlayerMP;

/**
 * The server's connection to one player. In the stand-in there is no connection: it only knows its player.
 */
public class NetHandlerPlayServer {
    public EntityPlayerMP field_147369_b;

    public NetHandlerPlayServer(EntityPlayerMP player) {
        this.field_147369_b = player;
    }
}
