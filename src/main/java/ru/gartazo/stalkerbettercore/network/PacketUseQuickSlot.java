/*
 * Asks the server to use the item in a quick slot: either the given slot or, when the slot is
 * negative, the player's selected one. The handler runs QuickSlotService and, when there is
 * feedback, sends a feedback packet back with the same requestId.
 */
package ru.gartazo.stalkerbettercore.network;

import cpw.mods.fml.common.network.simpleimpl.IMessage;
import cpw.mods.fml.common.network.simpleimpl.IMessageHandler;
import cpw.mods.fml.common.network.simpleimpl.MessageContext;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.player.EntityPlayerMP;

import ru.gartazo.stalkerbettercore.inventory.StalkerInventoryActionResult;
import ru.gartazo.stalkerbettercore.inventory.StalkerInventoryFeedback;
import ru.gartazo.stalkerbettercore.player.QuickSlotService;

/**
 * Use item assigned to a quick slot.
 */
public final class PacketUseQuickSlot implements IMessage {
    /**
     * The -1 defaults mean "use the selected slot" and "no request id" whenever the no-argument
     * constructor is used before fromBytes.
     */
    private int slot = -1;
    private int requestId = -1;

    public PacketUseQuickSlot() {
    }

    public PacketUseQuickSlot(int slot) {
        this(slot, -1);
    }

    public PacketUseQuickSlot(int slot, int requestId) {
        this.slot = slot;
        this.requestId = requestId;
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        // The slot is read as a signed byte, so -1 survives the round trip and still selects the
        // fallback branch in the handler.
        slot = buf.readByte();
        requestId = buf.readInt();
    }

    @Override
    public void toBytes(ByteBuf buf) {
        buf.writeByte(slot);
        buf.writeInt(requestId);
    }

    public static final class Handler implements IMessageHandler<PacketUseQuickSlot, IMessage> {
        @Override
        public IMessage onMessage(PacketUseQuickSlot message, MessageContext ctx) {
            // Handled on the server side, so the sending player comes from the server handler.
            EntityPlayerMP player = ctx.getServerHandler().field_147369_b;
            StalkerInventoryActionResult result;
            if (message.slot >= 0) {
                result = QuickSlotService.useQuickSlotDetailed(player, message.slot);
            } else {
                result = QuickSlotService.useSelectedQuickSlotDetailed(player);
            }
            // Feedback is sent only for a code other than NONE. A use that yields NONE gets no
            // answer, so the client sees its requestId echoed only when there is something to
            // report.
            if (result.getFeedbackCode() != StalkerInventoryFeedback.NONE) {
                StalkerNetwork.sendInventoryFeedback(player, result.getFeedbackCode(), result.isFeedbackError(), message.requestId);
            }
            return null;
        }
    }
}
