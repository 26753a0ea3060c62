/*
 * Handles selecting and using the player's numbered quick slots on the server. Selecting and using
 * run the same checks in order: slot range, unlocked count, then a cooldown kept in
 * StalkerPlayerData. The player is resynced on every rejection as well as on success. A use looks
 * up the inventory index bound to the quick slot, then tries three handlers in turn: configured
 * item stats, the bolt item's own quick use, and, if the config flag allows, the item's ordinary
 * right-click. The first handler that reports a change ends the chain and starts the use cooldown.
 * The boolean methods only unwrap the detailed results.
 */
package ru.gartazo.stalkerbettercore.player;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.util.DamageSource;

import ru.gartazo.stalkerbettercore.config.Config;
import ru.gartazo.stalkerbettercore.inventory.StalkerInventoryActionResult;
import ru.gartazo.stalkerbettercore.inventory.StalkerInventoryFeedback;
import ru.gartazo.stalkerbettercore.inventory.StalkerInventoryService;
import ru.gartazo.stalkerbettercore.inventory.StalkerInventoryStacks;
import ru.gartazo.stalkerbettercore.inventory.StalkerItemRules;
import ru.gartazo.stalkerbettercore.inventory.StalkerItemStats;
import ru.gartazo.stalkerbettercore.item.ItemStalkerBolt;
import ru.gartazo.stalkerbettercore.network.StalkerNetwork;

public final class QuickSlotService {
    private QuickSlotService() {
    }

    public static boolean selectQuickSlot(EntityPlayerMP player, int quickSlot) {
        return selectQuickSlotDetailed(player, quickSlot).isAccepted();
    }

    /**
     * player.field_70173_aa serves as the time value for the select cooldown. The selection is
     * recorded only after all three checks pass, so a rejected call leaves the selected slot and
     * its timestamp as they were.
     */
    public static StalkerInventoryActionResult selectQuickSlotDetailed(EntityPlayerMP player, int quickSlot) {
        if (player == null || !player.func_70089_S()) {
            return StalkerInventoryActionResult.rejected(StalkerInventoryFeedback.ACTION_REJECTED);
        }
        StalkerPlayerData data = StalkerPlayerData.getOrRegister(player);
        // QUICK_SLOT_COUNT bounds the slots that exist, and getUnlockedQuickSlots bounds the ones
        // usable now. For example, with a count of 6 and 4 unlocked, index 4 passes this check but
        // fails the next one with QUICK_SLOT_LOCKED, while index 6 fails here with INVALID_SLOT.
        if (quickSlot < 0 || quickSlot >= StalkerInventoryStacks.QUICK_SLOT_COUNT) {
            // Syncing on a rejection too sends the server's actual selection and cooldown state
            // back, so the client's view matches it even when nothing changed.
            StalkerNetwork.syncTo(player, data);
            return StalkerInventoryActionResult.rejected(StalkerInventoryFeedback.INVALID_SLOT);
        }
        if (quickSlot >= data.getUnlockedQuickSlots()) {
            StalkerNetwork.syncTo(player, data);
            return StalkerInventoryActionResult.rejected(StalkerInventoryFeedback.QUICK_SLOT_LOCKED);
        }
        if (!data.canSelectQuickSlot(quickSlot, player.field_70173_aa)) {
            StalkerNetwork.syncTo(player, data);
            return StalkerInventoryActionResult.rejected(StalkerInventoryFeedback.ACTION_COOLDOWN);
        }
        data.markQuickSlotSelected(quickSlot, player.field_70173_aa);
        StalkerNetwork.syncTo(player, data);
        return StalkerInventoryActionResult.ACCEPTED;
    }

    public static boolean useSelectedQuickSlot(EntityPlayerMP player) {
        return useSelectedQuickSlotDetailed(player).isAccepted();
    }

    public static StalkerInventoryActionResult useSelectedQuickSlotDetailed(EntityPlayerMP player) {
        if (player == null || !player.func_70089_S()) {
            return StalkerInventoryActionResult.rejected(StalkerInventoryFeedback.CANNOT_USE);
        }
        StalkerPlayerData data = StalkerPlayerData.getOrRegister(player);
        // The selected index is not checked here; useQuickSlotDetailed range-checks it, so a stale
        // selection is rejected there.
        return useQuickSlotDetailed(player, data.getSelectedQuickSlot());
    }

    public static boolean useQuickSlot(EntityPlayerMP player, int quickSlot) {
        return useQuickSlotDetailed(player, quickSlot).isAccepted();
    }

    public static StalkerInventoryActionResult useQuickSlotDetailed(EntityPlayerMP player, int quickSlot) {
        if (player == null || !player.func_70089_S() || player.field_71071_by == null) {
            return StalkerInventoryActionResult.rejected(StalkerInventoryFeedback.CANNOT_USE);
        }
        StalkerPlayerData data = StalkerPlayerData.getOrRegister(player);
        // Reconciling comes before every early return, so each path, rejections included, syncs
        // the bindings as reconciled.
        data.reconcileQuickSlotBindings(player);
        if (quickSlot < 0 || quickSlot >= StalkerInventoryStacks.QUICK_SLOT_COUNT) {
            syncAfterUse(player, data);
            return StalkerInventoryActionResult.rejected(StalkerInventoryFeedback.INVALID_SLOT);
        }
        if (quickSlot >= data.getUnlockedQuickSlots()) {
            syncAfterUse(player, data);
            return StalkerInventoryActionResult.rejected(StalkerInventoryFeedback.QUICK_SLOT_LOCKED);
        }
        if (!data.canUseQuickSlot(quickSlot, player.field_70173_aa)) {
            syncAfterUse(player, data);
            return StalkerInventoryActionResult.rejected(StalkerInventoryFeedback.ACTION_COOLDOWN);
        }

        int inventorySlot = data.getQuickSlotInventorySlot(quickSlot);
        // A binding outside the main inventory array, such as -1 or an index at or past its
        // length, is cleared and reported as empty, so the same stale binding does not fail again
        // on the next press.
        if (inventorySlot < 0 || inventorySlot >= player.field_71071_by.field_70462_a.length) {
            data.clearQuickSlotBinding(quickSlot);
            syncAfterUse(player, data);
            return StalkerInventoryActionResult.rejected(StalkerInventoryFeedback.QUICK_SLOT_EMPTY);
        }

        ItemStack stack = player.field_71071_by.field_70462_a[inventorySlot];
        // A bound slot whose stack is no longer usable also loses its binding.
        if (!StalkerInventoryStacks.hasUsableStack(stack)) {
            data.clearQuickSlotBinding(quickSlot);
            syncAfterUse(player, data);
            return StalkerInventoryActionResult.rejected(StalkerInventoryFeedback.QUICK_SLOT_EMPTY);
        }

        // Handlers run in priority order and stop at the first that reports a change. Configured
        // stats therefore take precedence for an item that the bolt or right-click paths could
        // also handle.
        boolean used = applyConfiguredUse(player, data, inventorySlot, stack);
        if (!used) {
            used = applyStalkerQuickUse(player, inventorySlot, stack);
        }
        if (!used && Config.quickSlotVanillaRightClickEnabled) {
            used = applyVanillaRightClick(player, inventorySlot, stack);
        }
        if (!used) {
            syncAfterUse(player, data);
            return StalkerInventoryActionResult.rejected(StalkerInventoryFeedback.CANNOT_USE);
        }

        // Only a successful use starts the use cooldown; a failed attempt leaves it untouched, so
        // the player can retry at once.
        data.markQuickSlotUsed(player.field_70173_aa);
        syncAfterUse(player, data);
        return StalkerInventoryActionResult.ACCEPTED;
    }

    /**
     * Applies the item's configured health, food and condition deltas and reports whether any of
     * them took effect. Nothing is consumed and no sound plays unless at least one changed, so an
     * item that would do nothing, such as a heal at full health, stays in place and the next
     * handler gets its turn.
     */
    private static boolean applyConfiguredUse(EntityPlayerMP player, StalkerPlayerData data, int inventorySlot, ItemStack stack) {
        StalkerItemStats stats = StalkerItemRules.getStats(stack);
        if (!stats.isQuickUsable() || !stats.hasUseEffect()) {
            return false;
        }

        boolean changed = false;
        // Positive health is applied only when current health is below the maximum. Negative
        // health becomes damage of the opposite sign: -2.0 deals 2.0 through
        // DamageSource.field_76377_j, and it counts as a change whatever that call returns.
        if (stats.getUseHealth() > 0.0f && player.func_110143_aJ() < player.func_110138_aP()) {
            player.func_70691_i(stats.getUseHealth());
            changed = true;
        } else if (stats.getUseHealth() < 0.0f) {
            player.func_70097_a(DamageSource.field_76377_j, -stats.getUseHealth());
            changed = true;
        }

        // Food is added only while the food level is below 20, so a player at 20 gains nothing and
        // this branch does not count as a change.
        if (stats.getUseFood() > 0 && player.func_71024_bL().func_75116_a() < 20) {
            player.func_71024_bL().func_75122_a(stats.getUseFood(), stats.getUseSaturation());
            changed = true;
        }

        // The |= keeps every stat step running even after an earlier one reported a change, so all
        // configured deltas are applied in one use.
        changed |= applyStatDeltaRadiation(data, stats.getUseRadiation());
        changed |= applyStatDeltaBleeding(data, stats.getUseBleeding());
        changed |= applyStatDeltaWounds(data, stats.getUseWounds());
        changed |= applyStatDeltaPsi(data, stats.getUsePsi());

        if (!changed) {
            return false;
        }

        // Consume-on-use takes a count of 1 from the bound slot; other items stay whole but still
        // mark the inventory changed.
        if (stats.isConsumeOnUse()) {
            player.field_71071_by.func_70298_a(inventorySlot, 1);
        }
        player.field_71071_by.func_70296_d();
        playUseSound(player, stats);
        return true;
    }

    private static boolean applyStalkerQuickUse(EntityPlayerMP player, int inventorySlot, ItemStack stack) {
        // Lets a bolt item run its own quick-slot behaviour; any other item, or a null stack,
        // yields false.
        return stack != null
                && stack.func_77973_b() instanceof ItemStalkerBolt
                && ((ItemStalkerBolt) stack.func_77973_b()).useFromQuickSlot(player, inventorySlot, stack);
    }

    /**
     * Calls the item's right-click handler and writes the outcome back to the slot. A different
     * returned stack replaces the slot after normalization, and the same stack at size zero or
     * below clears it.
     */
    private static boolean applyVanillaRightClick(EntityPlayerMP player, int inventorySlot, ItemStack stack) {
        // The copy is taken first because the handler can change the stack in place, which would
        // make a comparison against the live stack always equal.
        ItemStack before = stack.func_77946_l();
        ItemStack result = stack.func_77973_b().func_77659_a(stack, player.field_70170_p, player);
        if (result != stack) {
            player.field_71071_by.field_70462_a[inventorySlot] = normalize(result);
        } else if (stack.field_77994_a <= 0) {
            player.field_71071_by.field_70462_a[inventorySlot] = null;
        }

        ItemStack after = player.field_71071_by.field_70462_a[inventorySlot];
        // The game keeps an item in use only while it is held: one started in another slot stops next tick.
        boolean changed = !ItemStack.func_77989_b(before, after)
                || player.func_71039_bw() && after == player.field_71071_by.func_70448_g();
        if (changed) {
            player.field_71071_by.func_70296_d();
        }
        return changed;
    }

    private static ItemStack normalize(ItemStack stack) {
        return StalkerInventoryStacks.normalize(stack);
    }

    /**
     * Each stat helper adds the delta through the setter and reports a change only when the value
     * read back differs from before. A zero delta returns false without touching the stat, and a
     * setter that leaves the value as it was also yields false.
     */
    private static boolean applyStatDeltaRadiation(StalkerPlayerData data, float delta) {
        if (delta == 0.0f) {
            return false;
        }
        float before = data.getRadiation();
        data.setRadiation(before + delta);
        return before != data.getRadiation();
    }

    private static boolean applyStatDeltaBleeding(StalkerPlayerData data, float delta) {
        if (delta == 0.0f) {
            return false;
        }
        float before = data.getBleeding();
        data.setBleeding(before + delta);
        return before != data.getBleeding();
    }

    private static boolean applyStatDeltaWounds(StalkerPlayerData data, float delta) {
        if (delta == 0.0f) {
            return false;
        }
        float before = data.getWounds();
        data.setWounds(before + delta);
        return before != data.getWounds();
    }

    private static boolean applyStatDeltaPsi(StalkerPlayerData data, float delta) {
        if (delta == 0.0f) {
            return false;
        }
        float before = data.getPsi();
        data.setPsi(before + delta);
        return before != data.getPsi();
    }

    private static void playUseSound(EntityPlayerMP player, StalkerItemStats stats) {
        if (player.field_70170_p == null) {
            return;
        }
        // Items that give food play the eating sound and all others the drinking sound; pitch is
        // 0.9 plus up to 0.2 of random spread, so it falls between 0.9 and just under 1.1.
        String sound = stats.getUseFood() > 0 ? "random.eat" : "random.drink";
        player.field_70170_p.func_72956_a(player, sound, 0.55f, 0.9f + player.func_70681_au().nextFloat() * 0.2f);
    }

    private static void syncAfterUse(EntityPlayerMP player, StalkerPlayerData data) {
        // Weight is recomputed before syncing because a use may have removed or replaced items.
        // The inventory screen is then resynced only if it is open.
        data.setCarriedWeight(WeightCalculator.calculate(player));
        StalkerNetwork.syncTo(player, data);
        StalkerInventoryService.syncIfOpen(player);
    }
}
