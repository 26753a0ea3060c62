/*
 * Mirrors the close packet: an empty request whose arrival alone asks the server to open the
 * stalker inventory. The handler passes the sending player from the server net handler to
 * StalkerInventoryService.open, with no null check here, and sends no reply.
 */
package ru.gartazo.stalkerbettercore.network;

import cpw.mods.fml.common.network.simpleimpl.IMessage;
import cpw.mods.fml.common.network.simpleimpl.IMessageHandler;
import cpw.mods.fml.common.network.simpleimpl.MessageContext;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.player.EntityPlayerMP;

import ru.gartazo.stalkerbettercore.inventory.StalkerInventoryService;

public final class PacketOpenStalkerInventory implements IMessage {

    @Override
    public void fromBytes(ByteBuf buf) {
    }

    @Override
    public void toBytes(ByteBuf buf) {
    }

    public static final class Handler implements IMessageHandler<PacketOpenStalkerInventory, IMessage> {

        @Override
        public IMessage onMessage(PacketOpenStalkerInventory message, MessageContext ctx) {
            EntityPlayerMP player = ctx.getServerHandler().field_147369_b;
            StalkerInventoryService.open(player);
            return null;
        }
    }
}
