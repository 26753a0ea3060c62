/*
 * Builds bolts directly in the server world and drives them one tick at a time. drop places a bolt
 * 0.05 above the floor at y 64 with a chosen downward speed and bounce count, then runs one tick,
 * so it meets the floor in that tick. Each call uses its own x column so bolts do not collide. The
 * tests cover which impacts settle a bolt, the six-tick wait before pickup, and that spawn data
 * written and read back gives the same bytes, settled state and spin.
 */
package ru.gartazo.stalkerbettercore.entity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import net.minecraft.init.Blocks;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.standin.Host;
import net.minecraft.world.World;

import org.junit.BeforeClass;
import org.junit.Test;

import ru.gartazo.stalkerbettercore.GameConsole;

/** The bolt: when an impact settles it, when it is ready for pickup, and its spawn data round trip. */
public class EntityStalkerBoltTest {
    private static World world;

    @BeforeClass
    public static void start() {
        GameConsole.start();
        world = Host.serverWorld;
    }

    @Test
    public void slowImpactsSettleFastOnesBounceByMaterialUntilTheLastBounce() {
        // On stone, -0.5 bounces and -0.1 settles.
        assertFalse("fast on stone", drop(10, -0.5D, 0).isSettled());
        assertTrue("slow on stone", drop(12, -0.1D, 0).isSettled());
        assertFalse("medium on stone", drop(14, -0.2D, 0).isSettled());
        world.func_147449_b(16, 63, 20, Blocks.field_150344_f);
        // -0.2 bounces on stone but settles on the planks placed at 16,63,20, so the limit depends
        // on the block struck.
        assertTrue("medium on planks", drop(16, -0.2D, 0).isSettled());
        EntityStalkerBolt worn = drop(18, -0.5D, 7);
        // With seven bounces already made, the next impact settles the bolt even at -0.5, and its
        // vertical speed becomes 0.
        assertTrue("eighth bounce", worn.isSettled());
        assertEquals(0.0D, worn.field_70181_x, 0.0D);
    }

    @Test
    public void readyForPickupSixTicksAfterSettlingAndThenPickedUpOnce() {
        EntityStalkerBolt bolt = drop(1, -0.1D, 0);
        // Moved close to the player at 1.5, 64, 1.5 before the pickup checks.
        bolt.func_70107_b(1.5D, 64.0D, 1.5D);
        for (int i = 0; i < 5; i++) {
            bolt.func_70071_h_();
        }
        assertFalse(bolt.isPickupReady());
        assertFalse(bolt.pickup(Host.serverPlayer));
        // Five ticks are not enough, and pickup returns false until the sixth tick has run.
        bolt.func_70071_h_();
        assertTrue(bolt.isPickupReady());
        assertTrue(bolt.pickup(Host.serverPlayer));
        assertTrue(bolt.field_70128_L);
        // The bolt arrives as a one-item stack in main slot 0.
        assertEquals("1xitem.stalkerbettercore.bolt@0", String.valueOf(Host.serverPlayer.field_71071_by.field_70462_a[0]));
    }

    @Test
    public void spawnDataRoundTripKeepsSpinAndSettledState() {
        EntityStalkerBolt thrown = new EntityStalkerBolt(world, Host.serverPlayer, 1.0F);
        thrown.func_70071_h_();
        // One bolt still moving after a single tick and one already settled, so both states are
        // round-tripped.
        for (EntityStalkerBolt bolt : new EntityStalkerBolt[] {thrown, drop(20, -0.1D, 0)}) {
            byte[] sent = spawnData(bolt);
            EntityStalkerBolt copy = new EntityStalkerBolt(world);
            copy.readSpawnData(Unpooled.wrappedBuffer(sent));
            assertArrayEquals(sent, spawnData(copy));
            assertEquals(bolt.isSettled(), copy.isSettled());
            // The copy at partial tick 0 must give the roll that the source gives at 1.
            assertEquals(bolt.getRenderSpinRoll(1.0F), copy.getRenderSpinRoll(0.0F), 0.0F);
        }
    }

    /** A bolt just above the floor at x, falling at vy, after one tick; {@code bounces} made before. */
    private static EntityStalkerBolt drop(int x, double vy, int bounces) {
        EntityStalkerBolt bolt = new EntityStalkerBolt(world);
        NBTTagCompound tag = new NBTTagCompound();
        // The bounce count reaches the new bolt through an NBT tag it reads before it is placed.
        tag.func_74768_a("Bounces", bounces);
        bolt.func_70020_e(tag);
        bolt.func_70107_b(x + 0.5D, 64.05D, 20.5D);
        bolt.field_70181_x = vy;
        bolt.func_70071_h_();
        return bolt;
    }

    private static byte[] spawnData(EntityStalkerBolt bolt) {
        ByteBuf buffer = Unpooled.buffer();
        bolt.writeSpawnData(buffer);
        // Only the readable bytes are copied, so two writes can be compared by content.
        byte[] bytes = new byte[buffer.readableBytes()];
        buffer.readBytes(bytes);
        return bytes;
    }
}
