/*
 * Checks that each packet's toBytes and fromBytes agree, by writing a packet into a buffer and
 * reading it into a fresh instance. roundTrip also asserts that the reader consumed every byte, so
 * a field written but not read, or read twice, fails even when the compared values look right. The
 * inventory packet is built from live server state set up through the game console. The player
 * data packet is built from a snapshot holding 20 zone effects, of which only the first 16 come
 * back.
 */
package ru.gartazo.stalkerbettercore.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import cpw.mods.fml.common.network.simpleimpl.IMessage;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.item.ItemStack;
import net.minecraft.standin.Host;

import org.junit.Test;

import ru.gartazo.stalkerbettercore.GameConsole;
import ru.gartazo.stalkerbettercore.player.StalkerPlayerData;
import ru.gartazo.stalkerbettercore.player.StalkerPlayerSnapshot;

/** Packet encoding: what a packet writes is what a new instance reads back, field by field. */
public class PacketEncodingTest {

    private static <T extends IMessage> T roundTrip(IMessage sent, T received) {
        ByteBuf buf = Unpooled.buffer();
        sent.toBytes(buf);
        received.fromBytes(buf);
        // Bytes left unread mean the two sides disagree on the layout.
        assertEquals(0, buf.readableBytes());
        return received;
    }

    @Test
    public void inventorySyncKeepsStacksTagsBindingsAndWeights() {
        GameConsole game = GameConsole.start();
        // The helmet is given with damage 7 and an sbcRule tag, and the medkit as 3 items. Six
        // quick slots are unlocked and slot 5 is selected.
        game.run("give minecraft:iron_helmet 1 7 sbcRule=helmet", "give stalker:medkit 3", "/sbc set quickSlots 6",
                "/sbc quickslot 5", "tick 20");
        StalkerPlayerData data = StalkerPlayerData.get(Host.serverPlayer);
        data.bindQuickSlotToInventorySlot(Host.serverPlayer, 2, 1);
        PacketSyncStalkerInventory read = roundTrip(PacketSyncStalkerInventory.from(Host.serverPlayer, data),
                new PacketSyncStalkerInventory());

        ItemStack helmet = read.getMainInventory()[0];
        // The string is count, unlocalized name and damage, so the damage value survives the trip.
        assertEquals("1xitem.helmetIron@7", helmet.toString());
        assertEquals("helmet", helmet.field_77990_d.func_74779_i("sbcRule"));
        assertEquals(3, read.getMainInventory()[1].field_77994_a);
        // The last cell is empty and is read back as null.
        assertNull(read.getMainInventory()[35]);
        assertEquals(1, read.getQuickSlotInventorySlots()[2]);
        // Quick slot 2 keeps its binding to cell 1, and the unbound slot 0 reads -1.
        assertEquals(-1, read.getQuickSlotInventorySlots()[0]);
        assertEquals(5, read.getSelectedQuickSlot());
        assertEquals(6, read.getUnlockedQuickSlots());
        assertEquals(data.getCarriedWeight(), read.getCarriedWeight(), 0.0F);
        assertEquals(50.0F, read.getMaxCarryWeight(), 0.0F);
    }

    @Test
    public void playerSyncKeepsValuesAndAtMostSixteenZoneEffects() {
        List<String> effects = new ArrayList<String>();
        // Twenty effects, four over the limit that survives the trip.
        for (int i = 0; i < 20; i++) {
            effects.add("zone_" + i);
        }
        StalkerPlayerSnapshot read = roundTrip(
                new PacketSyncPlayerData(new StalkerPlayerSnapshot(300.5F, 12.0F, 3.0F, 4.0F, 9.5F, 62.0F, 7, 8, effects)),
                new PacketSyncPlayerData()).toSnapshot();
        assertEquals(300.5F, read.getRadiation(), 0.0F);
        assertEquals(12.0F, read.getBleeding(), 0.0F);
        assertEquals(3.0F, read.getWounds(), 0.0F);
        assertEquals(4.0F, read.getPsi(), 0.0F);
        assertEquals(9.5F, read.getCarriedWeight(), 0.0F);
        assertEquals(62.0F, read.getMaxCarryWeight(), 0.0F);
        assertEquals(7, read.getSelectedQuickSlot());
        assertEquals(8, read.getUnlockedQuickSlots());
        // Only the first 16 come back, in their original order.
        assertEquals(effects.subList(0, 16), read.getActiveZoneEffects());
    }
}
