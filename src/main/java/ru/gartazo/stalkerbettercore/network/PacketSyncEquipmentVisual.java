/*
 * Sends a player's body and helmet model strings, keyed by the player's entity id, to the
 * receiving side. There the handler gives the message to
 * StalkerBetterCore.proxy.handleEquipmentVisualSync. The from factory builds the packet from
 * StalkerPlayerData through EquipmentVisualResolver, and toSnapshot turns the received fields back
 * into an EquipmentVisualSnapshot. Model strings start empty, and sanitize maps null to an empty
 * string on write and in the getters.
 */
package ru.gartazo.stalkerbettercore.network;

import cpw.mods.fml.common.network.ByteBufUtils;
import cpw.mods.fml.common.network.simpleimpl.IMessage;
import cpw.mods.fml.common.network.simpleimpl.IMessageHandler;
import cpw.mods.fml.common.network.simpleimpl.MessageContext;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.player.EntityPlayerMP;

import ru.gartazo.stalkerbettercore.StalkerBetterCore;
import ru.gartazo.stalkerbettercore.equipment.EquipmentVisualResolver;
import ru.gartazo.stalkerbettercore.equipment.EquipmentVisualSnapshot;
import ru.gartazo.stalkerbettercore.player.StalkerPlayerData;

public final class PacketSyncEquipmentVisual implements IMessage {

    private int entityId;
    private String bodyModel = "";
    private String helmetModel = "";

    public PacketSyncEquipmentVisual() {
    }

    /**
     * A null snapshot leaves both models at their empty defaults. If the snapshot returns a null
     * model, the field stores null, and sanitize handles it later.
     */
    public PacketSyncEquipmentVisual(int entityId, EquipmentVisualSnapshot snapshot) {
        this.entityId = entityId;
        if (snapshot != null) {
            bodyModel = snapshot.getBodyModel();
            helmetModel = snapshot.getHelmetModel();
        }
    }

    public static PacketSyncEquipmentVisual from(EntityPlayerMP player, StalkerPlayerData data) {
        return new PacketSyncEquipmentVisual(player.func_145782_y(), EquipmentVisualResolver.from(data));
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        entityId = buf.readInt();
        bodyModel = ByteBufUtils.readUTF8String(buf);
        helmetModel = ByteBufUtils.readUTF8String(buf);
    }

    @Override
    public void toBytes(ByteBuf buf) {
        buf.writeInt(entityId);
        // sanitize ensures a null model stored by the constructor is written as an empty string,
        // so the reader always gets two strings.
        ByteBufUtils.writeUTF8String(buf, sanitize(bodyModel));
        ByteBufUtils.writeUTF8String(buf, sanitize(helmetModel));
    }

    public int getEntityId() {
        return entityId;
    }

    public String getBodyModel() {
        return sanitize(bodyModel);
    }

    public String getHelmetModel() {
        return sanitize(helmetModel);
    }

    public EquipmentVisualSnapshot toSnapshot() {
        // Passes the raw fields without sanitize. After fromBytes, they hold exactly what
        // readUTF8String returned.
        return new EquipmentVisualSnapshot(bodyModel, helmetModel);
    }

    private static String sanitize(String value) {
        return value == null ? "" : value;
    }

    public static final class Handler implements IMessageHandler<PacketSyncEquipmentVisual, IMessage> {

        @Override
        public IMessage onMessage(PacketSyncEquipmentVisual message, MessageContext ctx) {
            if (StalkerBetterCore.proxy != null) {
                StalkerBetterCore.proxy.handleEquipmentVisualSync(message);
            }
            return null;
        }
    }
}
