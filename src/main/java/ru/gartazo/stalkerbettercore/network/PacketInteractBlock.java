/*
 * Carries block coordinates, a face and a hit point within the block to the server. The handler
 * there passes them with the sending player to StalkerBlockInteractionService.interactFromKey.
 * toBytes and fromBytes must keep the same field order and widths, or every later field is read
 * from the wrong bytes.
 */
package ru.gartazo.stalkerbettercore.network;

import cpw.mods.fml.common.network.simpleimpl.IMessage;
import cpw.mods.fml.common.network.simpleimpl.IMessageHandler;
import cpw.mods.fml.common.network.simpleimpl.MessageContext;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.player.EntityPlayerMP;

import ru.gartazo.stalkerbettercore.player.StalkerBlockInteractionService;

public final class PacketInteractBlock implements IMessage {

    private int x;
    private int y;
    private int z;
    private int side;
    private float hitX;
    private float hitY;
    private float hitZ;

    /**
     * The receiving side builds an empty instance with this constructor and then fills it through
     * fromBytes.
     */
    public PacketInteractBlock() {
    }

    public PacketInteractBlock(int x, int y, int z, int side, float hitX, float hitY, float hitZ) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.side = side;
        this.hitX = hitX;
        this.hitY = hitY;
        this.hitZ = hitZ;
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        x = buf.readInt();
        y = buf.readInt();
        z = buf.readInt();
        // The face travels as one signed byte, so values 0 to 127 come back unchanged, while for
        // example 200 would be read back as -56.
        side = buf.readByte();
        hitX = buf.readFloat();
        hitY = buf.readFloat();
        hitZ = buf.readFloat();
    }

    @Override
    public void toBytes(ByteBuf buf) {
        buf.writeInt(x);
        buf.writeInt(y);
        buf.writeInt(z);
        buf.writeByte(side);
        buf.writeFloat(hitX);
        buf.writeFloat(hitY);
        buf.writeFloat(hitZ);
    }

    public static final class Handler implements IMessageHandler<PacketInteractBlock, IMessage> {

        @Override
        public IMessage onMessage(PacketInteractBlock message, MessageContext ctx) {
            // The sender is taken from the server connection, so the packet only acts for the
            // player whose connection delivered it. Without a player or a world it is dropped.
            EntityPlayerMP player = ctx.getServerHandler().field_147369_b;
            if (player == null || player.field_70170_p == null) {
                return null;
            }

            StalkerBlockInteractionService.interactFromKey(
                    player, message.x, message.y, message.z, message.side, message.hitX, message.hitY, message.hitZ);
            // Null means no reply message is sent back to the client.
            return null;
        }
    }
}
