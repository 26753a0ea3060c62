/*
 * Tracks which players have an open inventory session and routes their client actions through
 * validation into StalkerPlayerData, resyncing after each one. open records the player's key and
 * syncs; handleAction ignores players without a session, runs executeAction, logs rejections,
 * always resyncs, and sends feedback when the code is not NONE. sync reconciles quick-slot
 * bindings, recomputes carry capacity, movement and carried weight from equipment, then pushes
 * player data, equipment visuals and the inventory packet. Sessions are keyed by the string form
 * of the player's func_110124_au value in a concurrent set, so they survive until close removes
 * them.
 */
package ru.gartazo.stalkerbettercore.inventory;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.entity.player.EntityPlayerMP;

import ru.gartazo.stalkerbettercore.StalkerBetterCore;
import ru.gartazo.stalkerbettercore.config.Config;
import ru.gartazo.stalkerbettercore.network.PacketSyncStalkerInventory;
import ru.gartazo.stalkerbettercore.network.StalkerNetwork;
import ru.gartazo.stalkerbettercore.player.EquipmentEffectCalculator;
import ru.gartazo.stalkerbettercore.player.QuickSlotService;
import ru.gartazo.stalkerbettercore.player.StalkerPlayerData;
import ru.gartazo.stalkerbettercore.player.WeightCalculator;

/** Opens validated server-authoritative sessions and applies Stalker inventory actions. */
public final class StalkerInventoryService {

    /**
     * Concurrent set so that adds, removes and checks from different calls need no extra locking;
     * adding a key twice has no effect.
     */
    private static final Set<String> OPEN_SESSIONS = Collections.newSetFromMap(
            new ConcurrentHashMap<String, Boolean>());

    private StalkerInventoryService() {
    }

    /**
     * With no network, no session is recorded, so later actions from this player are ignored.
     */
    public static void open(EntityPlayerMP player) {
        if (player == null || StalkerBetterCore.network == null) return;
        OPEN_SESSIONS.add(sessionKey(player));
        sync(player);
    }

    public static void close(EntityPlayerMP player) {
        if (player != null) OPEN_SESSIONS.remove(sessionKey(player));
    }

    /**
     * Used to push updates only to players whose session is open.
     */
    public static void syncIfOpen(EntityPlayerMP player) {
        if (player != null && OPEN_SESSIONS.contains(sessionKey(player)))
            sync(player);
    }

    /**
     * The two slot parameters change meaning by action: quickSlot may be a quick slot, an
     * equipment slot or a main-inventory source slot, and inventorySlot may be a target slot or a
     * whole-stack flag.
     */
    public static void handleAction(
            EntityPlayerMP player,
            int action,
            int quickSlot,
            int inventorySlot,
            int requestId) {
        if (player == null || !OPEN_SESSIONS.contains(sessionKey(player))) return;

        StalkerPlayerData data = StalkerPlayerData.getOrRegister(player);
        StalkerInventoryActionResult result = executeAction(
                player,
                data,
                action,
                quickSlot,
                inventorySlot);
        if (!result.isAccepted())
            StalkerBetterCore.LOG.debug(
                    "Rejected inventory action={} quickSlot={} inventorySlot={} from {}",
                    action,
                    quickSlot,
                    inventorySlot,
                    player.func_70005_c_());
        // Syncs even after a rejection, so the client view is brought back in line with server
        // state.
        sync(player);
        // NONE suppresses the feedback packet, as with a successful move.
        if (result.getFeedbackCode() != StalkerInventoryFeedback.NONE)
            StalkerNetwork.sendInventoryFeedback(
                    player,
                    result.getFeedbackCode(),
                    result.isFeedbackError(),
                    requestId);
    }

    private static StalkerInventoryActionResult executeAction(
            EntityPlayerMP player,
            StalkerPlayerData data,
            int action,
            int quickSlot,
            int inventorySlot) {
        // A null player or data, a player failing func_70089_S or an unrecognized action code are
        // all rejected before dispatch.
        if (player == null
                || !player.func_70089_S()
                || data == null
                || !StalkerInventoryAction.isKnown(action))
            return StalkerInventoryActionResult.rejected(StalkerInventoryFeedback.ACTION_REJECTED);

        if (action == StalkerInventoryAction.ASSIGN_QUICK_SLOT)
            return assignQuickSlot(player, data, quickSlot, inventorySlot);
        if (action == StalkerInventoryAction.CLEAR_QUICK_SLOT)
            return clearQuickSlot(data, quickSlot);
        if (action == StalkerInventoryAction.SELECT_QUICK_SLOT)
            return QuickSlotService.selectQuickSlotDetailed(player, quickSlot);
        if (action == StalkerInventoryAction.EQUIP_FROM_INVENTORY)
            return equipFromInventory(player, data, quickSlot, inventorySlot);
        if (action == StalkerInventoryAction.UNEQUIP_TO_INVENTORY)
            return unequipToInventory(player, data, quickSlot);
        if (action == StalkerInventoryAction.MOVE_INVENTORY_SLOT)
            return moveInventorySlot(player, data, quickSlot, inventorySlot, false);
        // For drops, quickSlot carries the slot index and any non-zero inventorySlot requests the
        // whole stack.
        if (action == StalkerInventoryAction.DROP_INVENTORY_SLOT)
            return dropInventorySlot(player, data, quickSlot, inventorySlot != 0);
        if (action == StalkerInventoryAction.DROP_EQUIPMENT_SLOT)
            return dropEquipmentSlot(player, data, quickSlot, inventorySlot != 0);
        if (action == StalkerInventoryAction.MOVE_ONE_INVENTORY_SLOT)
            return moveInventorySlot(player, data, quickSlot, inventorySlot, true);
        // Here quickSlot carries the main-inventory slot to unload. A dropped remainder turns
        // success into a warning, and unload rejections keep their specific feedback code.
        if (action == StalkerInventoryAction.UNLOAD_WEAPON_INVENTORY_SLOT) {
            StalkerInventoryItemActions.UnloadResult result = StalkerInventoryItemActions
                    .unloadWeaponDetailed(player, quickSlot);
            if (!result.isAccepted()) return StalkerInventoryActionResult.rejected(
                    result.getFeedbackCode());
            return result.getFeedbackCode() == StalkerInventoryFeedback.INVENTORY_REMAINDER_DROPPED
                    ? StalkerInventoryActionResult.warning(result.getFeedbackCode())
                    : StalkerInventoryActionResult.accepted(result.getFeedbackCode());
        }
        return StalkerInventoryActionResult.rejected(StalkerInventoryFeedback.ACTION_REJECTED);
    }

    private static StalkerInventoryActionResult assignQuickSlot(
            EntityPlayerMP player,
            StalkerPlayerData data,
            int quickSlot,
            int inventorySlot) {
        // Range, then lock, then stack content are checked in that order, so an out-of-range index
        // reports INVALID_SLOT even on a locked slot.
        if (quickSlot < 0
                || quickSlot >= StalkerInventoryStacks.QUICK_SLOT_COUNT
                || !StalkerInventoryStacks.isValidMainSlot(player, inventorySlot))
            return StalkerInventoryActionResult.rejected(StalkerInventoryFeedback.INVALID_SLOT);
        if (quickSlot >= data.getUnlockedQuickSlots())
            return StalkerInventoryActionResult.rejected(StalkerInventoryFeedback.QUICK_SLOT_LOCKED);
        if (!StalkerInventoryStacks.hasUsableStack(
                player.field_71071_by.field_70462_a[inventorySlot]))
            return StalkerInventoryActionResult.rejected(StalkerInventoryFeedback.QUICK_SLOT_EMPTY);
        return StalkerInventoryActionResult.fromBoolean(
                data.bindQuickSlotToInventorySlot(player, quickSlot, inventorySlot),
                StalkerInventoryFeedback.ACTION_REJECTED);
    }

    private static StalkerInventoryActionResult clearQuickSlot(
            StalkerPlayerData data, int quickSlot) {
        if (quickSlot < 0 || quickSlot >= StalkerInventoryStacks.QUICK_SLOT_COUNT)
            return StalkerInventoryActionResult.rejected(StalkerInventoryFeedback.INVALID_SLOT);
        if (quickSlot >= data.getUnlockedQuickSlots())
            return StalkerInventoryActionResult.rejected(StalkerInventoryFeedback.QUICK_SLOT_LOCKED);
        return StalkerInventoryActionResult.fromBoolean(
                data.clearQuickSlotBinding(quickSlot),
                StalkerInventoryFeedback.ACTION_REJECTED);
    }

    private static StalkerInventoryActionResult equipFromInventory(
            EntityPlayerMP player,
            StalkerPlayerData data,
            int equipmentSlot,
            int inventorySlot) {
        if (!StalkerEquipmentSlot.isEquipmentIndex(equipmentSlot)
                || !StalkerInventoryStacks.isValidMainSlot(player, inventorySlot))
            return StalkerInventoryActionResult.rejected(StalkerInventoryFeedback.INVALID_SLOT);
        if (!StalkerInventoryStacks.hasUsableStack(
                player.field_71071_by.field_70462_a[inventorySlot]))
            return StalkerInventoryActionResult.rejected(StalkerInventoryFeedback.ACTION_REJECTED);
        return StalkerInventoryActionResult.fromBoolean(
                data.equipFromInventory(player, equipmentSlot, inventorySlot),
                StalkerInventoryFeedback.CANNOT_EQUIP);
    }

    private static StalkerInventoryActionResult unequipToInventory(
            EntityPlayerMP player,
            StalkerPlayerData data,
            int equipmentSlot) {
        if (!StalkerEquipmentSlot.isEquipmentIndex(equipmentSlot))
            return StalkerInventoryActionResult.rejected(StalkerInventoryFeedback.INVALID_SLOT);
        // Capacity is checked before any change to player data, so a full inventory rejects the
        // action without removing the equipment.
        if (!StalkerInventoryStacks.canInsertIntoInventory(
                player.field_71071_by.field_70462_a,
                data.getEquipmentStack(equipmentSlot)))
            return StalkerInventoryActionResult.rejected(StalkerInventoryFeedback.INVENTORY_FULL);
        return StalkerInventoryActionResult.fromBoolean(
                data.unequipToInventory(player, equipmentSlot),
                StalkerInventoryFeedback.CANNOT_EQUIP);
    }

    private static StalkerInventoryActionResult dropInventorySlot(
            EntityPlayerMP player,
            StalkerPlayerData data,
            int inventorySlot,
            boolean wholeStack) {
        if (!StalkerInventoryStacks.isValidMainSlot(player, inventorySlot))
            return StalkerInventoryActionResult.rejected(StalkerInventoryFeedback.INVALID_SLOT);
        if (!StalkerInventoryStacks.hasUsableStack(
                player.field_71071_by.field_70462_a[inventorySlot]))
            return StalkerInventoryActionResult.rejected(StalkerInventoryFeedback.ACTION_REJECTED);
        return StalkerInventoryActionResult.fromBoolean(
                data.dropInventorySlot(player, inventorySlot, wholeStack),
                StalkerInventoryFeedback.CANNOT_DROP);
    }

    private static StalkerInventoryActionResult dropEquipmentSlot(
            EntityPlayerMP player,
            StalkerPlayerData data,
            int equipmentSlot,
            boolean wholeStack) {
        if (!StalkerEquipmentSlot.isEquipmentIndex(equipmentSlot))
            return StalkerInventoryActionResult.rejected(StalkerInventoryFeedback.INVALID_SLOT);
        if (!StalkerInventoryStacks.hasUsableStack(
                data.getEquipmentStack(equipmentSlot)))
            return StalkerInventoryActionResult.rejected(StalkerInventoryFeedback.ACTION_REJECTED);
        return StalkerInventoryActionResult.fromBoolean(
                data.dropEquipmentSlot(player, equipmentSlot, wholeStack),
                StalkerInventoryFeedback.CANNOT_DROP);
    }

    private static StalkerInventoryActionResult moveInventorySlot(
            EntityPlayerMP player,
            StalkerPlayerData data,
            int sourceSlot,
            int targetSlot,
            boolean oneItem) {
        if (!StalkerInventoryStacks.isValidMainSlot(player, sourceSlot)
                || !StalkerInventoryStacks.isValidMainSlot(player, targetSlot))
            return StalkerInventoryActionResult.rejected(StalkerInventoryFeedback.INVALID_SLOT);
        // Both move variants share the validation above; oneItem chooses between moving a single
        // item and moving the slot's contents.
        boolean accepted = oneItem
                ? data.moveOneInventorySlot(player, sourceSlot, targetSlot)
                : data.moveInventorySlot(player, sourceSlot, targetSlot);
        // Success carries NONE, so handleAction sends no feedback for a completed move.
        return StalkerInventoryActionResult.fromBoolean(
                accepted,
                accepted ? StalkerInventoryFeedback.NONE : StalkerInventoryFeedback.ACTION_REJECTED);
    }

    private static void sync(EntityPlayerMP player) {
        if (StalkerBetterCore.network == null) return;
        StalkerPlayerData data = StalkerPlayerData.getOrRegister(player);
        // Bindings are reconciled first so any change is marked and then reflected in the packets
        // built below.
        if (data.reconcileQuickSlotBindings(player))
            StalkerInventoryStacks.markDirty(player);
        EquipmentEffectCalculator.EquipmentEffect effect =
                EquipmentEffectCalculator.calculate(data);
        // Capacity is the configured default plus the equipment bonus; a default of 50 with a
        // bonus of 10 gives 60.
        data.setMaxCarryWeight(Config.defaultMaxCarryWeight
                + effect.getCarryBonus());
        EquipmentEffectCalculator.applyMovement(player, effect);
        // Carried weight is recalculated after equipment effects are applied, so the synced data
        // pairs current weight with current capacity.
        data.setCarriedWeight(WeightCalculator.calculate(player));
        StalkerNetwork.syncTo(player, data);
        StalkerNetwork.syncEquipmentVisual(player, data);
        StalkerBetterCore.network.sendTo(
                PacketSyncStalkerInventory.from(player, data),
                player);
    }

    /**
     * The session key is the string form of the player's func_110124_au value.
     */
    private static String sessionKey(EntityPlayerMP player) {
        return player.func_110124_au().toString();
    }
}
