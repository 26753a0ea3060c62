/*
 * Holds the client's copy of the stalker player and inventory state received from the server, plus
 * equipment visuals per entity and short-lived inventory feedback messages. updatePlayer and
 * updateInventory overwrite the stored values and clamp the quick-slot count and selection, and
 * the getters serve those values to client code. Inventory actions get increasing request ids, and
 * pushInventoryFeedback checks an id against the latest one issued to drop feedback for older
 * requests. All state is static; only the equipment visual map is a concurrent map, and the other
 * fields are plain statics.
 */
package ru.gartazo.stalkerbettercore.client;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.item.ItemStack;

import ru.gartazo.stalkerbettercore.equipment.EquipmentVisualSnapshot;
import ru.gartazo.stalkerbettercore.inventory.StalkerEquipmentSlot;
import ru.gartazo.stalkerbettercore.inventory.StalkerInventoryFeedback;
import ru.gartazo.stalkerbettercore.inventory.StalkerInventoryStacks;
import ru.gartazo.stalkerbettercore.network.PacketSyncStalkerInventory;
import ru.gartazo.stalkerbettercore.player.StalkerPlayerSnapshot;

public final class ClientStalkerState {

    private static StalkerPlayerSnapshot PLAYER = StalkerPlayerSnapshot.EMPTY;
    private static ItemStack[] MAIN_INVENTORY = new ItemStack[StalkerInventoryStacks.VANILLA_MAIN_INVENTORY_SIZE];
    private static ItemStack[] EQUIPMENT_INVENTORY = new ItemStack[StalkerEquipmentSlot.size()];
    /**
     * Every quick-slot entry starts at -1 until the first inventory sync replaces the array.
     */
    private static int[] QUICK_SLOT_INVENTORY_SLOTS = createEmptyQuickSlots();
    private static int SELECTED_QUICK_SLOT;
    private static int UNLOCKED_QUICK_SLOTS = 4;
    private static float CARRIED_WEIGHT;
    private static float MAX_CARRY_WEIGHT = StalkerPlayerSnapshot.EMPTY.getMaxCarryWeight();
    private static boolean INVENTORY_REQUESTED;
    /**
     * Starts at 1 and is reset to 1 on overflow, so issued ids are always positive and a LATEST
     * value of 0 means no request has been issued yet.
     */
    private static int NEXT_INVENTORY_ACTION_REQUEST_ID = 1;
    private static int LATEST_INVENTORY_ACTION_REQUEST_ID;
    private static int INVENTORY_FEEDBACK_CODE;
    private static boolean INVENTORY_FEEDBACK_ERROR;
    private static long INVENTORY_FEEDBACK_UNTIL_MS;
    /**
     * Keyed by entity id, and holds only non-empty snapshots because empty ones remove the entry.
     */
    private static final Map<Integer, EquipmentVisualSnapshot> EQUIPMENT_VISUALS = new ConcurrentHashMap<Integer, EquipmentVisualSnapshot>();

    private ClientStalkerState() {}

    public static void updatePlayer(StalkerPlayerSnapshot snapshot) {
        if (snapshot == null) {
            return;
        }

        PLAYER = snapshot;
        // The unlocked count is clamped first because the selected slot is then clamped against
        // it.
        UNLOCKED_QUICK_SLOTS = sanitizeUnlockedQuickSlots(snapshot.getUnlockedQuickSlots());
        SELECTED_QUICK_SLOT = sanitizeSelectedQuickSlot(snapshot.getSelectedQuickSlot(), UNLOCKED_QUICK_SLOTS);
        CARRIED_WEIGHT = snapshot.getCarriedWeight();
        MAX_CARRY_WEIGHT = snapshot.getMaxCarryWeight();
    }

    public static void updateInventory(PacketSyncStalkerInventory packet) {
        if (packet == null) {
            return;
        }

        MAIN_INVENTORY = StalkerInventoryStacks.copyFixed(packet.getMainInventory(), StalkerInventoryStacks.VANILLA_MAIN_INVENTORY_SIZE);
        EQUIPMENT_INVENTORY = StalkerInventoryStacks.copyFixed(packet.getEquipmentInventory(), StalkerEquipmentSlot.size());
        QUICK_SLOT_INVENTORY_SLOTS = StalkerInventoryStacks.copyQuickSlots(packet.getQuickSlotInventorySlots());
        UNLOCKED_QUICK_SLOTS = sanitizeUnlockedQuickSlots(packet.getUnlockedQuickSlots());
        SELECTED_QUICK_SLOT = sanitizeSelectedQuickSlot(packet.getSelectedQuickSlot(), UNLOCKED_QUICK_SLOTS);
        CARRIED_WEIGHT = packet.getCarriedWeight();
        MAX_CARRY_WEIGHT = packet.getMaxCarryWeight();
        // A received inventory ends any pending request started by markInventoryRequested or
        // beginInventoryActionRequest.
        INVENTORY_REQUESTED = false;
    }

    public static void updateEquipmentVisual(int entityId, EquipmentVisualSnapshot snapshot) {
        if (entityId <= 0) {
            return;
        }
        if (snapshot == null || snapshot.isEmpty()) {
            EQUIPMENT_VISUALS.remove(Integer.valueOf(entityId));
            return;
        }
        EQUIPMENT_VISUALS.put(Integer.valueOf(entityId), snapshot);
    }

    public static EquipmentVisualSnapshot getEquipmentVisual(int entityId) {
        EquipmentVisualSnapshot snapshot = EQUIPMENT_VISUALS.get(Integer.valueOf(entityId));
        // A missing entry yields EMPTY instead of null, so callers can test isEmpty directly.
        return snapshot == null ? EquipmentVisualSnapshot.EMPTY : snapshot;
    }

    public static void clearEquipmentVisuals() {
        EQUIPMENT_VISUALS.clear();
    }

    public static void markInventoryRequested() {
        INVENTORY_REQUESTED = true;
    }

    public static int beginInventoryActionRequest() {
        INVENTORY_REQUESTED = true;
        return nextActionRequestId();
    }

    /**
     * Issues an id without setting INVENTORY_REQUESTED, but the id still becomes the latest one,
     * so feedback for earlier requests is dropped too.
     */
    public static int beginBackgroundActionRequest() {
        return nextActionRequestId();
    }

    public static boolean isInventoryRequested() {
        return INVENTORY_REQUESTED;
    }

    public static void clearInventoryRequested() {
        INVENTORY_REQUESTED = false;
    }

    public static void pushInventoryFeedback(int code, boolean error) {
        // Passes -1, which skips the stale-request check.
        pushInventoryFeedback(code, error, -1);
    }

    public static void pushInventoryFeedback(int code, boolean error, int requestId) {
        if (code == StalkerInventoryFeedback.NONE) {
            return;
        }
        // Feedback tagged with an id older than the latest issued one is stale: with latest 5,
        // feedback for request 4 is dropped and feedback for request 5 is shown.
        if (requestId >= 0 && requestId < LATEST_INVENTORY_ACTION_REQUEST_ID) {
            return;
        }

        long now = System.currentTimeMillis();
        // The same code is not shown again during its first 1600 ms. Pushed at t=0, it lasts until
        // 2300; a repeat at t=1000 is ignored because 1000 < 1600, and a repeat at t=1700 extends
        // it to 4000. A different code always replaces the current one.
        if (INVENTORY_FEEDBACK_CODE == code && now < INVENTORY_FEEDBACK_UNTIL_MS - 700L) {
            return;
        }
        INVENTORY_FEEDBACK_CODE = code;
        INVENTORY_FEEDBACK_ERROR = error;
        INVENTORY_FEEDBACK_UNTIL_MS = now + 2300L;
    }

    public static int getInventoryFeedbackCode() {
        // Expiry is applied only when the code is read, so an expired code stays in memory until
        // the next call.
        if (System.currentTimeMillis() > INVENTORY_FEEDBACK_UNTIL_MS) {
            INVENTORY_FEEDBACK_CODE = StalkerInventoryFeedback.NONE;
            INVENTORY_FEEDBACK_ERROR = false;
        }
        return INVENTORY_FEEDBACK_CODE;
    }

    public static boolean isInventoryFeedbackError() {
        // Called for its side effect of clearing expired feedback, so an expired error flag is not
        // reported.
        getInventoryFeedbackCode();
        return INVENTORY_FEEDBACK_ERROR;
    }

    public static StalkerPlayerSnapshot getPlayer() {
        return PLAYER;
    }

    public static ItemStack[] getMainInventory() {
        return StalkerInventoryStacks.copyFixed(MAIN_INVENTORY, StalkerInventoryStacks.VANILLA_MAIN_INVENTORY_SIZE);
    }

    public static ItemStack[] getEquipmentInventory() {
        return StalkerInventoryStacks.copyFixed(EQUIPMENT_INVENTORY, StalkerEquipmentSlot.size());
    }

    public static int[] getQuickSlotInventorySlots() {
        return StalkerInventoryStacks.copyQuickSlots(QUICK_SLOT_INVENTORY_SLOTS);
    }

    public static int getSelectedQuickSlot() {
        return SELECTED_QUICK_SLOT;
    }

    public static int getUnlockedQuickSlots() {
        return UNLOCKED_QUICK_SLOTS;
    }

    public static float getCarriedWeight() {
        return CARRIED_WEIGHT;
    }

    public static float getMaxCarryWeight() {
        return MAX_CARRY_WEIGHT;
    }

    private static int[] createEmptyQuickSlots() {
        int[] slots = new int[StalkerInventoryStacks.QUICK_SLOT_COUNT];
        Arrays.fill(slots, -1);
        return slots;
    }

    private static int sanitizeUnlockedQuickSlots(int value) {
        return Math.max(0, Math.min(StalkerInventoryStacks.QUICK_SLOT_COUNT, value));
    }

    private static int sanitizeSelectedQuickSlot(int value, int unlockedSlots) {
        // Clamps the value to 0..unlockedSlots-1, or to 0 when nothing is unlocked. With 4
        // unlocked, 7 becomes 3 and -2 becomes 0.
        return Math.max(0, Math.min(Math.max(0, unlockedSlots - 1), value));
    }

    private static int nextActionRequestId() {
        int requestId = NEXT_INVENTORY_ACTION_REQUEST_ID++;
        // After Integer.MAX_VALUE is handed out, the counter overflows to a negative value and is
        // reset to 1.
        if (NEXT_INVENTORY_ACTION_REQUEST_ID <= 0) {
            NEXT_INVENTORY_ACTION_REQUEST_ID = 1;
        }
        LATEST_INVENTORY_ACTION_REQUEST_ID = requestId;
        return requestId;
    }
}
