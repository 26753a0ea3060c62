/*
 * Static helpers for player inventory arrays: they check and clamp slot indices, treat empty or
 * itemless stacks as absent, copy inventories and quick-slot index arrays, and merge a stack into
 * an array. insertIntoInventory changes both the array and the stack it is given, while
 * canInsertIntoInventory works out the same outcome without changing anything. Both use canMerge
 * to pick target slots.
 */
package ru.gartazo.stalkerbettercore.inventory;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;

public final class StalkerInventoryStacks {
    /**
     * sanitizeMainSlot checks against this fixed size, while isValidMainSlot checks against the
     * player's actual main array length.
     */
    public static final int VANILLA_MAIN_INVENTORY_SIZE = 36;
    public static final int QUICK_SLOT_COUNT = 8;

    private StalkerInventoryStacks() {
    }

    /**
     * Also returns false for a null player or a null inventory.
     */
    public static boolean isValidMainSlot(EntityPlayerMP player, int slot) {
        return player != null && player.field_71071_by != null && slot >= 0 && slot < player.field_71071_by.field_70462_a.length;
    }

    /**
     * Any index outside 0..35 becomes -1, so 40 gives -1 and 12 stays 12.
     */
    public static int sanitizeMainSlot(int slot) {
        return slot >= 0 && slot < VANILLA_MAIN_INVENTORY_SIZE ? slot : -1;
    }

    public static boolean hasUsableStack(ItemStack stack) {
        return stack != null && stack.field_77994_a > 0 && stack.func_77973_b() != null;
    }

    public static ItemStack normalize(ItemStack stack) {
        return hasUsableStack(stack) ? stack : null;
    }

    /**
     * A null inventory gives an empty array rather than null, and null entries stay null.
     */
    public static ItemStack[] copy(ItemStack[] inventory) {
        if (inventory == null) {
            return new ItemStack[0];
        }
        ItemStack[] copy = new ItemStack[inventory.length];
        for (int i = 0; i < inventory.length; i++) {
            copy[i] = inventory[i] == null ? null : inventory[i].func_77946_l();
        }
        return copy;
    }

    /**
     * A negative size is clamped to 0. With size 4 and a source of length 6, only the first 4
     * entries are copied. A shorter source leaves the remaining entries null.
     */
    public static ItemStack[] copyFixed(ItemStack[] inventory, int size) {
        ItemStack[] copy = new ItemStack[Math.max(0, size)];
        if (inventory == null) {
            return copy;
        }
        int count = Math.min(copy.length, inventory.length);
        for (int i = 0; i < count; i++) {
            copy[i] = inventory[i] == null ? null : inventory[i].func_77946_l();
        }
        return copy;
    }

    /**
     * The result always has eight entries. Missing or out-of-range entries become -1, so {3, 99}
     * gives {3, -1, -1, -1, -1, -1, -1, -1}.
     */
    public static int[] copyQuickSlots(int[] slots) {
        int[] copy = new int[QUICK_SLOT_COUNT];
        for (int i = 0; i < copy.length; i++) {
            copy[i] = slots != null && i < slots.length ? sanitizeMainSlot(slots[i]) : -1;
        }
        return copy;
    }

    // Returns the part of the stack that did not fit, or null when everything was placed.
    public static ItemStack insertIntoInventory(ItemStack[] inventory, ItemStack stack) {
        // Returns null, meaning nothing is left over, even though nothing was placed.
        if (inventory == null || !hasUsableStack(stack)) {
            return null;
        }
        for (int i = 0; i < inventory.length; i++) {
            ItemStack target = inventory[i];
            if (canMerge(target, stack)) {
                // Example: a stack of 10 and a target holding 60 with a limit of 64 moves 4, so 6
                // remain for later slots.
                int moveCount = Math.min(stack.field_77994_a, target.func_77976_d() - target.field_77994_a);
                if (moveCount > 0) {
                    target.field_77994_a += moveCount;
                    stack.field_77994_a -= moveCount;
                    if (stack.field_77994_a <= 0) {
                        return null;
                    }
                }
            }
        }
        // Whatever is left goes into the first null slot as the same object, so the caller's stack
        // reference ends up inside the array.
        for (int i = 0; i < inventory.length; i++) {
            if (inventory[i] == null) {
                inventory[i] = stack;
                return null;
            }
        }
        // The stack returned has already been reduced by any merges above.
        return stack;
    }

    /**
     * Counts the same merge space and empty slots as insertIntoInventory, but only subtracts from
     * a local count.
     */
    public static boolean canInsertIntoInventory(ItemStack[] inventory, ItemStack stack) {
        if (inventory == null || !hasUsableStack(stack)) {
            return true;
        }
        int remaining = stack.field_77994_a;
        for (int i = 0; i < inventory.length && remaining > 0; i++) {
            ItemStack target = inventory[i];
            if (canMerge(target, stack)) {
                remaining -= Math.max(0, target.func_77976_d() - target.field_77994_a);
            }
        }
        // Each empty slot is counted as one full stack of at least 1. Example: 20 remaining with a
        // limit of 16 and two empty slots leaves 20-16=4, so the result is true.
        int maxStackSize = Math.max(1, stack.func_77976_d());
        for (int i = 0; i < inventory.length && remaining > 0; i++) {
            if (inventory[i] == null) {
                remaining -= maxStackSize;
            }
        }
        return remaining <= 0;
    }

    /**
     * The order of arguments matters: only left must have room below its func_77976_d limit.
     */
    public static boolean canMerge(ItemStack left, ItemStack right) {
        return hasUsableStack(left)
                && hasUsableStack(right)
                && left.func_77969_a(right)
                && ItemStack.func_77970_a(left, right)
                && left.field_77994_a < left.func_77976_d();
    }

    /**
     * Does nothing when the player or the inventory is null.
     */
    public static void markDirty(EntityPlayerMP player) {
        if (player != null && player.field_71071_by != null) {
            player.field_71071_by.func_70296_d();
        }
    }
}
