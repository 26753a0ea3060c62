/*
 * Calls the unload and drop actions directly on the server player and checks slot contents,
 * feedback codes and the item entities that appear in the world. Before each test the main
 * inventory is emptied, and the world's entity count is stored so that dropped() reports only the
 * entities this test spawned. Unloading tops up existing ammo stacks first, then fills empty
 * cells, and drops the rest. Every refusal leaves the world unchanged.
 */
package ru.gartazo.stalkerbettercore.inventory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.entity.Entity;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.standin.Host;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import ru.gartazo.stalkerbettercore.GameConsole;
import ru.gartazo.stalkerbettercore.player.StalkerPlayerData;

/** The unload plan (merge, empty slots, ground) with its refusals, and dropping from the inventory and equipment. */
public class StalkerInventoryItemActionsTest {
    private static final Item ARROW = Item.registerPlainItem("minecraft:arrow");
    private static EntityPlayerMP player;
    private static ItemStack[] main;
    /**
     * The entity list's size before the current test; dropped() reads only the entries added after
     * this index.
     */
    private static int seen;

    @BeforeClass
    public static void start() {
        GameConsole.start();
        player = Host.serverPlayer;
        main = player.field_71071_by.field_70462_a;
    }

    @Before
    public void emptyInventory() {
        // The player is shared by all tests, so the cells are cleared to stop one test's stacks
        // from affecting the next.
        Arrays.fill(main, null);
        seen = Host.serverWorld.field_72996_f.size();
    }

    @Test
    public void unloadFillsStacksThenEmptySlotsThenDropsTheRest() {
        // 60 arrows plus 50 loaded rounds: 4 top cell 0 up to 64, and the other 46 go to the first
        // empty cell, 2, with feedback code 9.
        main[0] = new ItemStack(ARROW, 60);
        main[1] = weapon("Ammo", 50, 262);
        assertTrue(StalkerInventoryItemActions.canUnloadWeapon(main[1]));
        assertResult(true, 9, StalkerInventoryItemActions.unloadWeaponDetailed(player, 1));
        assertEquals(64, main[0].field_77994_a);
        assertEquals(46, main[2].field_77994_a);
        assertEquals(0, StalkerInventoryItemActions.getLoadedAmmo(main[1]));

        // Filling every cell from 3 onward leaves no empty cell, so only merging or dropping
        // remains.
        for (int i = 3; i < main.length; i++) {
            main[i] = new ItemStack(Item.registerPlainItem("mod:junk"));
        }
        // Cell 0 has room for 2 and the new weapon in cell 2 holds 10 rounds under the key
        // gg_ammo, so 2 merge, 8 drop as one item and the code is 5.
        main[0].field_77994_a = 62;
        main[2] = weapon("gg_ammo", 10, 262);
        assertResult(true, 5, StalkerInventoryItemActions.unloadWeaponDetailed(player, 2));
        assertEquals(64, main[0].field_77994_a);
        assertEquals(Arrays.asList(8), dropped());
        assertEquals(0, main[2].field_77990_d.func_74762_e("gg_ammo"));
    }

    @Test
    public void unloadRefusesWithTheReason() {
        main[0] = weapon("Ammo", 0, 262);
        main[1] = weapon("Ammo", 5, 31999);
        main[2] = weapon("Ammo", 5, 262);
        main[2].field_77990_d.func_82580_o("CurrentBullet");
        // Cell 3 is empty and cell 36 is out of range; both give code 2. The weapon in cell 0 has
        // no ammo and gives code 3.
        assertResult(false, 2, StalkerInventoryItemActions.unloadWeaponDetailed(player, 3));
        assertResult(false, 2, StalkerInventoryItemActions.unloadWeaponDetailed(player, 36));
        assertResult(false, 3, StalkerInventoryItemActions.unloadWeaponDetailed(player, 0));
        // A CurrentBullet of 31999 gives code 4, and so does a missing CurrentBullet. The rounds
        // stay loaded.
        assertResult(false, 4, StalkerInventoryItemActions.unloadWeaponDetailed(player, 1));
        assertResult(false, 4, StalkerInventoryItemActions.unloadWeaponDetailed(player, 2));
        assertFalse(StalkerInventoryItemActions.canUnloadWeapon(main[1]));
        assertEquals(5, StalkerInventoryItemActions.getLoadedAmmo(main[1]));
        assertTrue(dropped().isEmpty());
    }

    @Test
    public void dropsOneOrAllFromTheInventoryAndTheEquipment() {
        StalkerPlayerData data = StalkerPlayerData.get(player);
        main[4] = new ItemStack(Item.registerPlainItem("stalker:medkit"), 3);
        // The medkit cell is bound to quick slot 0. Dropping one keeps the binding, but dropping
        // the whole stack clears it to -1.
        assertTrue(data.bindQuickSlotToInventorySlot(player, 0, 4));
        assertTrue(data.dropInventorySlot(player, 4, false));
        assertEquals(2, main[4].field_77994_a);
        assertEquals(4, data.getQuickSlotInventorySlot(0));
        assertTrue(data.dropInventorySlot(player, 4, true));
        assertNull(main[4]);
        assertEquals(-1, data.getQuickSlotInventorySlot(0));
        // Dropping from a cell that is now empty returns false.
        assertFalse(data.dropInventorySlot(player, 4, true));

        main[5] = new ItemStack(Item.registerPlainItem("mod:bolt_pack"), 10);
        int bolts = StalkerEquipmentSlot.BOLTS.getIndex();
        assertTrue(data.equipFromInventory(player, bolts, 5));
        // Equipment drops follow the same pattern: one of 10 leaves 9, and the rest empty the
        // slot. An empty slot and index 9 are both refused.
        assertTrue(data.dropEquipmentSlot(player, bolts, false));
        assertEquals(9, data.getEquipmentStack(bolts).field_77994_a);
        assertTrue(data.dropEquipmentSlot(player, bolts, true));
        assertNull(data.getEquipmentStack(bolts));
        assertFalse(data.dropEquipmentSlot(player, bolts, true));
        assertFalse(data.dropEquipmentSlot(player, 9, true));
        // One item entity per successful drop, each with the count it carried.
        assertEquals(Arrays.asList(1, 2, 1, 9), dropped());
    }

    /**
     * Builds a rifle whose tag holds the given ammo count under the given key, plus a
     * CurrentBullet value.
     */
    private static ItemStack weapon(String ammoKey, int ammo, int bullet) {
        ItemStack weapon = new ItemStack(Item.registerPlainItem("goodguns:ak74"));
        weapon.field_77990_d = new NBTTagCompound();
        weapon.field_77990_d.func_74768_a(ammoKey, ammo);
        weapon.field_77990_d.func_74768_a("CurrentBullet", bullet);
        return weapon;
    }

    private static void assertResult(boolean accepted, int feedback, StalkerInventoryItemActions.UnloadResult result) {
        assertEquals(accepted, result.isAccepted());
        assertEquals(feedback, result.getFeedbackCode());
    }

    /**
     * Casts every new entity to EntityItem, because the actions under test spawn only dropped
     * items.
     */
    private static List<Integer> dropped() {
        List<Integer> counts = new ArrayList<Integer>();
        List<Entity> entities = Host.serverWorld.field_72996_f;
        for (Entity entity : entities.subList(seen, entities.size())) {
            counts.add(((EntityItem) entity).func_92059_d().field_77994_a);
        }
        return counts;
    }
}
