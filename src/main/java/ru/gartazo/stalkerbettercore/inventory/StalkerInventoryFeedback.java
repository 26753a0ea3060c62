/*
 * Integer feedback codes attached to inventory action results, each mapped to a translation key
 * for display. The mapping falls back to the generic rejection key for any code it does not list.
 */
package ru.gartazo.stalkerbettercore.inventory;

public final class StalkerInventoryFeedback {
    /**
     * NONE has no key of its own; asked for a key, it gets the generic rejection key through the
     * default branch.
     */
    public static final int NONE = 0;
    public static final int ACTION_REJECTED = 1;
    public static final int CANNOT_UNLOAD = 2;
    public static final int NO_AMMO = 3;
    public static final int AMMO_TYPE_UNKNOWN = 4;
    public static final int INVENTORY_REMAINDER_DROPPED = 5;
    public static final int CANNOT_DROP = 6;
    public static final int CANNOT_EQUIP = 7;
    public static final int CANNOT_USE = 8;
    public static final int UNLOADED = 9;
    public static final int QUICK_SLOT_EMPTY = 10;
    public static final int QUICK_SLOT_LOCKED = 11;
    public static final int ACTION_COOLDOWN = 12;
    public static final int INVENTORY_FULL = 13;
    public static final int INVALID_SLOT = 14;

    private StalkerInventoryFeedback() {
    }

    /**
     * Returns a fixed key for each listed code. Anything else, including NONE, negative numbers or
     * codes beyond INVALID_SLOT, gets the action_rejected key, so callers always receive a
     * non-null key.
     */
    public static String getTranslationKey(int code) {
        switch (code) {
            case CANNOT_UNLOAD:
                return "stalkerbettercore.inventory.feedback.cannot_unload";
            case NO_AMMO:
                return "stalkerbettercore.inventory.feedback.no_ammo";
            case AMMO_TYPE_UNKNOWN:
                return "stalkerbettercore.inventory.feedback.ammo_type_unknown";
            case INVENTORY_REMAINDER_DROPPED:
                return "stalkerbettercore.inventory.feedback.inventory_remainder_dropped";
            case CANNOT_DROP:
                return "stalkerbettercore.inventory.feedback.cannot_drop";
            case CANNOT_EQUIP:
                return "stalkerbettercore.inventory.feedback.cannot_equip";
            case CANNOT_USE:
                return "stalkerbettercore.inventory.feedback.cannot_use";
            case UNLOADED:
                return "stalkerbettercore.inventory.feedback.unloaded";
            case QUICK_SLOT_EMPTY:
                return "stalkerbettercore.inventory.feedback.quick_slot_empty";
            case QUICK_SLOT_LOCKED:
                return "stalkerbettercore.inventory.feedback.quick_slot_locked";
            case ACTION_COOLDOWN:
                return "stalkerbettercore.inventory.feedback.action_cooldown";
            case INVENTORY_FULL:
                return "stalkerbettercore.inventory.feedback.inventory_full";
            case INVALID_SLOT:
                return "stalkerbettercore.inventory.feedback.invalid_slot";
            // ACTION_REJECTED shares the default branch with every unlisted code.
            case ACTION_REJECTED:
            default:
                return "stalkerbettercore.inventory.feedback.action_rejected";
        }
    }
}
