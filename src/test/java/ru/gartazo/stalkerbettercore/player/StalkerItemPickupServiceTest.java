package ru.gartazo.stalkerbettercore.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import net.minecraft.entity.Entity;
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
        // An item 6.5 blocks away along z is out of reach; every other item lies 1 block away.
        EntityItem far = item(Host.serverWorld, 6.5D);
        EntityItem dead = item(Host.serverWorld, 1.0D);
        dead.func_70106_y();
        EntityItem delayed = item(Host.serverWorld, 1.0D);
        // A pickup delay that is still running refuses the item.
        delayed.field_145804_b = 10;
        // A separate World counts as another world, even at the same coordinates.
        EntityItem elsewhere = item(new World(false), 1.0D);
        for (EntityItem item : new EntityItem[] {far, dead, delayed, elsewhere}) {
            assertFalse(StalkerItemPickupService.pickupManually(player, item));
        }
        ItemStack stack = new ItemStack(Items.field_151045_i);
        assertFalse(StalkerItemPickupService.pickupStackManually(player, far, stack));
        assertFalse(StalkerItemPickupService.pickupStackManually(player, elsewhere, stack));
        // No refusal may move a diamond into the inventory.
        assertEquals(0, diamonds());
    }

    @Test
    public void ownedItemsWaitUntilTheirLast200TicksUnlessTheOwnerTakesThem() {
        int before = diamonds();
        EntityItem owned = item(Host.serverWorld, 1.0D);
        // An item owned by someone else is refused until its age reaches lifespan minus 200; then
        // it is taken and the entity dies.
        owned.func_145797_a("Other");
        assertFalse(StalkerItemPickupService.pickupManually(player, owned));
        owned.field_70292_b = owned.lifespan - 200;
        assertTrue(StalkerItemPickupService.pickupManually(player, owned));
        assertTrue(owned.field_70128_L);

        EntityItem own = item(Host.serverWorld, 1.0D);
        own.func_145797_a(player.func_70005_c_());
        assertTrue(StalkerItemPickupService.pickupManually(player, own));
        // Two diamonds: the one taken near the end of its life and the player's own.
        assertEquals(before + 2, diamonds());
        // Picking up refreshes the stored carried weight to the calculated value.
        assertEquals(WeightCalculator.calculate(player), StalkerPlayerData.get(player).getCarriedWeight(), 0.0F);
    }

    @Test
    public void whatDoesNotFitFallsAtThePlayer() {
        ItemStack[] main = player.field_71071_by.field_70462_a;
        ItemStack[] saved = main.clone();
        for (int i = 0; i < main.length; i++) {
            // Every slot is full except slot 0, which has room for 4 of the 10 offered, so the
            // other 6 must fall as items at the player.
            main[i] = new ItemStack(Items.field_151045_i, i == 0 ? 60 : 64);
        }
        int before = onTheGround();
        EntityItem drop = item(Host.serverWorld, 1.0D);
        boolean picked = StalkerItemPickupService.pickupStackManually(player, drop, new ItemStack(Items.field_151045_i, 10));
        int first = main[0].field_77994_a;
        // The inventory is restored before asserting, so a failure does not leave it full for
        // later tests.
        System.arraycopy(saved, 0, main, 0, main.length);
        assertTrue(picked);
        assertEquals(64, first);
        assertTrue(drop.field_70128_L);
        assertEquals(before + 6, onTheGround());
    }

    private static int onTheGround() {
        int count = 0;
        for (Entity entity : Host.serverWorld.getLoadedEntities()) {
            // Counts the items on the ground by stack size, skipping dead entities.
            count += entity instanceof EntityItem && !entity.field_70128_L ? ((EntityItem) entity).func_92059_d().field_77994_a : 0;
        }
        return count;
    }

    private static EntityItem item(World world, double dz) {
        EntityItem item = new EntityItem(world, player.field_70165_t, player.field_70163_u, player.field_70161_v + dz,
                new ItemStack(Items.field_151045_i));
        // Spawned so that pickup finds it in that world.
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
