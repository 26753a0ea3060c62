/*
 * Checks how equipment protection values reduce damage. getProtectionForSource picks the stat for
 * a damage source. calculate sums the stacks' protection after scaling each by its condition, and
 * reduceDamage and reduceRadiation apply the summed values. The helpers build stacks whose
 * protection and condition come from NBT, then deal a fixed 10 damage. Totals are capped, and some
 * damage types bypass protection entirely.
 */
package ru.gartazo.stalkerbettercore.player;

import static org.junit.Assert.assertEquals;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.DamageSource;

import org.junit.Test;

import ru.gartazo.stalkerbettercore.inventory.StalkerItemStats;

/** Protection by damage type, scaled by condition and capped, off a hit and off a zone's radiation. */
public class EquipmentEffectCalculatorTest {
    private static float protection(String type, StalkerItemStats stats) {
        return EquipmentEffectCalculator.getProtectionForSource(DamageSource.named(type), stats);
    }

    /**
     * Takes pairs of protection and condition percent. Each stack gets bullet and physical
     * protection equal to that value, and radiation at half of it.
     */
    private static EquipmentEffectCalculator.EquipmentEffect wearing(float... protectionThenCondition) {
        ItemStack[] stacks = new ItemStack[protectionThenCondition.length / 2];
        for (int i = 0; i < stacks.length; i++) {
            stacks[i] = new ItemStack(Item.func_150899_d(334), 1, 0);
            NBTTagCompound tag = new NBTTagCompound();
            tag.func_74776_a("sbcProtectionBullet", protectionThenCondition[2 * i]);
            tag.func_74776_a("sbcProtectionPhysical", protectionThenCondition[2 * i]);
            tag.func_74776_a("sbcProtectionRadiation", protectionThenCondition[2 * i] / 2);
            tag.func_74776_a("sbcCondition", protectionThenCondition[2 * i + 1]);
            stacks[i].func_77982_d(tag);
        }
        return EquipmentEffectCalculator.calculate(stacks);
    }

    private static float hit(String type, EquipmentEffectCalculator.EquipmentEffect effect) {
        return EquipmentEffectCalculator.reduceDamage(DamageSource.named(type), 10.0F, effect);
    }

    @Test
    public void eachDamageTypeMeetsItsProtection() {
        // The constructor's third through ninth arguments are 0.1 to 0.7. The table shows which
        // damage type reads each one, with several types sharing a value.
        StalkerItemStats stats = new StalkerItemStats(0.0F, 0.0F, 0.1F, 0.2F, 0.3F, 0.4F, 0.5F, 0.6F, 0.7F, 0.0F);
        String[] types = {"fire", "projectile", "explosion", "magic", "radiation", "chemical", "wither", "electric", "generic", "fall"};
        float[] expected = {0.5F, 0.2F, 0.2F, 0.7F, 0.3F, 0.4F, 0.4F, 0.6F, 0.1F, 0.1F};
        for (int i = 0; i < types.length; i++) {
            assertEquals(types[i], expected[i], protection(types[i], stats), 0.0F);
        }
        StalkerItemStats plates = new StalkerItemStats(0.0F, 0.0F, 0.3F, 0.2F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F);
        // Projectile damage takes the larger of the bullet value (0.2) and the physical value
        // (0.3) here, and 0.2 against 0.1 above.
        assertEquals(0.3F, protection("projectile", plates), 0.0F);
        // A null source gets no protection.
        assertEquals(0.0F, EquipmentEffectCalculator.getProtectionForSource(null, stats), 0.0F);
    }

    @Test
    public void hitLosesTheMatchingProtectionScaledByConditionAndCapped() {
        // Full condition: 10 × (1 - 0.22) = 7.8. At 50 percent, 0.2 counts as 0.1, giving 9.0.
        assertEquals(7.8F, hit("projectile", wearing(0.22F, 100.0F)), 0.0001F);
        assertEquals(9.0F, hit("projectile", wearing(0.2F, 50.0F)), 0.0001F);
        // Two stacks at 0.6 sum to 1.2, which is capped at 0.95, so 0.5 damage remains.
        assertEquals(0.5F, hit("projectile", wearing(0.6F, 100.0F, 0.6F, 100.0F)), 0.0001F);
        // The stacks set no fire protection, so fire damage is unchanged.
        assertEquals(10.0F, hit("fire", wearing(0.6F, 100.0F)), 0.0F);
    }

    @Test
    public void absoluteAndOutOfWorldDamageIgnoreProtection() {
        assertEquals(10.0F, hit("outOfWorld", wearing(0.6F, 100.0F)), 0.0F);
        assertEquals(10.0F, hit("starve", wearing(0.6F, 100.0F)), 0.0F);
    }

    @Test
    public void zoneRadiationLosesTheRadiationProtection() {
        // The radiation stat is half of 0.1, which gives 0.35 × 0.95. With no stacks the dose is
        // unchanged.
        assertEquals(0.35F * 0.95F, EquipmentEffectCalculator.reduceRadiation(0.35F, wearing(0.1F, 100.0F)), 0.00001F);
        assertEquals(0.35F, EquipmentEffectCalculator.reduceRadiation(0.35F, wearing()), 0.0F);
    }
}
