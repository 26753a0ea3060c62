/*
 * Unloads the rounds held in a main-inventory weapon back into the player's inventory. Ammo is
 * read and cleared either through an optional reflective bridge to GoodGuns weapon instances or,
 * when that yields nothing, through tag keys on the stack. unloadWeaponDetailed validates the
 * slot, reads the count and ammo item, and builds an AmmoReturnPlan from the inventory as it
 * stands. It then clears the weapon's ammo and only afterwards applies the plan, dropping whatever
 * does not fit. The bridge initializes lazily and caches its reflected methods in static fields,
 * and its calls return -1, null or false instead of throwing, so callers fall through to the tag
 * path.
 */
package ru.gartazo.stalkerbettercore.inventory;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;

/** Item actions on main inventory stacks such as unloading the ammo loaded into a weapon. */
public final class StalkerInventoryItemActions {

    /**
     * Tag keys consulted when the bridge gives no answer: TAG_AMMO and TAG_SERVER_AMMO each hold a
     * count, and TAG_CURRENT_BULLET holds an integer handed to Item.func_150899_d.
     */
    private static final String TAG_INSTANCE = "Instance";
    private static final String TAG_AMMO = "Ammo";
    private static final String TAG_CURRENT_BULLET = "CurrentBullet";
    private static final String TAG_SERVER_AMMO = "gg_ammo";

    private StalkerInventoryItemActions() {
    }

    /**
     * Needs both a positive count and a resolvable ammo item, so a weapon with rounds but no known
     * bullet type answers false here, just as unloadWeaponDetailed rejects it with
     * AMMO_TYPE_UNKNOWN.
     */
    public static boolean canUnloadWeapon(ItemStack stack) {
        return getLoadedAmmo(stack) > 0 && resolveAmmoItem(stack) != null;
    }

    /**
     * True when the bridge finds a weapon instance or the tag carries any of the four keys, even
     * when the loaded count is zero.
     */
    public static boolean hasWeaponData(ItemStack stack) {
        NBTTagCompound tag = stack == null ? null : stack.field_77990_d;
        return GoodGunsBridge.hasWeaponInstance(stack)
                || tag != null && (
                tag.func_74764_b(TAG_INSTANCE)
                        || tag.func_74764_b(TAG_AMMO)
                        || tag.func_74764_b(TAG_CURRENT_BULLET)
                        || tag.func_74764_b(TAG_SERVER_AMMO));
    }

    /**
     * Returns a new default-size stack of the ammo item, or null when none resolves; the loaded
     * count is not reflected in it.
     */
    public static ItemStack getLoadedAmmoStack(ItemStack stack) {
        Item ammoItem = resolveAmmoItem(stack);
        return ammoItem == null ? null : new ItemStack(ammoItem);
    }

    /**
     * A non-negative bridge count always wins, because -1 signals no instance or a failed call.
     * Otherwise TAG_AMMO is preferred over TAG_SERVER_AMMO, each clamped at zero, so a stored -5
     * reads as 0.
     */
    public static int getLoadedAmmo(ItemStack stack) {
        if (stack == null) return 0;

        int reflectedAmmo = GoodGunsBridge.getAmmo(stack);
        if (reflectedAmmo >= 0) return reflectedAmmo;

        NBTTagCompound tag = stack.field_77990_d;
        if (tag == null) return 0;
        if (tag.func_74764_b(TAG_AMMO))
            return Math.max(0, tag.func_74762_e(TAG_AMMO));
        return tag.func_74764_b(TAG_SERVER_AMMO)
                ? Math.max(0, tag.func_74762_e(TAG_SERVER_AMMO))
                : 0;
    }

    /**
     * Boolean shortcut that discards the feedback code carried by the detailed result.
     */
    public static boolean unloadWeapon(EntityPlayerMP player, int inventorySlot) {
        return unloadWeaponDetailed(player, inventorySlot).isAccepted();
    }

    public static UnloadResult unloadWeaponDetailed(
            EntityPlayerMP player, int inventorySlot) {
        // Any bad input here maps to CANNOT_UNLOAD; for example, slot 36 on a 36-entry main array
        // fails the upper bound.
        if (player == null
                || player.field_71071_by == null
                || inventorySlot < 0
                || inventorySlot >= player.field_71071_by.field_70462_a.length)
            return UnloadResult.rejected(StalkerInventoryFeedback.CANNOT_UNLOAD);

        ItemStack weapon = player.field_71071_by.field_70462_a[inventorySlot];
        if (weapon == null)
            return UnloadResult.rejected(StalkerInventoryFeedback.CANNOT_UNLOAD);

        // Checks run in a fixed order, so an empty weapon reports NO_AMMO even when its bullet
        // type is also unknown.
        int ammo = getLoadedAmmo(weapon);
        if (ammo <= 0)
            return UnloadResult.rejected(StalkerInventoryFeedback.NO_AMMO);

        Item ammoItem = resolveAmmoItem(weapon);
        if (ammoItem == null)
            return UnloadResult.rejected(StalkerInventoryFeedback.AMMO_TYPE_UNKNOWN);

        // The plan is built before anything is changed; the weapon's own slot is non-null, so it
        // is never picked as an empty-slot target.
        AmmoReturnPlan ammoReturnPlan = planAmmoReturn(
                player.field_71071_by.field_70462_a,
                ammoItem,
                ammo);
        // If nothing could be zeroed, the action is rejected before any ammo is handed out, so
        // rounds are never given while the weapon stays loaded.
        if (!clearLoadedAmmo(weapon))
            return UnloadResult.rejected(StalkerInventoryFeedback.CANNOT_UNLOAD);

        boolean droppedRemainder = applyAmmoReturnPlan(
                player,
                ammoReturnPlan);
        player.field_71071_by.func_70296_d();
        // Success carries a distinct feedback code when any ammo ended up on the ground.
        return UnloadResult.accepted(droppedRemainder
                ? StalkerInventoryFeedback.INVENTORY_REMAINDER_DROPPED
                : StalkerInventoryFeedback.UNLOADED);
    }

    /**
     * Same precedence as getLoadedAmmo: a bridge bullet first, then the integer stored under
     * TAG_CURRENT_BULLET; null when neither exists.
     */
    private static Item resolveAmmoItem(ItemStack stack) {
        Item reflectedBullet = GoodGunsBridge.getCurrentBullet(stack);
        if (reflectedBullet != null) return reflectedBullet;

        NBTTagCompound tag = stack == null ? null : stack.field_77990_d;
        if (tag == null || !tag.func_74764_b(TAG_CURRENT_BULLET))
            return null;
        return Item.func_150899_d(tag.func_74762_e(TAG_CURRENT_BULLET));
    }

    /**
     * Zeros every source that is present instead of stopping at the first: the bridge instance,
     * written back to the stack by setAmmo, and then both tag keys. It returns true if any of them
     * changed.
     */
    private static boolean clearLoadedAmmo(ItemStack stack) {
        boolean changed = GoodGunsBridge.setAmmo(stack, 0);
        NBTTagCompound tag = stack == null ? null : stack.field_77990_d;
        if (tag == null) return changed;
        if (tag.func_74764_b(TAG_AMMO)) {
            tag.func_74768_a(TAG_AMMO, 0);
            changed = true;
        }
        if (tag.func_74764_b(TAG_SERVER_AMMO)) {
            tag.func_74768_a(TAG_SERVER_AMMO, 0);
            changed = true;
        }
        return changed;
    }

    /** Simulates the ammo distribution against a stable inventory snapshot before irreversible unload mutations. */
    private static AmmoReturnPlan planAmmoReturn(
            ItemStack[] inventory, Item item, int count) {
        // Returns an empty plan for a null inventory, a null item or a non-positive count.
        AmmoReturnPlan plan = new AmmoReturnPlan();
        if (inventory == null || item == null || count <= 0) return plan;

        int left = count;
        // Clamping to at least 1 keeps every batch in the later loops positive, so the final while
        // loop always terminates.
        int maxStackSize = Math.max(1, item.func_77639_j());
        ItemStack template = new ItemStack(item);

        // First pass tops up stacks that canMerge accepts, in slot order. Example: 45 rounds and a
        // target whose two reported sizes differ by 20 give a batch of 20, leaving 25.
        for (int i = 0; i < inventory.length && left > 0; i++) {
            ItemStack target = inventory[i];
            if (!StalkerInventoryStacks.canMerge(target, template)) continue;
            int batch = Math.min(left, target.func_77976_d() - target.field_77994_a);
            if (batch <= 0) continue;
            plan.addMerge(i, new ItemStack(item, batch));
            left -= batch;
        }

        // Second pass fills empty slots with up to maxStackSize each; with a cap of 30, the 25
        // rounds left fit in one slot.
        for (int i = 0; i < inventory.length && left > 0; i++) {
            if (inventory[i] != null) continue;
            int batch = Math.min(left, maxStackSize);
            plan.addSet(i, new ItemStack(item, batch));
            left -= batch;
        }

        // Whatever still remains is split into drop stacks of at most maxStackSize; 130 rounds
        // with a cap of 64 become 64, 64 and 2.
        while (left > 0) {
            int batch = Math.min(left, maxStackSize);
            plan.addDrop(new ItemStack(item, batch));
            left -= batch;
        }
        return plan;
    }

    /**
     * Replays the plan against the live array, re-checking each planned slot: a merge adds only
     * what canMerge and the target's size allow, and a set only fills a slot that is still empty.
     * Each planned stack is copied first, so plan objects are never placed into the inventory.
     */
    private static boolean applyAmmoReturnPlan(EntityPlayerMP player, AmmoReturnPlan plan) {
        // Starts true when the plan already expected drops.
        boolean droppedRemainder = !plan.dropStacks.isEmpty();

        for (InventoryInsert insert : plan.inserts) {
            ItemStack stack = insert.stack.func_77946_l();

            if (insert.slot >= 0 && insert.slot < player.field_71071_by.field_70462_a.length) {
                if (insert.merge) {
                    ItemStack target = player.field_71071_by.field_70462_a[insert.slot];
                    if (StalkerInventoryStacks.canMerge(target, stack)) {
                        int moveCount = Math.min(stack.field_77994_a,
                                target.func_77976_d() - target.field_77994_a);
                        if (moveCount > 0) {
                            target.field_77994_a += moveCount;
                            stack.field_77994_a -= moveCount;
                        }
                    }
                } else if (player.field_71071_by.field_70462_a[insert.slot] == null) {
                    player.field_71071_by.field_70462_a[insert.slot] = stack;
                    stack = null;
                }
            }

            // Leftovers from a changed slot get a second try through insertIntoInventory; only
            // what still remains is dropped, and that also marks the result as dropped.
            if (stack != null && stack.field_77994_a > 0) {
                ItemStack remaining = StalkerInventoryStacks.insertIntoInventory(
                        player.field_71071_by.field_70462_a, stack);
                if (remaining != null && remaining.field_77994_a > 0) {
                    player.func_71019_a(remaining, false);
                    droppedRemainder = true;
                }
            }
        }

        // Planned drops are copied before dropping; empty or null entries are skipped.
        for (ItemStack dropStack : plan.dropStacks) {
            if (dropStack == null || dropStack.field_77994_a <= 0) continue;
            player.func_71019_a(dropStack.func_77946_l(), false);
        }
        return droppedRemainder;
    }

    /**
     * Merge inserts are recorded before set inserts, and applyAmmoReturnPlan replays them in that
     * same order.
     */
    private static final class AmmoReturnPlan {

        private final List<InventoryInsert> inserts = new ArrayList<InventoryInsert>();
        private final List<ItemStack> dropStacks = new ArrayList<ItemStack>();

        private void addMerge(int slot, ItemStack stack) {
            this.inserts.add(new InventoryInsert(slot, stack, true));
        }

        private void addSet(int slot, ItemStack stack) {
            this.inserts.add(new InventoryInsert(slot, stack, false));
        }

        private void addDrop(ItemStack stack) {
            this.dropStacks.add(stack);
        }
    }

    /**
     * merge is true for top-ups of an existing stack and false for placement into an empty slot.
     */
    private static final class InventoryInsert {

        private final int slot;
        private final ItemStack stack;
        private final boolean merge;

        private InventoryInsert(int slot, ItemStack stack, boolean merge) {
            this.slot = slot;
            this.stack = stack;
            this.merge = merge;
        }
    }

    /** Immutable result for unload actions that need richer feedback than a boolean. */
    public static final class UnloadResult {

        private final boolean accepted;
        private final int feedbackCode;

        private UnloadResult(boolean accepted, int feedbackCode) {
            this.accepted = accepted;
            this.feedbackCode = feedbackCode;
        }

        public static UnloadResult accepted(int feedbackCode) {
            return new UnloadResult(true, feedbackCode);
        }

        public static UnloadResult rejected(int feedbackCode) {
            return new UnloadResult(false, feedbackCode);
        }

        public boolean isAccepted() {
            return this.accepted;
        }

        public int getFeedbackCode() {
            return this.feedbackCode;
        }
    }

    /** Optional reflective bridge to GoodGuns weapon instances. */
    private static final class GoodGunsBridge {

        /**
         * After the first init call, initialized stays true and available caches the outcome, so a
         * failed lookup is never retried.
         */
        private static boolean initialized;
        private static boolean available;
        private static Class<?> weaponInstanceClass;
        private static Method getInstance;
        private static Method setInstance;
        private static Method getAmmo;
        private static Method setAmmo;
        private static Method getCurrentBullet;

        /**
         * Returns -1 instead of 0 on failure so that getLoadedAmmo can tell a missing answer from
         * a real empty magazine.
         */
        private static int getAmmo(ItemStack stack) {
            Object instance = getWeaponInstance(stack);
            if (instance == null) return -1;
            try {
                // The ClassCastException catch covers a getAmmo result that is not an Integer.
                return Math.max(0, ((Integer) getAmmo.invoke(instance)).intValue());
            } catch (IllegalAccessException ignored) {
            } catch (InvocationTargetException ignored) {
            } catch (ClassCastException ignored) {
            }
            return -1;
        }

        private static Item getCurrentBullet(ItemStack stack) {
            Object instance = getWeaponInstance(stack);
            if (instance == null) return null;
            try {
                Object bullet = getCurrentBullet.invoke(instance);
                return bullet instanceof Item ? (Item) bullet : null;
            } catch (IllegalAccessException ignored) {
            } catch (InvocationTargetException ignored) {
            }
            return null;
        }

        /**
         * The new count is set on the instance and then written back to the stack through
         * setInstance; true only when both invocations succeed.
         */
        private static boolean setAmmo(ItemStack stack, int ammo) {
            Object instance = getWeaponInstance(stack);
            if (instance == null) return false;
            try {
                setAmmo.invoke(instance, Integer.valueOf(ammo));
                setInstance.invoke(null, stack, instance);
                return true;
            } catch (IllegalAccessException ignored) {
            } catch (InvocationTargetException ignored) {
            }
            return false;
        }

        private static boolean hasWeaponInstance(ItemStack stack) {
            return getWeaponInstance(stack) != null;
        }

        /**
         * Returns null when the stack is null, init failed or the lookup throws, including any
         * RuntimeException from argument mismatches.
         */
        private static Object getWeaponInstance(ItemStack stack) {
            if (stack == null || !init()) return null;
            try {
                return getInstance.invoke(null, stack, weaponInstanceClass);
            } catch (IllegalAccessException ignored) {
            } catch (InvocationTargetException ignored) {
            } catch (RuntimeException ignored) {
            }
            return null;
        }

        /**
         * Each class and method must resolve for available to become true; a missing one leaves it
         * false.
         */
        private static boolean init() {
            if (initialized) return available;
            initialized = true;
            try {
                Class<?> tagsClass = Class.forName("ru.gartazo.goodguns.utils.Tags");
                Class<?> itemInstanceClass = Class.forName(
                        "ru.gartazo.goodguns.common.weapons.PlayerItemInstance");
                weaponInstanceClass = Class.forName(
                        "ru.gartazo.goodguns.common.weapons.PlayerWeaponInstance");
                getInstance = tagsClass.getMethod(
                        "getInstance", ItemStack.class, Class.class);
                setInstance = tagsClass.getMethod(
                        "setInstance", ItemStack.class, itemInstanceClass);
                getAmmo = weaponInstanceClass.getMethod("getAmmo");
                setAmmo = weaponInstanceClass.getMethod("setAmmo", Integer.TYPE);
                getCurrentBullet = weaponInstanceClass.getMethod("getCurrentBullet");
                available = true;
            } catch (ClassNotFoundException ignored) {
                available = false;
            } catch (NoSuchMethodException ignored) {
                available = false;
            } catch (LinkageError ignored) {
                available = false;
            }
            return available;
        }
    }
}
