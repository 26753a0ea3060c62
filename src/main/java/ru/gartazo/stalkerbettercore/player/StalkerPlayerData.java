/*
 * Keeps per-player survival state (radiation, bleeding, wounds, psi, carry weight) together with
 * quick-slot bindings to main-inventory slots, a private equipment inventory and a list of active
 * zone effect names. The instance is attached to the player as a Forge extended property under KEY
 * and is reached through get, register or getOrRegister. The server-side inventory actions move
 * stacks between the player's main inventory and the equipment array. While doing so they keep the
 * quick-slot bindings pointing at the slot that holds the same stack. Every setter clamps its
 * input, so values loaded from NBT or copied from another instance pass the same limits. Equipment
 * condition loss from damage or radiation is split over the equipped items in proportion to the
 * protection each one gives.
 */
package ru.gartazo.stalkerbettercore.player;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.DamageSource;
import net.minecraft.world.World;
import net.minecraftforge.common.IExtendedEntityProperties;

import ru.gartazo.stalkerbettercore.config.Config;
import ru.gartazo.stalkerbettercore.inventory.StalkerEquipmentSlot;
import ru.gartazo.stalkerbettercore.inventory.StalkerInventoryStacks;
import ru.gartazo.stalkerbettercore.inventory.StalkerItemRules;
import ru.gartazo.stalkerbettercore.inventory.StalkerItemStats;

/**
 * Invariant kept by the setters: selectedQuickSlot stays within 0 to unlockedQuickSlots minus 1,
 * or 0 when none are unlocked, and quick slots at or past unlockedQuickSlots hold -1 once
 * setUnlockedQuickSlots has run.
 */
public final class StalkerPlayerData implements IExtendedEntityProperties {
    /**
     * get only returns the property stored under this key when it is an instance of this class.
     */
    public static final String KEY = "stalkerbettercore:player_data";

    /**
     * All persisted fields live in one nested compound under this key, so loadNBTData can tell a
     * player with no saved data apart from one whose saved values are zero.
     */
    private static final String NBT_ROOT = "StalkerBetterCore";
    private static final String NBT_RADIATION = "Radiation";
    private static final String NBT_BLEEDING = "Bleeding";
    private static final String NBT_WOUNDS = "Wounds";
    private static final String NBT_PSI = "Psi";
    private static final String NBT_CARRIED_WEIGHT = "CarriedWeight";
    private static final String NBT_MAX_CARRY_WEIGHT = "MaxCarryWeight";
    private static final String NBT_SELECTED_QUICK_SLOT = "SelectedQuickSlot";
    private static final String NBT_UNLOCKED_QUICK_SLOTS = "UnlockedQuickSlots";
    private static final String NBT_QUICK_SLOT_BINDING_COUNT = "QuickSlotBindingCount";
    /**
     * Bindings, equipment stacks and zone effects are stored as flat indexed keys (prefix plus
     * index, e.g. QuickSlotBinding0, QuickSlotBinding1) beside a count key, not as NBT lists.
     */
    private static final String NBT_QUICK_SLOT_BINDING_PREFIX = "QuickSlotBinding";
    private static final String NBT_EQUIPMENT_SLOT_COUNT = "EquipmentSlotCount";
    private static final String NBT_EQUIPMENT_SLOT_PREFIX = "EquipmentSlot";
    private static final String NBT_ZONE_EFFECT_COUNT = "ZoneEffectCount";
    private static final String NBT_ZONE_EFFECT_PREFIX = "ZoneEffect";

    private float radiation;
    private float bleeding;
    private float wounds;
    private float psi;
    private float carriedWeight;
    /**
     * Read from Config when the object is built; loadNBTData applies the config default again when
     * saved data lacks the key.
     */
    private float maxCarryWeight = Config.defaultMaxCarryWeight;
    private int selectedQuickSlot;
    /**
     * Four quick slots are unlocked by default, and loadNBTData uses the same 4 when the key is
     * missing.
     */
    private int unlockedQuickSlots = 4;
    /**
     * Tick numbers until which selecting (this field) and using (the next field) a quick slot are
     * blocked. They are neither saved nor copied, so they start at 0 on every new instance.
     */
    private int quickSlotCooldownUntilTick;
    private int quickSlotUseCooldownUntilTick;
    /**
     * Each entry is the main-inventory slot index bound to that quick slot, or -1 for none. The
     * length is fixed at StalkerInventoryStacks.QUICK_SLOT_COUNT.
     */
    private final int[] quickSlotInventorySlots = createEmptyQuickSlotBindings();
    /**
     * Indexed by StalkerEquipmentSlot index, with null for an empty slot; these stacks are held
     * here and not in the player's own inventory arrays.
     */
    private final ItemStack[] equipmentInventory = new ItemStack[StalkerEquipmentSlot.size()];
    /**
     * Effect names in insertion order; setActiveZoneEffects drops null, empty and repeated names.
     */
    private final List<String> activeZoneEffects = new ArrayList<String>();

    /**
     * Calling this twice is harmless: an already attached instance is returned instead of
     * registering a second one under the same key.
     */
    public static StalkerPlayerData register(EntityPlayer player) {
        StalkerPlayerData data = get(player);
        if (data != null) {
            return data;
        }

        StalkerPlayerData created = new StalkerPlayerData();
        player.registerExtendedProperties(KEY, created);
        return created;
    }

    /**
     * Returns null for a null player or when nothing of this type is stored under KEY.
     */
    public static StalkerPlayerData get(EntityPlayer player) {
        if (player == null) {
            return null;
        }

        IExtendedEntityProperties properties = player.getExtendedProperties(KEY);
        if (properties instanceof StalkerPlayerData) {
            return (StalkerPlayerData) properties;
        }
        return null;
    }

    /**
     * Gives the same result as register, since register already checks get first.
     */
    public static StalkerPlayerData getOrRegister(EntityPlayer player) {
        StalkerPlayerData data = get(player);
        return data != null ? data : register(player);
    }

    /**
     * Writes every persistent field into a fresh compound under NBT_ROOT, leaving out the cooldown
     * ticks. Bindings are written for all entries including -1, and each count key tells
     * loadNBTData how many indexed keys to read.
     */
    @Override
    public void saveNBTData(NBTTagCompound compound) {
        NBTTagCompound root = new NBTTagCompound();
        root.func_74776_a(NBT_RADIATION, radiation);
        root.func_74776_a(NBT_BLEEDING, bleeding);
        root.func_74776_a(NBT_WOUNDS, wounds);
        root.func_74776_a(NBT_PSI, psi);
        root.func_74776_a(NBT_CARRIED_WEIGHT, carriedWeight);
        root.func_74776_a(NBT_MAX_CARRY_WEIGHT, maxCarryWeight);
        root.func_74768_a(NBT_SELECTED_QUICK_SLOT, selectedQuickSlot);
        root.func_74768_a(NBT_UNLOCKED_QUICK_SLOTS, unlockedQuickSlots);
        root.func_74768_a(NBT_QUICK_SLOT_BINDING_COUNT, quickSlotInventorySlots.length);
        for (int i = 0; i < quickSlotInventorySlots.length; i++) {
            root.func_74768_a(NBT_QUICK_SLOT_BINDING_PREFIX + i, quickSlotInventorySlots[i]);
        }
        root.func_74768_a(NBT_EQUIPMENT_SLOT_COUNT, equipmentInventory.length);
        for (int i = 0; i < equipmentInventory.length; i++) {
            ItemStack stack = equipmentInventory[i];
            // Empty stacks and stacks with a count of zero or less get no key, so on load that
            // index is skipped and stays null; the count key still records the full array length.
            if (stack == null || stack.field_77994_a <= 0) {
                continue;
            }

            NBTTagCompound stackTag = new NBTTagCompound();
            stack.func_77955_b(stackTag);
            root.func_74782_a(NBT_EQUIPMENT_SLOT_PREFIX + i, stackTag);
        }
        // Names are written in list order, so a reload restores the same order.
        root.func_74768_a(NBT_ZONE_EFFECT_COUNT, activeZoneEffects.size());
        for (int i = 0; i < activeZoneEffects.size(); i++) {
            root.func_74778_a(NBT_ZONE_EFFECT_PREFIX + i, activeZoneEffects.get(i));
        }
        compound.func_74782_a(NBT_ROOT, root);
    }

    /**
     * Every value passes through its setter, so out-of-range saved values are clamped. A compound
     * without NBT_ROOT is treated as a new player: only maxCarryWeight is reset to the config
     * default and the other fields keep their current values.
     */
    @Override
    public void loadNBTData(NBTTagCompound compound) {
        if (!compound.func_74764_b(NBT_ROOT)) {
            maxCarryWeight = Config.defaultMaxCarryWeight;
            return;
        }

        NBTTagCompound root = compound.func_74775_l(NBT_ROOT);
        setRadiation(root.func_74760_g(NBT_RADIATION));
        setBleeding(root.func_74760_g(NBT_BLEEDING));
        setWounds(root.func_74760_g(NBT_WOUNDS));
        setPsi(root.func_74760_g(NBT_PSI));
        setCarriedWeight(root.func_74760_g(NBT_CARRIED_WEIGHT));
        setMaxCarryWeight(root.func_74764_b(NBT_MAX_CARRY_WEIGHT) ? root.func_74760_g(NBT_MAX_CARRY_WEIGHT) : Config.defaultMaxCarryWeight);
        // Unlocked count first, so the selected slot is clamped against the saved limit
        setUnlockedQuickSlots(root.func_74764_b(NBT_UNLOCKED_QUICK_SLOTS) ? root.func_74762_e(NBT_UNLOCKED_QUICK_SLOTS) : 4);
        // Example: saved unlocked 2 and saved selection 3 yields selection 1.
        setSelectedQuickSlot(root.func_74762_e(NBT_SELECTED_QUICK_SLOT));
        // Quick slots past the saved count stay -1. The saved count is clamped to the range 0 to
        // array length, so a negative count reads nothing and an oversized count stops at the
        // array end.
        Arrays.fill(quickSlotInventorySlots, -1);
        int bindingCount = Math.min(quickSlotInventorySlots.length, Math.max(0, root.func_74762_e(NBT_QUICK_SLOT_BINDING_COUNT)));
        for (int i = 0; i < bindingCount; i++) {
            quickSlotInventorySlots[i] = StalkerInventoryStacks.sanitizeMainSlot(root.func_74762_e(NBT_QUICK_SLOT_BINDING_PREFIX + i));
        }
        // A stack is discarded rather than equipped when its index maps to no StalkerEquipmentSlot
        // or when that slot's accepts check rejects it.
        Arrays.fill(equipmentInventory, null);
        int equipmentSlotCount = Math.min(equipmentInventory.length, Math.max(0, root.func_74762_e(NBT_EQUIPMENT_SLOT_COUNT)));
        for (int i = 0; i < equipmentSlotCount; i++) {
            if (!root.func_74764_b(NBT_EQUIPMENT_SLOT_PREFIX + i)) {
                continue;
            }

            ItemStack stack = ItemStack.func_77949_a(root.func_74775_l(NBT_EQUIPMENT_SLOT_PREFIX + i));
            StalkerEquipmentSlot slot = StalkerEquipmentSlot.fromIndex(i);
            if (slot != null && slot.accepts(stack)) {
                equipmentInventory[i] = stack;
            }
        }
        activeZoneEffects.clear();
        // Only the lower bound is clamped here. Empty names are skipped, but unlike
        // setActiveZoneEffects repeated names are kept.
        int count = Math.max(0, root.func_74762_e(NBT_ZONE_EFFECT_COUNT));
        for (int i = 0; i < count; i++) {
            String effect = root.func_74779_i(NBT_ZONE_EFFECT_PREFIX + i);
            if (effect.length() > 0) {
                activeZoneEffects.add(effect);
            }
        }
    }

    /**
     * Nothing to set up: all state has field initializers and is filled later by loadNBTData or
     * copyFrom.
     */
    @Override
    public void init(Entity entity, World world) {
    }

    /**
     * Copies all persistent state from another instance and does nothing for null; cooldown ticks
     * are not copied. Each equipment stack is copied, so the two instances do not hold the same
     * ItemStack objects. The unlocked count is set before the selection for the same clamping
     * reason as in loadNBTData.
     */
    public void copyFrom(StalkerPlayerData source) {
        if (source == null) {
            return;
        }

        setRadiation(source.radiation);
        setBleeding(source.bleeding);
        setWounds(source.wounds);
        setPsi(source.psi);
        setCarriedWeight(source.carriedWeight);
        setMaxCarryWeight(source.maxCarryWeight);
        setUnlockedQuickSlots(source.unlockedQuickSlots);
        setSelectedQuickSlot(source.selectedQuickSlot);
        // Both arrays have the same fixed length, so every binding is copied as is, without
        // checking it against this player's inventory.
        System.arraycopy(source.quickSlotInventorySlots, 0, quickSlotInventorySlots, 0, quickSlotInventorySlots.length);
        for (int i = 0; i < equipmentInventory.length; i++) {
            equipmentInventory[i] = source.equipmentInventory[i] == null ? null : source.equipmentInventory[i].func_77946_l();
        }
        activeZoneEffects.clear();
        activeZoneEffects.addAll(source.activeZoneEffects);
    }

    /**
     * The snapshot carries the scalar state and the zone effects; bindings, equipment and
     * cooldowns are not part of it.
     */
    public StalkerPlayerSnapshot toSnapshot() {
        return new StalkerPlayerSnapshot(
                radiation,
                bleeding,
                wounds,
                psi,
                carriedWeight,
                maxCarryWeight,
                selectedQuickSlot,
                unlockedQuickSlots,
                activeZoneEffects);
    }

    public float getRadiation() {
        return radiation;
    }

    /**
     * The upper bound comes from Config.maxRadiation, while bleeding, wounds and psi use a fixed
     * cap of 1000.
     */
    public void setRadiation(float radiation) {
        this.radiation = clamp(radiation, 0.0F, Config.maxRadiation);
    }

    public float getBleeding() {
        return bleeding;
    }

    public void setBleeding(float bleeding) {
        this.bleeding = clamp(bleeding, 0.0F, 1000.0F);
    }

    public float getWounds() {
        return wounds;
    }

    public void setWounds(float wounds) {
        this.wounds = clamp(wounds, 0.0F, 1000.0F);
    }

    public float getPsi() {
        return psi;
    }

    public void setPsi(float psi) {
        this.psi = clamp(psi, 0.0F, 1000.0F);
    }

    public float getCarriedWeight() {
        return carriedWeight;
    }

    public void setCarriedWeight(float carriedWeight) {
        // Only a lower bound: weight above maxCarryWeight is allowed, and isOverweight detects it.
        this.carriedWeight = Math.max(0.0F, carriedWeight);
    }

    public float getMaxCarryWeight() {
        return maxCarryWeight;
    }

    public void setMaxCarryWeight(float maxCarryWeight) {
        // The floor of 1 means that any value set through this setter passes the greater-than-zero
        // test in isHighWeight.
        this.maxCarryWeight = Math.max(1.0F, maxCarryWeight);
    }

    public int getSelectedQuickSlot() {
        return selectedQuickSlot;
    }

    public void setSelectedQuickSlot(int selectedQuickSlot) {
        // With no slots unlocked lastSlot is 0, so the selection becomes 0. Example: with 3
        // unlocked, a request of 7 gives 2 and a request of -1 gives 0.
        int lastSlot = Math.max(0, unlockedQuickSlots - 1);
        this.selectedQuickSlot = clamp(selectedQuickSlot, 0, lastSlot);
    }

    /**
     * Unlike setSelectedQuickSlot, this rejects out-of-range slots instead of clamping them, and
     * it also enforces the selection cooldown set by markQuickSlotSelected.
     */
    public boolean canSelectQuickSlot(int slot, int currentTick) {
        return slot >= 0
                && slot < unlockedQuickSlots
                && currentTick >= quickSlotCooldownUntilTick;
    }

    /**
     * Does not call canSelectQuickSlot itself; it clamps the slot and always restarts the
     * cooldown. Example: at tick 100 with a 5-tick config, the next selection is allowed from tick
     * 105.
     */
    public void markQuickSlotSelected(int slot, int currentTick) {
        setSelectedQuickSlot(slot);
        quickSlotCooldownUntilTick = currentTick + Config.quickSlotSelectCooldownTicks;
    }

    /**
     * Uses its own use cooldown, so selecting and using do not block each other; the slot only
     * goes through the unlock check.
     */
    public boolean canUseQuickSlot(int slot, int currentTick) {
        return isQuickSlotUnlocked(slot)
                && currentTick >= quickSlotUseCooldownUntilTick;
    }

    /**
     * Not tied to a slot: one use cooldown is shared by all quick slots.
     */
    public void markQuickSlotUsed(int currentTick) {
        quickSlotUseCooldownUntilTick = currentTick + Config.quickSlotUseCooldownTicks;
    }

    /**
     * Returns a copy, so bindings change only through the bind, clear and move methods.
     */
    public int[] getQuickSlotInventorySlots() {
        return Arrays.copyOf(quickSlotInventorySlots, quickSlotInventorySlots.length);
    }

    /**
     * Out-of-range indexes give -1, the same value as an unbound slot.
     */
    public int getQuickSlotInventorySlot(int quickSlot) {
        if (quickSlot < 0 || quickSlot >= quickSlotInventorySlots.length) {
            return -1;
        }
        return quickSlotInventorySlots[quickSlot];
    }

    /**
     * Binding needs an unlocked quick slot and a valid main slot that currently holds a usable
     * stack. Several quick slots may bind to the same inventory slot, which the clear, move and
     * swap helpers handle by scanning every entry.
     */
    public boolean bindQuickSlotToInventorySlot(EntityPlayerMP player, int quickSlot, int inventorySlot) {
        if (!isQuickSlotUnlocked(quickSlot)
                || !StalkerInventoryStacks.isValidMainSlot(player, inventorySlot)
                || !StalkerInventoryStacks.hasUsableStack(player.field_71071_by.field_70462_a[inventorySlot])) {
            return false;
        }

        quickSlotInventorySlots[quickSlot] = inventorySlot;
        return true;
    }

    /**
     * Returns false only for a locked or out-of-range quick slot; clearing a binding that is
     * already empty still returns true.
     */
    public boolean clearQuickSlotBinding(int quickSlot) {
        if (!isQuickSlotUnlocked(quickSlot)) {
            return false;
        }

        quickSlotInventorySlots[quickSlot] = -1;
        return true;
    }

    /**
     * Goes through StalkerInventoryStacks.copy so callers get an array separate from the internal
     * one.
     */
    public ItemStack[] getEquipmentInventory() {
        return StalkerInventoryStacks.copy(equipmentInventory);
    }

    /**
     * Returns a copy or null, so changes to the result do not reach the equipped stack.
     */
    public ItemStack getEquipmentStack(int equipmentSlot) {
        if (!StalkerEquipmentSlot.isEquipmentIndex(equipmentSlot)) {
            return null;
        }
        ItemStack stack = equipmentInventory[equipmentSlot];
        return stack == null ? null : stack.func_77946_l();
    }

    /**
     * There are two paths. With something already equipped, the whole source stack goes in only if
     * it fits the slot's max stack size, and the old item goes to the inventory slot. With the
     * slot empty, up to the max is split off and the rest stays in the inventory.
     */
    public boolean equipFromInventory(EntityPlayerMP player, int equipmentSlot, int inventorySlot) {
        StalkerEquipmentSlot slot = StalkerEquipmentSlot.fromIndex(equipmentSlot);
        if (slot == null || !StalkerInventoryStacks.isValidMainSlot(player, inventorySlot)) {
            return false;
        }

        ItemStack source = player.field_71071_by.field_70462_a[inventorySlot];
        if (!StalkerInventoryStacks.hasUsableStack(source) || !slot.accepts(source)) {
            return false;
        }

        ItemStack equipped = equipmentInventory[equipmentSlot];
        int maxStackSize = slot.getMaxStackSize(source);
        if (equipped != null) {
            // The old equipped stack must land in this same inventory slot, so a partial move is
            // impossible. Example: with a max of 1 and 3 items in the source, the swap is refused.
            if (source.field_77994_a > maxStackSize) {
                return false;
            }
            equipmentInventory[equipmentSlot] = source.func_77946_l();
            player.field_71071_by.field_70462_a[inventorySlot] = equipped;
            // The inventory slot now holds a different item, so its bindings are cleared rather
            // than kept.
            clearQuickSlotBindingsForInventorySlot(inventorySlot);
            StalkerInventoryStacks.markDirty(player);
            return true;
        }

        // Example: source 5 and max 2 equips 2 and leaves 3 in the inventory slot; bindings stay
        // because the slot is not empty.
        int moveCount = Math.min(source.field_77994_a, maxStackSize);
        ItemStack moved = source.func_77946_l();
        moved.field_77994_a = moveCount;
        equipmentInventory[equipmentSlot] = moved;
        source.field_77994_a -= moveCount;
        if (source.field_77994_a <= 0) {
            player.field_71071_by.field_70462_a[inventorySlot] = null;
            clearQuickSlotBindingsForInventorySlot(inventorySlot);
        }
        StalkerInventoryStacks.markDirty(player);
        return true;
    }

    /**
     * Puts a copy of the equipped stack into the main inventory. A full insert empties the slot, a
     * partial insert keeps the leftover equipped, and no change returns false.
     */
    public boolean unequipToInventory(EntityPlayerMP player, int equipmentSlot) {
        if (player == null
                || player.field_71071_by == null
                || !StalkerEquipmentSlot.isEquipmentIndex(equipmentSlot)) {
            return false;
        }

        ItemStack equipped = equipmentInventory[equipmentSlot];
        if (equipped == null) {
            return false;
        }

        ItemStack remaining = StalkerInventoryStacks.insertIntoInventory(player.field_71071_by.field_70462_a, equipped.func_77946_l());
        if (remaining == null) {
            equipmentInventory[equipmentSlot] = null;
            StalkerInventoryStacks.markDirty(player);
            return true;
        }
        // Comparing counts detects a partial insert. Example: 10 equipped and 4 left over means 6
        // went in.
        if (remaining.field_77994_a != equipped.field_77994_a) {
            equipmentInventory[equipmentSlot] = remaining;
            StalkerInventoryStacks.markDirty(player);
            return true;
        }
        return false;
    }

    /**
     * Tries three outcomes in order: move into an empty target, merge into a compatible target, or
     * swap. Bindings follow the stack: they move on a full move or a merge that empties the
     * source, swap on a swap, and stay put on a partial merge.
     */
    public boolean moveInventorySlot(EntityPlayerMP player, int sourceSlot, int targetSlot) {
        if (!StalkerInventoryStacks.isValidMainSlot(player, sourceSlot)
                || !StalkerInventoryStacks.isValidMainSlot(player, targetSlot)
                || sourceSlot == targetSlot) {
            return false;
        }

        ItemStack source = player.field_71071_by.field_70462_a[sourceSlot];
        if (!StalkerInventoryStacks.hasUsableStack(source)) {
            return false;
        }

        ItemStack target = player.field_71071_by.field_70462_a[targetSlot];
        if (target == null) {
            player.field_71071_by.field_70462_a[targetSlot] = source;
            player.field_71071_by.field_70462_a[sourceSlot] = null;
            moveQuickSlotBindings(sourceSlot, targetSlot);
            StalkerInventoryStacks.markDirty(player);
            return true;
        }

        // A merge that moves nothing, because the target is already full, falls through to the
        // swap below.
        if (StalkerInventoryStacks.canMerge(target, source)) {
            int maxStackSize = target.func_77976_d();
            // Example: a target of 60 with a max of 64 and a source of 10 moves 4. The source
            // keeps 6, so its bindings stay.
            int moveCount = Math.min(source.field_77994_a, maxStackSize - target.field_77994_a);
            if (moveCount > 0) {
                target.field_77994_a += moveCount;
                source.field_77994_a -= moveCount;
                if (source.field_77994_a <= 0) {
                    player.field_71071_by.field_70462_a[sourceSlot] = null;
                    moveQuickSlotBindings(sourceSlot, targetSlot);
                }
                StalkerInventoryStacks.markDirty(player);
                return true;
            }
        }

        player.field_71071_by.field_70462_a[sourceSlot] = target;
        player.field_71071_by.field_70462_a[targetSlot] = source;
        swapQuickSlotBindings(sourceSlot, targetSlot);
        StalkerInventoryStacks.markDirty(player);
        return true;
    }

    /**
     * Moves a single item into an empty or mergeable target. Unlike moveInventorySlot it never
     * swaps, and it returns false for a full or incompatible target.
     */
    public boolean moveOneInventorySlot(EntityPlayerMP player, int sourceSlot, int targetSlot) {
        if (!StalkerInventoryStacks.isValidMainSlot(player, sourceSlot)
                || !StalkerInventoryStacks.isValidMainSlot(player, targetSlot)
                || sourceSlot == targetSlot) {
            return false;
        }

        ItemStack source = player.field_71071_by.field_70462_a[sourceSlot];
        if (!StalkerInventoryStacks.hasUsableStack(source)) {
            return false;
        }

        ItemStack target = player.field_71071_by.field_70462_a[targetSlot];
        if (target != null && !StalkerInventoryStacks.canMerge(target, source)) {
            return false;
        }

        ItemStack moved = source.func_77946_l();
        moved.field_77994_a = 1;
        if (target == null) {
            player.field_71071_by.field_70462_a[targetSlot] = moved;
        } else {
            // Checked before any count changes, so a full target leaves both stacks untouched.
            if (target.field_77994_a >= target.func_77976_d()) {
                return false;
            }
            target.field_77994_a++;
        }

        source.field_77994_a--;
        // Bindings follow only when the last item leaves the source slot.
        if (source.field_77994_a <= 0) {
            player.field_71071_by.field_70462_a[sourceSlot] = null;
            moveQuickSlotBindings(sourceSlot, targetSlot);
        }
        StalkerInventoryStacks.markDirty(player);
        return true;
    }

    /**
     * Drops one item or the whole stack from a main slot, but only after the item's
     * onDroppedByPlayer hook returns true. Bindings are cleared only when the slot ends up empty.
     */
    public boolean dropInventorySlot(EntityPlayerMP player, int inventorySlot, boolean wholeStack) {
        if (!StalkerInventoryStacks.isValidMainSlot(player, inventorySlot)) {
            return false;
        }

        ItemStack source = player.field_71071_by.field_70462_a[inventorySlot];
        if (!StalkerInventoryStacks.hasUsableStack(source)) {
            return false;
        }
        if (!source.func_77973_b().onDroppedByPlayer(source, player)) {
            return false;
        }

        int count = wholeStack ? source.field_77994_a : 1;
        ItemStack dropped = player.field_71071_by.func_70298_a(inventorySlot, count);
        // When the split gives null, nothing is dropped and false is returned.
        if (dropped == null) {
            return false;
        }
        player.func_71019_a(dropped, false);
        if (player.field_71071_by.field_70462_a[inventorySlot] == null) {
            clearQuickSlotBindingsForInventorySlot(inventorySlot);
        }
        StalkerInventoryStacks.markDirty(player);
        return true;
    }

    /**
     * Works like dropInventorySlot but on the equipment array, and the split is done here instead
     * of through the player inventory.
     */
    public boolean dropEquipmentSlot(EntityPlayerMP player, int equipmentSlot, boolean wholeStack) {
        if (player == null || !StalkerEquipmentSlot.isEquipmentIndex(equipmentSlot)) {
            return false;
        }

        ItemStack source = equipmentInventory[equipmentSlot];
        if (!StalkerInventoryStacks.hasUsableStack(source)) {
            return false;
        }
        if (!source.func_77973_b().onDroppedByPlayer(source, player)) {
            return false;
        }

        int count = wholeStack ? source.field_77994_a : 1;
        ItemStack dropped;
        // Taken when wholeStack is true or the stack holds a single item; the equipped object
        // itself is dropped and the slot is emptied.
        if (source.field_77994_a <= count) {
            dropped = source;
            equipmentInventory[equipmentSlot] = null;
        } else {
            dropped = source.func_77979_a(count);
            if (source.field_77994_a <= 0) {
                equipmentInventory[equipmentSlot] = null;
            }
        }
        player.func_71019_a(dropped, false);
        StalkerInventoryStacks.markDirty(player);
        return true;
    }

    /**
     * Clears the bindings of locked slots, and of unlocked slots whose inventory slot is invalid
     * or holds no usable stack. Returns true when any binding changed.
     */
    public boolean reconcileQuickSlotBindings(EntityPlayerMP player) {
        boolean changed = false;
        for (int i = 0; i < quickSlotInventorySlots.length; i++) {
            if (!isQuickSlotUnlocked(i)) {
                // Evaluated before the overwrite, so it becomes true only when a real binding is
                // removed.
                changed |= quickSlotInventorySlots[i] != -1;
                quickSlotInventorySlots[i] = -1;
                continue;
            }

            int inventorySlot = quickSlotInventorySlots[i];
            if (!StalkerInventoryStacks.isValidMainSlot(player, inventorySlot)
                    || !StalkerInventoryStacks.hasUsableStack(player.field_71071_by.field_70462_a[inventorySlot])) {
                if (quickSlotInventorySlots[i] != -1) {
                    quickSlotInventorySlots[i] = -1;
                    changed = true;
                }
            }
        }
        return changed;
    }

    public int getUnlockedQuickSlots() {
        return unlockedQuickSlots;
    }

    /**
     * Clamps the count to 0 to QUICK_SLOT_COUNT, re-clamps the current selection and unbinds every
     * quick slot from the new limit up. Example: lowering from 4 to 2 with selection 3 gives
     * selection 1 and clears binding 2 onward.
     */
    public void setUnlockedQuickSlots(int unlockedQuickSlots) {
        this.unlockedQuickSlots = clamp(unlockedQuickSlots, 0, StalkerInventoryStacks.QUICK_SLOT_COUNT);
        setSelectedQuickSlot(selectedQuickSlot);
        for (int i = this.unlockedQuickSlots; i < quickSlotInventorySlots.length; i++) {
            quickSlotInventorySlots[i] = -1;
        }
    }

    /**
     * Example: a max of 50 with a ratio of 0.8 counts as high weight from 40 carried, while
     * overweight starts only above 50.
     */
    public boolean isHighWeight() {
        return maxCarryWeight > 0.0F && carriedWeight >= maxCarryWeight * Config.highWeightRatio;
    }

    public boolean isOverweight() {
        return carriedWeight > maxCarryWeight;
    }

    /**
     * Spreads condition loss over equipped items in proportion to each item's protection against
     * this source, scaled by its current condition. An item that StalkerItemRules.damageCondition
     * reports as broken is removed from its slot. Returns true once any item has taken a share.
     */
    public boolean damageEquipmentFromDamage(EntityPlayerMP player, DamageSource source, float absorbedDamage) {
        if (!Config.equipmentConditionEnabled || player == null || absorbedDamage <= 0.0F) {
            return false;
        }

        float totalProtection = 0.0F;
        float[] protections = new float[equipmentInventory.length];
        for (int i = 0; i < equipmentInventory.length; i++) {
            ItemStack stack = equipmentInventory[i];
            if (stack == null || stack.field_77994_a <= 0) {
                continue;
            }

            StalkerItemStats stats = StalkerItemRules.getStats(stack)
                    .withEquipmentEffectScale(StalkerItemRules.getConditionRatio(stack));
            // Negative protection counts as 0, so such an item neither takes damage nor lowers the
            // total.
            float protection = Math.max(0.0F, EquipmentEffectCalculator.getProtectionForSource(source, stats));
            protections[i] = protection;
            totalProtection += protection;
        }
        if (totalProtection <= 0.0F) {
            return false;
        }

        boolean changed = false;
        for (int i = 0; i < equipmentInventory.length; i++) {
            if (protections[i] <= 0.0F || equipmentInventory[i] == null) {
                continue;
            }

            // Example: 10 absorbed damage, a loss factor of 0.5 and protections 3 and 1 give
            // shares 0.75 and 0.25, so condition damage is 3.75 and 1.25.
            float share = protections[i] / totalProtection;
            float conditionDamage = absorbedDamage * Config.equipmentConditionLossPerAbsorbedDamage * share;
            if (StalkerItemRules.damageCondition(equipmentInventory[i], player, conditionDamage)) {
                equipmentInventory[i] = null;
            }
            changed = true;
        }
        return changed;
    }

    /**
     * Uses the same proportional split as damageEquipmentFromDamage, weighted by radiation
     * protection and the radiation loss factor from Config.
     */
    public boolean damageEquipmentFromRadiation(EntityPlayerMP player, float absorbedRadiation) {
        if (!Config.equipmentConditionEnabled || player == null || absorbedRadiation <= 0.0F) {
            return false;
        }

        float totalProtection = 0.0F;
        float[] protections = new float[equipmentInventory.length];
        for (int i = 0; i < equipmentInventory.length; i++) {
            ItemStack stack = equipmentInventory[i];
            if (stack == null || stack.field_77994_a <= 0) {
                continue;
            }

            StalkerItemStats stats = StalkerItemRules.getStats(stack)
                    .withEquipmentEffectScale(StalkerItemRules.getConditionRatio(stack));
            float protection = Math.max(0.0F, stats.getRadiationProtection());
            protections[i] = protection;
            totalProtection += protection;
        }
        if (totalProtection <= 0.0F) {
            return false;
        }

        boolean changed = false;
        for (int i = 0; i < equipmentInventory.length; i++) {
            if (protections[i] <= 0.0F || equipmentInventory[i] == null) {
                continue;
            }

            float share = protections[i] / totalProtection;
            float conditionDamage = absorbedRadiation * Config.equipmentConditionLossPerAbsorbedRadiation * share;
            if (StalkerItemRules.damageCondition(equipmentInventory[i], player, conditionDamage)) {
                equipmentInventory[i] = null;
            }
            changed = true;
        }
        return changed;
    }

    /**
     * A read-only view backed by the internal list, so later changes show through it.
     */
    public List<String> getActiveZoneEffects() {
        return Collections.unmodifiableList(activeZoneEffects);
    }

    /**
     * Replaces the whole list; null clears it. Null, empty or repeated names are skipped, and
     * first-seen order is kept.
     */
    public void setActiveZoneEffects(List<String> effects) {
        activeZoneEffects.clear();
        if (effects == null) {
            return;
        }

        for (String effect : effects) {
            if (effect != null && effect.length() > 0 && !activeZoneEffects.contains(effect)) {
                activeZoneEffects.add(effect);
            }
        }
    }

    private static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    /**
     * Also bounded by the array length, so a true result is always a valid index into the bindings
     * array.
     */
    private boolean isQuickSlotUnlocked(int quickSlot) {
        return quickSlot >= 0
                && quickSlot < unlockedQuickSlots
                && quickSlot < quickSlotInventorySlots.length;
    }

    private static int[] createEmptyQuickSlotBindings() {
        int[] slots = new int[StalkerInventoryStacks.QUICK_SLOT_COUNT];
        Arrays.fill(slots, -1);
        return slots;
    }

    /**
     * Called when a slot's stack is gone or replaced, so no quick slot keeps pointing at it.
     */
    private void clearQuickSlotBindingsForInventorySlot(int inventorySlot) {
        for (int i = 0; i < quickSlotInventorySlots.length; i++) {
            if (quickSlotInventorySlots[i] == inventorySlot) {
                quickSlotInventorySlots[i] = -1;
            }
        }
    }

    /**
     * Retargets every binding on the source slot; bindings already on the target are left as they
     * are.
     */
    private void moveQuickSlotBindings(int sourceSlot, int targetSlot) {
        for (int i = 0; i < quickSlotInventorySlots.length; i++) {
            if (quickSlotInventorySlots[i] == sourceSlot) {
                quickSlotInventorySlots[i] = targetSlot;
            }
        }
    }

    /**
     * Swaps both directions in one pass; the else branch keeps a binding just moved to targetSlot
     * from being swapped back.
     */
    private void swapQuickSlotBindings(int sourceSlot, int targetSlot) {
        for (int i = 0; i < quickSlotInventorySlots.length; i++) {
            if (quickSlotInventorySlots[i] == sourceSlot) {
                quickSlotInventorySlots[i] = targetSlot;
            } else if (quickSlotInventorySlots[i] == targetSlot) {
                quickSlotInventorySlots[i] = sourceSlot;
            }
        }
    }
}
