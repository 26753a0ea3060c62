/*
 * Calls the quick slot service directly on the console's server player, binding stacks into
 * inventory slots and reading each answer's feedback code. One test walks the refusals: bad
 * indexes, unbound or emptied slots, an item with nothing to treat, and an apple gated on vanilla
 * right click and the held slot. The other checks a medkit's healing, consumption and cooldown, an
 * antirad that is not consumed, and the cooldown on selection. Both tests share one player and
 * data object, so each starts with the tick counter moved ahead.
 */
package ru.gartazo.stalkerbettercore.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.standin.Host;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import ru.gartazo.stalkerbettercore.GameConsole;
import ru.gartazo.stalkerbettercore.config.Config;
import ru.gartazo.stalkerbettercore.inventory.StalkerInventoryActionResult;

/** Quick slot use and selection: refusals with their feedback, effects, consumption and cooldown. */
public class QuickSlotServiceTest {
    private static EntityPlayerMP player;
    private static StalkerPlayerData data;

    @BeforeClass
    public static void start() {
        GameConsole.start();
        player = Host.serverPlayer;
        data = StalkerPlayerData.get(player);
    }

    @Before
    public void afterCooldowns() {
        // Moves the tick counter the cooldown is measured on 100 ahead before each test, so a use
        // or selection from an earlier test cannot answer with code 12.
        player.field_70173_aa += 100;
    }

    @Test
    public void refusalsAnswerWithTheirFeedback() {
        // Out-of-range indexes 8 and -1 both give 14, for use and selection alike; slots 5 and 6
        // give 11; the unbound slot 2 gives 10.
        assertRefused(14, QuickSlotService.useQuickSlotDetailed(player, 8));
        assertRefused(11, QuickSlotService.useQuickSlotDetailed(player, 5));
        assertRefused(10, QuickSlotService.useQuickSlotDetailed(player, 2));
        assertRefused(11, QuickSlotService.selectQuickSlotDetailed(player, 6));
        assertRefused(14, QuickSlotService.selectQuickSlotDetailed(player, -1));

        bind(0, 3, new ItemStack(Item.registerPlainItem("stalker:medkit"), 2));
        // Removing the bound stack makes the use fail with 10 and also clears the binding back to
        // -1.
        player.field_71071_by.field_70462_a[3] = null;
        assertRefused(10, QuickSlotService.useQuickSlotDetailed(player, 0));
        assertEquals(-1, data.getQuickSlotInventorySlot(0));

        bind(0, 3, new ItemStack(Item.registerPlainItem("stalker:medkit"), 2));
        // With health set to 20 and no wounds or bleeding the medkit has nothing to treat, so it
        // is refused with 8 and both items stay.
        player.func_70606_j(20.0F);
        data.setWounds(0.0F);
        data.setBleeding(0.0F);
        assertRefused(8, QuickSlotService.useQuickSlotDetailed(player, 0));
        assertEquals(2, player.field_71071_by.field_70462_a[3].field_77994_a);

        player.func_71024_bL().func_75114_a(10);
        bind(1, 6, new ItemStack(Item.registerPlainItem("minecraft:apple")));
        // The apple is refused with 8 while vanilla right click is off, and still while it is on
        // but the held slot (field_70461_c) is not the bound slot 6; once 6 is held the use is
        // accepted.
        Config.quickSlotVanillaRightClickEnabled = false;
        assertRefused(8, QuickSlotService.useQuickSlotDetailed(player, 1));
        Config.quickSlotVanillaRightClickEnabled = true;
        assertRefused(8, QuickSlotService.useQuickSlotDetailed(player, 1));
        player.field_71071_by.field_70461_c = 6;
        assertTrue(QuickSlotService.useQuickSlotDetailed(player, 1).isAccepted());
        assertTrue(player.func_71039_bw());
    }

    @Test
    public void useAppliesTheConfiguredEffectConsumesOneAndCoolsDown() {
        // Trace: health 5 becomes 13, wounds 50 become 20, bleeding 10 becomes 0, and the stack of
        // two drops to one.
        bind(2, 10, new ItemStack(Item.registerPlainItem("stalker:medkit"), 2));
        player.func_70606_j(5.0F);
        data.setWounds(50.0F);
        data.setBleeding(10.0F);
        assertTrue(QuickSlotService.useQuickSlotDetailed(player, 2).isAccepted());
        assertEquals(13.0F, player.func_110143_aJ(), 0.001F);
        assertEquals(20.0F, data.getWounds(), 0.0F);
        assertEquals(0.0F, data.getBleeding(), 0.0F);
        assertEquals(1, player.field_71071_by.field_70462_a[10].field_77994_a);

        // A repeat at the same tick is refused with 12; advancing exactly
        // quickSlotUseCooldownTicks is enough to use again, and using the last item leaves the
        // inventory slot null.
        assertRefused(12, QuickSlotService.useQuickSlotDetailed(player, 2));
        player.field_70173_aa += Config.quickSlotUseCooldownTicks;
        assertTrue(QuickSlotService.useQuickSlotDetailed(player, 2).isAccepted());
        assertNull(player.field_71071_by.field_70462_a[10]);

        player.field_70173_aa += 100;
        // An sbcConsumeOnUse tag set to false keeps the stack at three while the effect still
        // lowers radiation from 300 to 50; this use goes through the selected slot, set to 3 just
        // before.
        ItemStack antirad = new ItemStack(Item.registerPlainItem("stalker:antirad"), 3);
        antirad.field_77990_d = new NBTTagCompound();
        antirad.field_77990_d.func_74757_a("sbcConsumeOnUse", false);
        bind(3, 11, antirad);
        data.setRadiation(300.0F);
        data.setSelectedQuickSlot(3);
        assertTrue(QuickSlotService.useSelectedQuickSlotDetailed(player).isAccepted());
        assertEquals(50.0F, data.getRadiation(), 0.001F);
        assertEquals(3, antirad.field_77994_a);

        // The antirad use at this same tick does not stop selecting slot 1, but that selection
        // refuses the next one with 12 and leaves slot 1 selected.
        assertTrue(QuickSlotService.selectQuickSlotDetailed(player, 1).isAccepted());
        assertRefused(12, QuickSlotService.selectQuickSlotDetailed(player, 0));
        assertEquals(1, data.getSelectedQuickSlot());
    }

    /**
     * Puts the stack in place before binding and fails the test if binding is refused, so each
     * case starts from a real binding.
     */
    private static void bind(int quickSlot, int inventorySlot, ItemStack stack) {
        player.field_71071_by.field_70462_a[inventorySlot] = stack;
        assertTrue(data.bindQuickSlotToInventorySlot(player, quickSlot, inventorySlot));
    }

    /**
     * A refusal must carry the expected feedback code and must not be accepted.
     */
    private static void assertRefused(int feedback, StalkerInventoryActionResult result) {
        assertEquals(feedback, result.getFeedbackCode());
        assertFalse(result.isAccepted());
    }
}
