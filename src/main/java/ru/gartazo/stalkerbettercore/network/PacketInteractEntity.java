/*
 * Sends an entity id to the server, where the handler looks the entity up in the sender's world
 * and passes it to StalkerEntityInteractionService.interactFromKey. The id travels as a single
 * 4-byte int, so toBytes and fromBytes must keep the same order.
 */
package ru.gartazo.stalkerbettercore.network;

import cpw.mods.fml.common.network.simpleimpl.IMessage;
import cpw.mods.fml.common.network.simpleimpl.IMessageHandler;
import cpw.mods.fml.common.network.simpleimpl.MessageContext;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayerMP;

import ru.gartazo.stalkerbettercore.player.StalkerEntityInteractionService;

public final class PacketInteractEntity implements IMessage {

    private int entityId;

    /**
     * The no-argument constructor is used when the packet is rebuilt from bytes. fromBytes then
     * fills entityId.
     */
    public PacketInteractEntity() {
    }

    public PacketInteractEntity(int entityId) {
        this.entityId = entityId;
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        entityId = buf.readInt();
    }

    @Override
    public void toBytes(ByteBuf buf) {
        buf.writeInt(entityId);
    }

    public static final class Handler implements IMessageHandler<PacketInteractEntity, IMessage> {

        @Override
        public IMessage onMessage(PacketInteractEntity message, MessageContext ctx) {
            EntityPlayerMP player = ctx.getServerHandler().field_147369_b;
            if (player == null || player.field_70170_p == null) {
                return null;
            }

            // Whatever this returns for the id, including null, is passed on without a check, so
            // interactFromKey must accept it.
            Entity entity = player.field_70170_p.func_73045_a(message.entityId);
            StalkerEntityInteractionService.interactFromKey(player, entity);
            return null;
        }
    }
}
