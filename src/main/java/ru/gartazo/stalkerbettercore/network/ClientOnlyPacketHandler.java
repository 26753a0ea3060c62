/*
 * Answers PacketSyncPlayerData by doing nothing and sending no reply, unlike
 * PacketSyncPlayerData.Handler, which forwards the data to the proxy.
 */
package ru.gartazo.stalkerbettercore.network;

import cpw.mods.fml.common.network.simpleimpl.IMessage;
import cpw.mods.fml.common.network.simpleimpl.IMessageHandler;
import cpw.mods.fml.common.network.simpleimpl.MessageContext;

// No-op handler for the player data sync packet.
public class ClientOnlyPacketHandler implements IMessageHandler<PacketSyncPlayerData, IMessage> {

    @Override
    public IMessage onMessage(PacketSyncPlayerData message, MessageContext ctx) {
        return null;
    }
}
