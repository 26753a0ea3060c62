/*
 * Copies a StalkerPlayerSnapshot into a packet: six float meters, the quick-slot selection and
 * count, and up to 16 zone effect names. On arrival, toSnapshot rebuilds a snapshot for
 * StalkerBetterCore.proxy.handlePlayerDataSync. toBytes and fromBytes use one fixed order: six
 * 4-byte floats, two unsigned bytes, a one-byte effect count, then that many UTF-8 strings.
 */
package ru.gartazo.stalkerbettercore.network;

import cpw.mods.fml.common.network.ByteBufUtils;
import cpw.mods.fml.common.network.simpleimpl.IMessage;
import cpw.mods.fml.common.network.simpleimpl.IMessageHandler;
import cpw.mods.fml.common.network.simpleimpl.MessageContext;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.List;

import ru.gartazo.stalkerbettercore.StalkerBetterCore;
import ru.gartazo.stalkerbettercore.player.StalkerPlayerSnapshot;

public final class PacketSyncPlayerData implements IMessage {

    /**
     * Caps the effect list on both sides, which keeps the count within the single byte used to
     * send it.
     */
    private static final int MAX_ZONE_EFFECTS = 16;

    private float radiation;
    private float bleeding;
    private float wounds;
    private float psi;
    private float carriedWeight;
    private float maxCarryWeight;
    private int selectedQuickSlot;
    private int unlockedQuickSlots;
    private List<String> activeZoneEffects = new ArrayList<String>();

    public PacketSyncPlayerData() {
    }

    public PacketSyncPlayerData(StalkerPlayerSnapshot snapshot) {
        this.radiation = snapshot.getRadiation();
        this.bleeding = snapshot.getBleeding();
        this.wounds = snapshot.getWounds();
        this.psi = snapshot.getPsi();
        this.carriedWeight = snapshot.getCarriedWeight();
        this.maxCarryWeight = snapshot.getMaxCarryWeight();
        this.selectedQuickSlot = snapshot.getSelectedQuickSlot();
        this.unlockedQuickSlots = snapshot.getUnlockedQuickSlots();
        this.activeZoneEffects = snapshot.getActiveZoneEffects();
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        radiation = buf.readFloat();
        bleeding = buf.readFloat();
        wounds = buf.readFloat();
        psi = buf.readFloat();
        carriedWeight = buf.readFloat();
        maxCarryWeight = buf.readFloat();
        // Both quick-slot values are read as unsigned bytes, so they arrive in 0..255. For
        // example, a selected slot of -1 written as a byte comes back as 255.
        selectedQuickSlot = buf.readUnsignedByte();
        unlockedQuickSlots = buf.readUnsignedByte();

        // A fresh list is built for each decode instead of appending to the default one.
        activeZoneEffects = new ArrayList<String>();
        // Example: a snapshot with 20 effects sends a count of 16 and only the first 16 strings.
        // The reader clamps the count byte to 16 again.
        int effectCount = Math.min(MAX_ZONE_EFFECTS, buf.readUnsignedByte());
        for (int i = 0; i < effectCount; i++) {
            activeZoneEffects.add(ByteBufUtils.readUTF8String(buf));
        }
    }

    @Override
    public void toBytes(ByteBuf buf) {
        buf.writeFloat(radiation);
        buf.writeFloat(bleeding);
        buf.writeFloat(wounds);
        buf.writeFloat(psi);
        buf.writeFloat(carriedWeight);
        buf.writeFloat(maxCarryWeight);
        buf.writeByte(selectedQuickSlot);
        buf.writeByte(unlockedQuickSlots);

        // Effects past the sixteenth are dropped silently when writing. The list must not be null
        // here, because size() is called on it.
        int effectCount = Math.min(MAX_ZONE_EFFECTS, activeZoneEffects.size());
        buf.writeByte(effectCount);
        for (int i = 0; i < effectCount; i++) {
            ByteBufUtils.writeUTF8String(buf, activeZoneEffects.get(i));
        }
    }

    public StalkerPlayerSnapshot toSnapshot() {
        // The received list is passed straight into the new snapshot, not copied here.
        return new StalkerPlayerSnapshot(radiation,
                bleeding,
                wounds,
                psi,
                carriedWeight,
                maxCarryWeight,
                selectedQuickSlot,
                unlockedQuickSlots,
                activeZoneEffects);
    }

    public static final class Handler implements IMessageHandler<PacketSyncPlayerData, IMessage> {

        @Override
        public IMessage onMessage(PacketSyncPlayerData message, MessageContext ctx) {
            if (StalkerBetterCore.proxy != null) {
                StalkerBetterCore.proxy.handlePlayerDataSync(message);
            }

            return null;
        }
    }
}
