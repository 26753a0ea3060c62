/*
 * Exercises the per-player data on a fresh player per test: equipment condition worn by absorbed
 * damage or radiation, shared among worn items in proportion to the matching protection; a vanilla
 * helmet's damage value; and a full save, load and copy round trip compared by the saved tag's
 * string, plus loading that rejects misplaced equipment and falls back to defaults when nothing is
 * saved.
 */
package ru.gartazo.stalkerbettercore.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.DamageSource;
import net.minecraft.world.World;

import org.junit.Test;

import ru.gartazo.stalkerbettercore.config.Config;

/** Condition loss shared by the equipment's protection, and every field saved, loaded and cloned. */
public class StalkerPlayerDataTest {
    /**
     * JUnit builds a new instance per test, so each test gets a new player and data and nothing
     * carries over.
     */
    private final EntityPlayerMP player = new EntityPlayerMP(new World(false), "Tester");
    private final StalkerPlayerData data = StalkerPlayerData.getOrRegister(player);

    /** Equips a leather stack marked for the slot's rule with 100 condition and the given bullet and radiation protection. */
    private void equip(int slot, String rule, float bullet, float radiation) {
        ItemStack stack = new ItemStack(Item.func_150899_d(334), 1, 0);
        NBTTagCompound tag = new NBTTagCompound();
        tag.func_74778_a("sbcRule", rule);
        tag.func_74776_a("sbcProtectionBullet", bullet);
        tag.func_74776_a("sbcProtectionRadiation", radiation);
        tag.func_74776_a("sbcCondition", 100.0F);
        stack.func_77982_d(tag);
        player.field_71071_by.field_70462_a[0] = stack;
        assertTrue(data.equipFromInventory(player, slot, 0));
    }

    /**
     * Reads the sbcCondition value left in the equipped stack's tag.
     */
    private float condition(int slot) {
        return data.getEquipmentStack(slot).func_77978_p().func_74760_g("sbcCondition");
    }

    /**
     * Saves into a new tag and returns its string form, used to compare whole saved states.
     */
    private static String saved(StalkerPlayerData data) {
        NBTTagCompound tag = new NBTTagCompound();
        data.saveNBTData(tag);
        return tag.toString();
    }

    @Test
    public void absorbedDamageWearsEachItemByItsShareOfTheProtection() {
        equip(0, "body_armor", 0.3F, 0.1F);
        equip(1, "helmet", 0.1F, 0.3F);
        // A fire source wears nothing and returns false; a projectile of 8 wears the equipment.
        assertFalse(data.damageEquipmentFromDamage(player, DamageSource.named("fire"), 8.0F));
        assertTrue(data.damageEquipmentFromDamage(player, DamageSource.named("projectile"), 8.0F));
        // Trace: the wear pool is 8 × 0.35 = 2.8, split by bullet protection 0.3 to 0.1, so the
        // body armor loses 2.1 and the helmet 0.7.
        assertEquals(100.0F - 8.0F * 0.35F * 0.75F, condition(0), 0.0001F);
        assertEquals(100.0F - 8.0F * 0.35F * 0.25F, condition(1), 0.0001F);
    }

    @Test
    public void absorbedRadiationWearsEachItemByItsShareOfRadiationProtection() {
        equip(0, "body_armor", 0.3F, 0.1F);
        equip(1, "helmet", 0.1F, 0.3F);
        // Radiation 100 gives a pool of 100 × 0.02 = 2, split by radiation protection 0.1 to 0.3:
        // 0.5 off the body armor, 1.5 off the helmet.
        assertTrue(data.damageEquipmentFromRadiation(player, 100.0F));
        assertEquals(100.0F - 100.0F * 0.02F * 0.25F, condition(0), 0.0001F);
        assertEquals(100.0F - 100.0F * 0.02F * 0.75F, condition(1), 0.0001F);
        // With condition disabled nothing wears and the call returns false; the flag is set back
        // for the other tests.
        Config.equipmentConditionEnabled = false;
        assertFalse(data.damageEquipmentFromRadiation(player, 100.0F));
        Config.equipmentConditionEnabled = true;
    }

    @Test
    public void durableItemLosesAtLeastOnePointAndBreaksPastItsMaximum() {
        // An iron helmet without sbc tags goes into slot 1; a hit of only 0.1 still makes
        // func_77960_j read 1.
        player.field_71071_by.field_70462_a[0] = new ItemStack((Item) Item.field_150901_e.func_82594_a("minecraft:iron_helmet"), 1, 0);
        assertTrue(data.equipFromInventory(player, 1, 0));
        assertTrue(data.damageEquipmentFromDamage(player, DamageSource.named("projectile"), 0.1F));
        assertEquals(1, data.getEquipmentStack(1).func_77960_j());
        // A hit of 1000 pushes damage past the maximum and the equipment slot is emptied.
        assertTrue(data.damageEquipmentFromDamage(player, DamageSource.named("projectile"), 1000.0F));
        assertNull(data.getEquipmentStack(1));
    }

    @Test
    public void everyFieldIsSavedLoadedAndCloned() {
        // Every field gets a distinct value, including a quick slot binding from 4 to inventory
        // slot 7 and worn body armor, so a field lost in saving, loading or copying would change
        // the saved string.
        data.setRadiation(3.5F);
        data.setBleeding(12.0F);
        data.setWounds(3.0F);
        data.setPsi(4.0F);
        data.setCarriedWeight(9.1F);
        data.setMaxCarryWeight(62.0F);
        data.setUnlockedQuickSlots(6);
        data.setSelectedQuickSlot(5);
        player.field_71071_by.field_70462_a[7] = new ItemStack(Item.func_150899_d(334), 2, 0);
        assertTrue(data.bindQuickSlotToInventorySlot(player, 4, 7));
        equip(0, "body_armor", 0.3F, 0.1F);
        data.setActiveZoneEffects(Arrays.asList("radiation_zone", "psi_zone"));
        NBTTagCompound tag = new NBTTagCompound();
        data.saveNBTData(tag);

        StalkerPlayerData loaded = new StalkerPlayerData();
        loaded.loadNBTData(tag);
        StalkerPlayerData cloned = new StalkerPlayerData();
        cloned.copyFrom(data);
        // Saving the loaded and cloned copies again must give the original string, so load and
        // copyFrom cover every field the save writes.
        assertEquals(tag.toString(), saved(loaded));
        assertEquals(tag.toString(), saved(cloned));
        assertEquals(5, loaded.getSelectedQuickSlot());
        assertEquals(7, loaded.getQuickSlotInventorySlot(4));
        assertEquals(0.3F, loaded.getEquipmentStack(0).func_77978_p().func_74760_g("sbcProtectionBullet"), 0.0F);
        assertEquals(Arrays.asList("radiation_zone", "psi_zone"), cloned.getActiveZoneEffects());
    }

    @Test
    public void loadingSkipsEquipmentTheSlotRefusesAndDefaultsWithoutSavedData() {
        equip(0, "body_armor", 0.3F, 0.1F);
        NBTTagCompound tag = new NBTTagCompound();
        data.saveNBTData(tag);
        NBTTagCompound root = tag.func_74775_l("StalkerBetterCore");
        // Copies the body armor tag from EquipmentSlot0 into EquipmentSlot1 under the
        // StalkerBetterCore root, the helmet slot, which must refuse it on load.
        root.func_74782_a("EquipmentSlot1", root.func_74775_l("EquipmentSlot0"));
        StalkerPlayerData loaded = new StalkerPlayerData();
        loaded.loadNBTData(tag);
        assertNull(loaded.getEquipmentStack(1));
        // Loading a tag without saved data resets max carry weight to
        // Config.defaultMaxCarryWeight, even on data that loaded a value before.
        loaded.loadNBTData(new NBTTagCompound());
        assertEquals(Config.defaultMaxCarryWeight, loaded.getMaxCarryWeight(), 0.0F);
    }
}
