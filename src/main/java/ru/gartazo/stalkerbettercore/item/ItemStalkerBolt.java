/*
 * Defines a throwable bolt item with two throw paths. A held use charges like a bow: on release,
 * getThrowStrength turns the charge time into a strength for throwBolt. useFromQuickSlot throws at
 * a fixed 0.85 with no charging. Both paths go through throwBolt, which lowers the stack's
 * field_77994_a unless the player's field_75098_d flag is set. It spawns an EntityStalkerBolt and
 * plays a click sound only when world.field_72995_K is false.
 */
package ru.gartazo.stalkerbettercore.item;

import java.util.List;

import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.EnumAction;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.StatCollector;
import net.minecraft.world.World;

import ru.gartazo.stalkerbettercore.entity.EntityStalkerBolt;

public final class ItemStalkerBolt extends Item {

    /**
     * func_77626_a reports this value and func_77659_a passes it to func_71008_a. func_77615_a
     * subtracts the remaining ticks from it, so 72000 minus useTicksLeft is the number of ticks
     * spent charging.
     */
    private static final int MAX_USE_DURATION = 72000;
    /**
     * Quick-slot throws skip charging and use this fixed strength, which is below the 1.0 cap that
     * getThrowStrength reaches after 20 ticks.
     */
    private static final float QUICK_THROW_STRENGTH = 0.85F;

    public ItemStalkerBolt() {
        func_77625_d(64);
        func_77655_b("stalkerbettercore.bolt");
        func_111206_d("stalkerbettercore:bolt");
        func_77637_a(CreativeTabs.field_78040_i);
    }

    @Override
    public void func_77624_a(ItemStack stack, EntityPlayer player, List lines, boolean advanced) {
        lines.add(StatCollector.func_74838_a("item.stalkerbettercore.bolt.desc"));
    }

    @Override
    public void func_77615_a(ItemStack stack, World world, EntityPlayer player, int useTicksLeft) {
        if (stack == null || world == null || player == null) {
            return;
        }

        throwBolt(stack, world, player, getThrowStrength(func_77626_a(stack) - useTicksLeft));
    }

    /**
     * Returns false without throwing when any argument or the inventory is null, or when the stack
     * is already empty. Otherwise it throws, clears the given slot when the throw emptied the
     * stack, calls func_70296_d and returns true. inventorySlot is used directly as an index into
     * field_70462_a, so callers must pass a valid one.
     */
    public boolean useFromQuickSlot(EntityPlayerMP player, int inventorySlot, ItemStack stack) {
        if (player == null || player.field_70170_p == null || player.field_71071_by == null || stack == null || stack.field_77994_a <= 0) {
            return false;
        }

        throwBolt(stack, player.field_70170_p, player, QUICK_THROW_STRENGTH);
        // throwBolt has already run here. With field_75098_d set the count is unchanged and the
        // slot keeps its stack.
        if (stack.field_77994_a <= 0) {
            player.field_71071_by.field_70462_a[inventorySlot] = null;
        }
        player.field_71071_by.func_70296_d();
        return true;
    }

    @Override
    public int func_77626_a(ItemStack stack) {
        return MAX_USE_DURATION;
    }

    @Override
    public EnumAction func_77661_b(ItemStack stack) {
        return EnumAction.none;
    }

    @Override
    public ItemStack func_77659_a(ItemStack stack, World world, EntityPlayer player) {
        if (player != null) {
            player.func_71008_a(stack, func_77626_a(stack));
        }
        return stack;
    }

    // Bow-like charge curve: reaches full strength after 20 ticks.
    private static float getThrowStrength(int chargeTicks) {
        // Worked values: 0 ticks gives 0. 5 ticks gives 0.25, then (0.0625 + 0.5) / 3 = 0.1875. 20
        // ticks gives exactly 1.0. Beyond 20 ticks the curve exceeds 1 and the min below caps it.
        float strength = chargeTicks / 20.0F;
        strength = (strength * strength + strength * 2.0F) / 3.0F;
        return Math.min(strength, 1.0F);
    }

    private static void throwBolt(ItemStack stack, World world, EntityPlayer player, float strength) {
        // The decrement runs on either side. Only the spawn and sound below are limited to the
        // side where field_72995_K is false.
        if (!player.field_71075_bZ.field_75098_d) {
            stack.field_77994_a--;
        }

        if (!world.field_72995_K) {
            world.func_72838_d(new EntityStalkerBolt(world, player, strength));
            // Volume is fixed at 0.18. Pitch is 0.85 plus nextFloat() * 0.25, so it falls in
            // [0.85, 1.10).
            world.func_72956_a(player, "random.click", 0.18F, 0.85F + world.field_73012_v.nextFloat() * 0.25F);
        }
    }
}
