/*
 * Registers every packet on the shared channel and offers null-guarded helpers that send sync,
 * visual and feedback packets from the server. registerMessages must run once, in the same order
 * on both sides, before any helper sends. The helpers do nothing while StalkerBetterCore.network
 * is null.
 */
package ru.gartazo.stalkerbettercore.network;

import cpw.mods.fml.common.network.NetworkRegistry;
import cpw.mods.fml.common.network.simpleimpl.SimpleNetworkWrapper;
import cpw.mods.fml.relauncher.Side;

import net.minecraft.entity.player.EntityPlayerMP;

import ru.gartazo.stalkerbettercore.StalkerBetterCore;
import ru.gartazo.stalkerbettercore.player.StalkerPlayerData;

/**
 * Network channel shared by server and client.
 */
public final class StalkerNetwork {
    /**
     * The next discriminator to hand out; it starts at 0 and advances by one per registration.
     */
    private static int nextMessageId;

    private StalkerNetwork() {
    }

    /**
     * Discriminators follow call order, so PacketSyncPlayerData gets 0 and
     * PacketStalkerInventoryFeedback gets 11. Reordering lines, inserting one in the middle, or
     * calling this twice (which starts again at 12) shifts the ids and breaks matching with the
     * other side. Side.CLIENT marks packets handled on the client; Side.SERVER marks those handled
     * on the server.
     */
    public static void registerMessages(SimpleNetworkWrapper network) {
        network.registerMessage(PacketSyncPlayerData.Handler.class, PacketSyncPlayerData.class, nextMessageId++, Side.CLIENT);
        network.registerMessage(PacketSelectQuickSlot.Handler.class, PacketSelectQuickSlot.class, nextMessageId++, Side.SERVER);
        network.registerMessage(PacketOpenStalkerInventory.Handler.class, PacketOpenStalkerInventory.class, nextMessageId++, Side.SERVER);
        network.registerMessage(PacketSyncStalkerInventory.Handler.class, PacketSyncStalkerInventory.class, nextMessageId++, Side.CLIENT);
        network.registerMessage(PacketStalkerInventoryAction.Handler.class, PacketStalkerInventoryAction.class, nextMessageId++, Side.SERVER);
        network.registerMessage(PacketCloseStalkerInventory.Handler.class, PacketCloseStalkerInventory.class, nextMessageId++, Side.SERVER);
        network.registerMessage(PacketPickupEntityItem.Handler.class, PacketPickupEntityItem.class, nextMessageId++, Side.SERVER);
        network.registerMessage(PacketInteractEntity.Handler.class, PacketInteractEntity.class, nextMessageId++, Side.SERVER);
        network.registerMessage(PacketInteractBlock.Handler.class, PacketInteractBlock.class, nextMessageId++, Side.SERVER);
        network.registerMessage(PacketUseQuickSlot.Handler.class, PacketUseQuickSlot.class, nextMessageId++, Side.SERVER);
        network.registerMessage(PacketSyncEquipmentVisual.Handler.class, PacketSyncEquipmentVisual.class, nextMessageId++, Side.CLIENT);
        network.registerMessage(PacketStalkerInventoryFeedback.Handler.class, PacketStalkerInventoryFeedback.class, nextMessageId++, Side.CLIENT);
    }

    public static void syncTo(EntityPlayerMP player, StalkerPlayerData data) {
        if (player == null || data == null || StalkerBetterCore.network == null) {
            return;
        }
        // Only the owning player receives the full data snapshot.
        StalkerBetterCore.network.sendTo(new PacketSyncPlayerData(data.toSnapshot()), player);
    }

    public static void syncEquipmentVisual(EntityPlayerMP player, StalkerPlayerData data) {
        if (player == null || data == null || StalkerBetterCore.network == null) {
            return;
        }
        // Sends to every player in the same dimension within 128 blocks of this player's position,
        // since the TargetPoint is built from the player's dimension and coordinates.
        StalkerBetterCore.network.sendToAllAround(
                PacketSyncEquipmentVisual.from(player, data),
                new NetworkRegistry.TargetPoint(player.field_71093_bK, player.field_70165_t, player.field_70163_u, player.field_70161_v, 128.0D)
        );
    }

    /**
     * Convenience overload that uses -1 as requestId, for feedback that is not tied to a client
     * request.
     */
    public static void sendInventoryFeedback(EntityPlayerMP player, int code, boolean error) {
        sendInventoryFeedback(player, code, error, -1);
    }

    public static void sendInventoryFeedback(EntityPlayerMP player, int code, boolean error, int requestId) {
        if (player == null || StalkerBetterCore.network == null) {
            return;
        }
        StalkerBetterCore.network.sendTo(new PacketStalkerInventoryFeedback(code, error, requestId), player);
    }
}
