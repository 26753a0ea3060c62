/*
 * Carries one inventory action request to the server: an action code, a quick slot, an inventory
 * slot and a request id. The handler passes all four unchanged, with the sender, to
 * StalkerInventoryService.handleAction and replies with nothing.
 */
package ru.gartazo.stalkerbettercore.network;

import cpw.mods.fml.common.network.simpleimpl.IMessage;
import cpw.mods.fml.common.network.simpleimpl.IMessageHandler;
import cpw.mods.fml.common.network.simpleimpl.MessageContext;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.player.EntityPlayerMP;

import ru.gartazo.stalkerbettercore.inventory.StalkerInventoryService;

public final class PacketStalkerInventoryAction implements IMessage {

    private int action;
    private int quickSlot;
    private int inventorySlot;
    /**
     * Stays -1 until fromBytes overwrites it when the packet is built with the no-argument
     * constructor.
     */
    private int requestId = -1;

    public PacketStalkerInventoryAction() {
    }

    public PacketStalkerInventoryAction(int action, int quickSlot, int inventorySlot, int requestId) {
        this.action = action;
        this.quickSlot = quickSlot;
        this.inventorySlot = inventorySlot;
        this.requestId = requestId;
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        // The wire layout is 7 bytes: action as an unsigned byte (0..255), the two slots as signed
        // bytes (-128..127) and requestId as a 4-byte int. For example, action 200 survives the
        // trip, but an inventorySlot of 200 reads back as -56.
        action = buf.readUnsignedByte();
        quickSlot = buf.readByte();
        inventorySlot = buf.readByte();
        requestId = buf.readInt();
    }

    @Override
    public void toBytes(ByteBuf buf) {
        buf.writeByte(action);
        buf.writeByte(quickSlot);
        buf.writeByte(inventorySlot);
        buf.writeInt(requestId);
    }

    public static final class Handler implements IMessageHandler<PacketStalkerInventoryAction, IMessage> {

        @Override
        public IMessage onMessage(PacketStalkerInventoryAction message, MessageContext ctx) {
            EntityPlayerMP player = ctx.getServerHandler().field_147369_b;
            StalkerInventoryService.handleAction(player, message.action, message.quickSlot, message.inventorySlot, message.requestId);
            return null;
        }
    }
}
