/*
 * Runs RadiationService.update against a zone provider that always reports one rate, checking dose
 * gain inside, decay outside, the zone effect list, and health loss from a dose. Config switches a
 * test changes are reset afterwards.
 */
package ru.gartazo.stalkerbettercore.zone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Collections;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.world.World;

import org.junit.After;
import org.junit.Test;

import ru.gartazo.stalkerbettercore.config.Config;
import ru.gartazo.stalkerbettercore.player.StalkerPlayerData;

/** Radiation in a zone and outside it, and the damage curve between the threshold and the critical level. */
public class RadiationServiceTest {
    private final EntityPlayerMP player = new EntityPlayerMP(new World(false), "Tester");
    private final StalkerPlayerData data = StalkerPlayerData.getOrRegister(player);

    @After
    public void restore() {
        // Puts back the three switches the tests change, with 0.02 as the decay rate the other
        // tests expect.
        Config.radiationEnabled = true;
        Config.radiationDecayPerSecond = 0.02F;
        Config.radiationDamageCanKill = true;
    }

    /**
     * Sets the starting dose, then runs one update over the given tick count with a zone provider
     * that always reports the given rate.
     */
    private void update(final float rate, float radiation, int ticks) {
        data.setRadiation(radiation);
        new RadiationService(new ZoneProvider() {
            @Override
            public ZoneSample sample(EntityPlayerMP p) {
                return ZoneSample.radiation(rate);
            }
        }).update(player, data, ticks);
    }

    @Test
    public void zoneAddsItsRateAndTheEffectWhileDisabledRadiationStaysPut() {
        // Trace: 200 ticks are 10 seconds at 0.35 per second, adding 3.5 to the starting 1.0 for
        // 4.5.
        update(0.35F, 1.0F, 200);
        assertEquals(4.5F, data.getRadiation(), 0.0001F);
        assertEquals(Collections.singletonList("radiation_zone"), data.getActiveZoneEffects());
        Config.radiationEnabled = false;
        // Disabled radiation leaves the dose at 1.0 even inside the zone.
        update(0.35F, 1.0F, 200);
        assertEquals(1.0F, data.getRadiation(), 0.0F);
    }

    @Test
    public void outsideRadiationDecaysToZeroAndTheEffectClears() {
        // The first call enters a zone so the effect is set and the next call must clear it.
        update(0.35F, 0.0F, 20);
        update(0.0F, 3.5F, 200);
        // Decay of 0.02 per second over 10 seconds removes 0.2: 3.5 becomes 3.3, while 0.1 would
        // fall below zero and stops at 0.
        assertEquals(3.3F, data.getRadiation(), 0.0001F);
        assertTrue(data.getActiveZoneEffects().isEmpty());
        update(0.0F, 0.1F, 200);
        assertEquals(0.0F, data.getRadiation(), 0.0F);
        Config.radiationDecayPerSecond = 0.0F;
        update(0.0F, 3.5F, 200);
        assertEquals(3.5F, data.getRadiation(), 0.0F);
    }

    @Test
    public void damageRisesFromThresholdToCriticalLevel() {
        // Decay is off so each dose stays fixed through its one-second step, and health is reset
        // to 20 for each row.
        Config.radiationDecayPerSecond = 0.0F;
        // Damage is 0 just below 250 and 0.08 at 250, rises in a straight line to 0.35 at 750 and
        // stays there: at 500, 0.08 + 250/500 × 0.27 = 0.215.
        float[][] doseAndDamage = {{249.0F, 0.0F}, {250.0F, 0.08F}, {500.0F, 0.215F}, {750.0F, 0.35F}, {1000.0F, 0.35F}};
        for (float[] c : doseAndDamage) {
            player.func_70606_j(20.0F);
            update(0.0F, c[0], 20);
            assertEquals("dose " + c[0], 20.0F - c[1], player.func_110143_aJ(), 0.0001F);
        }
    }

    @Test
    public void damageKeepsOneHealthUnlessItCanKill() {
        Config.radiationDamageCanKill = false;
        player.func_70606_j(5.0F);
        // At 0.35 per second, 1200 ticks would take 21 health from 5, but the player is held at 1;
        // a second minute still leaves 1, and only with killing allowed does health reach 0.
        update(0.0F, 1000.0F, 1200);
        assertEquals(1.0F, player.func_110143_aJ(), 0.0F);
        update(0.0F, 1000.0F, 1200);
        assertEquals(1.0F, player.func_110143_aJ(), 0.0F);
        Config.radiationDamageCanKill = true;
        update(0.0F, 1000.0F, 1200);
        assertEquals(0.0F, player.func_110143_aJ(), 0.0F);
    }
}
