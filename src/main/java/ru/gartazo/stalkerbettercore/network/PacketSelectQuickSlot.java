/*
 * Sends a chosen quick-slot index to the server, which hands it, together with the sender, to
 * QuickSlotService.selectQuickSlot.
 */
package ru.gartazo.stalkerbettercore.network;

import cpw.mods.fml.common.network.simpleimpl.IMessage;
import cpw.mods.fml.common.network.simpleimpl.IMessageHandler;
import cpw.mods.fml.common.network.simpleimpl.MessageContext;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.player.EntityPlayerMP;

import ru.gartazo.stalkerbettercore.player.QuickSlotService;

public final class PacketSelectQuickSlot implements IMessage {

    private int slot;

    public PacketSelectQuickSlot() {
    }

    public PacketSelectQuickSlot(int slot) {
        this.slot = slot;
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        // The slot travels as one signed byte. writeByte keeps only the low 8 bits, so values
        // above 127 come back negative (for example, 200 becomes -56). Range checks are left to
        // selectQuickSlot.
        slot = buf.readByte();
    }

    @Override
    public void toBytes(ByteBuf buf) {
        buf.writeByte(slot);
    }

    public static final class Handler implements IMessageHandler<PacketSelectQuickSlot, IMessage> {

        @Override
        public IMessage onMessage(PacketSelectQuickSlot message, MessageContext ctx) {
            EntityPlayerMP player = ctx.getServerHandler().field_147369_b;
            QuickSlotService.selectQuickSlot(player, message.slot);
            return null;
        }
    }
}
