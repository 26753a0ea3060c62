/*
 * Defines WorldGuard regions through the console and lets time pass to check the whole path from
 * region to dose: gain inside, the zone effect, damage at a high dose, a worn helmet cutting the
 * gain while taking wear, and decay after teleporting out.
 */
package ru.gartazo.stalkerbettercore.zone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Collections;

import net.minecraft.standin.Host;

import org.junit.BeforeClass;
import org.junit.Test;

import ru.gartazo.stalkerbettercore.GameConsole;
import ru.gartazo.stalkerbettercore.player.StalkerPlayerData;

/** Job 12: a WorldGuard region raises radiation less the helmet's protection, outside it decays, a high dose hurts. */
public class RadiationZoneJobTest {
    private static GameConsole game;

    @BeforeClass
    public static void start() {
        game = GameConsole.start();
    }

    @Test
    public void regionRaisesRadiationHighDoseHurtsHelmetProtectsAndWearsDecaysOutside() {
        StalkerPlayerData data = StalkerPlayerData.get(Host.serverPlayer);
        // Both overlapping boxes contain the player's position; after 10 seconds the dose is 3.5
        // and a single radiation_zone effect is listed.
        game.run("rg define rad_high -5 60 -5 5 70 5", "rg define rad_low -9 60 -9 9 70 9", "tick 200");
        assertEquals(3.5F, data.getRadiation(), 0.001F);
        assertEquals(Collections.singletonList("radiation_zone"), data.getActiveZoneEffects());
        game.run("/sbc set radiation 500", "tick 20");
        // A dose of 500 for 20 ticks costs 0.215 health, the same curve point RadiationServiceTest
        // checks.
        assertEquals(20.0F - 0.215F, Host.serverPlayer.func_110143_aJ(), 0.001F);

        // With the iron helmet worn, the same 10 seconds add about 3.33 instead of 3.5, and the
        // helmet takes 10 points of damage.
        game.run("/sbc set radiation 0", "give iron_helmet", "key E", "click 175 147 left shift", "key ESCAPE", "tick 200");
        assertEquals(3.33F, data.getRadiation(), 0.005F);
        assertEquals(10, data.getEquipmentStack(1).func_77960_j());

        // Outside both regions 10 seconds remove 0.2, from 3.33 to 3.13, and the effect list
        // empties.
        game.run("tp 20 64 20", "tick 200");
        assertEquals(3.13F, data.getRadiation(), 0.005F);
        assertTrue(data.getActiveZoneEffects().isEmpty());
    }
}
