// Stand-in for Minecraft 1.7.10 / Forge (host of StalkerBetterCore): not the real game code.
package net.minecraft.client.network;

/**
 * The client's connection to the (integrated) server; mod packets travel through SimpleNetworkWrapper.
 */
public class NetHandlerPlayClient {
}
