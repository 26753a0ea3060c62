/*
 * Checks that relogging and respawning each give a new player entity whose saved data matches what
 * was saved before. The setup equips a chestplate, binds a medkit, enters a defined radiation
 * region and sets several values, and 20 ticks let the zone effect register. saved() writes the
 * data to NBT and compares it as text. Max carry weight is left out of that comparison and checked
 * on its own.
 */
package ru.gartazo.stalkerbettercore.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.standin.Host;

import org.junit.BeforeClass;
import org.junit.Test;

import ru.gartazo.stalkerbettercore.GameConsole;

/** Job 4: relog and respawn keep every value of the player's data. */
public class PlayerDataKeptJobTest {
    private static GameConsole game;

    @BeforeClass
    public static void start() {
        game = GameConsole.start();
    }

    /** The saved data, but max weight, which login recomputes from the equipment's present condition. */
    private static String saved() {
        NBTTagCompound tag = new NBTTagCompound();
        StalkerPlayerData.get(Host.serverPlayer).saveNBTData(tag);
        // The regex drops the key and value only when a comma follows them.
        return tag.toString().replaceAll("MaxCarryWeight:[^,]*,", "");
    }

    @Test
    public void relogAndRespawnKeepEveryValue() {
        // Equips the chestplate and binds the medkit, then defines a region around the player that
        // the tick loop records as a radiation zone effect.
        game.run("give iron_chestplate", "give stalker:medkit 2", "key E", "click 175 147 left shift",
                "click 198 147", "click 175 195", "key ESCAPE", "rg define rad_high -5 60 -5 5 70 5",
                "/sbc set bleeding 12", "/sbc set wounds 3", "/sbc set psi 4", "/sbc set quickSlots 6", "/sbc quickslot 5", "tick 20");
        String before = saved();
        // Confirms the setup reached the data before relying on the comparison: bleeding, the
        // binding, the selected slot, the chestplate (id 307) and the zone effect.
        assertTrue(before, before.contains("Bleeding:12.0f") && before.contains("QuickSlotBinding0:1,")
                && before.contains("SelectedQuickSlot:5") && before.contains("EquipmentSlot0:{id:307s")
                && before.contains("ZoneEffect0:\"radiation_zone\""));
        for (String line : new String[] {"relog", "respawn"}) {
            EntityPlayerMP old = Host.serverPlayer;
            game.run(line);
            // A new entity proves the data came back through save and load, not from the old
            // object.
            assertNotSame(line, old, Host.serverPlayer);
            assertEquals(line, before, saved());
            // Login recomputes max weight, and with the chestplate it lands back at 62.
            assertEquals(line, 62.0F, StalkerPlayerData.get(Host.serverPlayer).getMaxCarryWeight(), 0.1F);
        }
    }
}
