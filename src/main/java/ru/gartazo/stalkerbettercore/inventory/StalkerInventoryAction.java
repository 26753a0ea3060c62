/*
 * Integer codes naming the inventory actions a request can ask for, with a range check for
 * incoming codes.
 */
package ru.gartazo.stalkerbettercore.inventory;

public final class StalkerInventoryAction {
    public static final int ASSIGN_QUICK_SLOT = 0;
    public static final int CLEAR_QUICK_SLOT = 1;
    public static final int SELECT_QUICK_SLOT = 2;
    public static final int EQUIP_FROM_INVENTORY = 3;
    public static final int UNEQUIP_TO_INVENTORY = 4;
    public static final int MOVE_INVENTORY_SLOT = 5;
    public static final int DROP_INVENTORY_SLOT = 6;
    public static final int DROP_EQUIPMENT_SLOT = 7;
    public static final int MOVE_ONE_INVENTORY_SLOT = 8;
    public static final int UNLOAD_WEAPON_INVENTORY_SLOT = 9;

    private StalkerInventoryAction() {
    }

    /**
     * The check relies on the codes being contiguous from 0 to 9, so a new code must keep that run
     * and move the upper bound.
     */
    public static boolean isKnown(int action) {
        return action >= ASSIGN_QUICK_SLOT && action <= UNLOAD_WEAPON_INVENTORY_SLOT;
    }
}
