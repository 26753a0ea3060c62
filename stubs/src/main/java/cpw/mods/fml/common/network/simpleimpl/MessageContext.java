// Stand-in for Minecraft 1.7.10 / Forge (host of StalkerBetterCore): not the real game code.
package cpw.mods.fml.common.network.simpleimpl;

import cpw.mods.fml.relauncher.Side;

import net.minecraft.network.NetHandlerPlayServer;

/**
 * Where a received message came from: the receiving side and, on the server, the sender's connection.
 */
public class MessageContext {
    public final Side side;
    private final NetHandlerPlayServer serverHandler;

    /** Host only: built by SimpleNetworkWrapper when it delivers a message. */
    public MessageContext(NetHandlerPlayServer serverHandler, Side side) {
        this.serverHandler = serverHandler;
        this.side = side;
    }

    public NetHandlerPlayServer getServerHandler() {
        // Forge only casts here, so a call on the client fails with ClassCastException.
        if (side != Side.SERVER) {
            throw new IllegalStateException("getServerHandler() called for a message received on the client");
        }
        return serverHandler;
    }
}
