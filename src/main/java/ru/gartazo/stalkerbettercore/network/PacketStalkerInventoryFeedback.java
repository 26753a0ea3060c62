/*
 * Returns a result code, an error flag and a request id to the receiving side. There the handler
 * passes the whole message to StalkerBetterCore.proxy.handleStalkerInventoryFeedback, but only
 * when a proxy is set. Fields default to StalkerInventoryFeedback.NONE, false and -1, and the
 * two-argument constructor also uses -1 for the request id.
 */
package ru.gartazo.stalkerbettercore.network;

import cpw.mods.fml.common.network.simpleimpl.IMessage;
import cpw.mods.fml.common.network.simpleimpl.IMessageHandler;
import cpw.mods.fml.common.network.simpleimpl.MessageContext;

import io.netty.buffer.ByteBuf;

import ru.gartazo.stalkerbettercore.StalkerBetterCore;
import ru.gartazo.stalkerbettercore.inventory.StalkerInventoryFeedback;

public final class PacketStalkerInventoryFeedback implements IMessage {

    private int code = StalkerInventoryFeedback.NONE;
    private boolean error;
    private int requestId = -1;

    public PacketStalkerInventoryFeedback() {
    }

    public PacketStalkerInventoryFeedback(int code, boolean error) {
        this(code, error, -1);
    }

    public PacketStalkerInventoryFeedback(int code, boolean error, int requestId) {
        this.code = code;
        this.error = error;
        this.requestId = requestId;
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        // Six bytes on the wire. The code is one unsigned byte, so codes must fit in 0..255; a
        // code of 256 would read back as 0. Then come a one-byte boolean and a 4-byte request id.
        code = buf.readUnsignedByte();
        error = buf.readBoolean();
        requestId = buf.readInt();
    }

    @Override
    public void toBytes(ByteBuf buf) {
        buf.writeByte(code);
        buf.writeBoolean(error);
        buf.writeInt(requestId);
    }

    public int getCode() {
        return code;
    }

    public boolean isError() {
        return error;
    }

    public int getRequestId() {
        return requestId;
    }

    public static final class Handler implements IMessageHandler<PacketStalkerInventoryFeedback, IMessage> {

        @Override
        public IMessage onMessage(PacketStalkerInventoryFeedback message, MessageContext ctx) {
            if (StalkerBetterCore.proxy != null) {
                StalkerBetterCore.proxy.handleStalkerInventoryFeedback(message);
            }
            return null;
        }
    }
}
