package ru.gartazo.stalkerbettercore.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.standin.Host;
import net.minecraft.world.World;

import org.junit.BeforeClass;
import org.junit.Test;

import ru.gartazo.stalkerbettercore.GameConsole;

/** Manual pickup refusals: too far, dead, another world, the pickup delay, someone else's item. */
public class StalkerItemPickupServiceTest {
    private static EntityPlayerMP player;

    @BeforeClass
    public static void start() {
        GameConsole.start();
        player = Host.serverPlayer;
    }

    @Test
    public void refusesItemsTooFarDeadDelayedOrInAnotherWorld() {
        EntityItem far = item(Host.serverWorld, 6.5D);
        EntityItem dead = item(Host.serverWorld, 1.0D);
        dead.func_70106_y();
        EntityItem delayed = item(Host.serverWorld, 1.0D);
        delayed.field_145804_b = 10;
        EntityItem elsewhere = item(new World(false), 1.0D);
        for (EntityItem item : new EntityItem[] {far, dead, delayed, elsewhere}) {
            assertFalse(StalkerItemPickupService.pickupManually(player, item));
        }
        ItemStack stack = new ItemStack(Items.field_151045_i);
        assertFalse(StalkerItemPickupService.pickupStackManually(player, far, stack));
        assertFalse(StalkerItemPickupService.pickupStackManually(player, elsewhere, stack));
        assertEquals(0, diamonds());
    }

    @Test
    public void ownedItemsWaitUntilTheirLast200TicksUnlessTheOwnerTakesThem() {
        int before = diamonds();
        EntityItem owned = item(Host.serverWorld, 1.0D);
        owned.func_145797_a("Other");
        assertFalse(StalkerItemPickupService.pickupManually(player, owned));
        owned.field_70292_b = owned.lifespan - 200;
        assertTrue(StalkerItemPickupService.pickupManually(player, owned));
        assertTrue(owned.field_70128_L);

        EntityItem own = item(Host.serverWorld, 1.0D);
        own.func_145797_a(player.func_70005_c_());
        assertTrue(StalkerItemPickupService.pickupManually(player, own));
        assertEquals(before + 2, diamonds());
        assertEquals(WeightCalculator.calculate(player), StalkerPlayerData.get(player).getCarriedWeight(), 0.0F);
    }

    private static EntityItem item(World world, double dz) {
        EntityItem item = new EntityItem(world, player.field_70165_t, player.field_70163_u, player.field_70161_v + dz,
                new ItemStack(Items.field_151045_i));
        world.func_72838_d(item);
        return item;
    }

    private static int diamonds() {
        int count = 0;
        for (ItemStack stack : player.field_71071_by.field_70462_a) {
            count += stack != null && stack.func_77973_b() == Items.field_151045_i ? stack.field_77994_a : 0;
        }
        return count;
    }
}
