/*
 * Advances a player's radiation and psi over an elapsed interval and applies radiation damage.
 * update samples the zone provider and adds passive equipment effects first. It then either
 * accumulates zone radiation reduced by equipment or lets radiation decay, and records the active
 * zone effect id. Last, it hurts the player according to where radiation sits between the damage
 * and critical thresholds. Time comes from ticks at 20 per second, so zero ticks change nothing
 * time-based.
 */
package ru.gartazo.stalkerbettercore.zone;

import java.util.Collections;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.DamageSource;

import ru.gartazo.stalkerbettercore.config.Config;
import ru.gartazo.stalkerbettercore.player.EquipmentEffectCalculator;
import ru.gartazo.stalkerbettercore.player.StalkerPlayerData;

public final class RadiationService {
    /**
     * One shared damage source is used for every radiation hit.
     */
    private static final DamageSource RADIATION_DAMAGE = new DamageSource("radiation").func_76348_h();

    private final ZoneProvider zoneProvider;

    public RadiationService(ZoneProvider zoneProvider) {
        this.zoneProvider = zoneProvider;
    }

    public void update(EntityPlayerMP player, StalkerPlayerData data, int elapsedTicks) {
        if (!Config.radiationEnabled || player == null || data == null) {
            return;
        }

        ZoneSample sample = zoneProvider.sample(player);
        // Negative tick counts clamp to 0; for example, 40 ticks give 2 seconds.
        float seconds = Math.max(0, elapsedTicks) / 20.0f;
        EquipmentEffectCalculator.EquipmentEffect effect = EquipmentEffectCalculator.calculate(data);
        // Passive gain runs before the zone check, so it applies both inside and outside zones.
        applyPassiveEffects(data, effect, seconds);
        if (sample.hasRadiation()) {
            float rawRadiationPerSecond = sample.getRadiationPerSecond();
            float radiationPerSecond = EquipmentEffectCalculator.reduceRadiation(rawRadiationPerSecond, effect);
            data.setRadiation(data.getRadiation() + radiationPerSecond * seconds);
            // The part that equipment blocked wears the equipment down: a raw rate of 5 reduced to
            // 3 over 2 seconds gives 4.
            data.damageEquipmentFromRadiation(player, Math.max(0.0f, rawRadiationPerSecond - radiationPerSecond) * seconds);
            data.setActiveZoneEffects(Collections.singletonList(Config.radiationZoneEffectId));
            applyRadiationDamage(player, data, seconds);
            // Returning here skips decay while the player is exposed.
            return;
        }

        if (Config.radiationDecayPerSecond > 0.0f && data.getRadiation() > 0.0f) {
            data.setRadiation(data.getRadiation() - Config.radiationDecayPerSecond * seconds);
        }

        data.setActiveZoneEffects(Collections.<String>emptyList());
        applyRadiationDamage(player, data, seconds);
    }

    private static void applyPassiveEffects(StalkerPlayerData data, EquipmentEffectCalculator.EquipmentEffect effect, float seconds) {
        if (data == null || effect == null || seconds <= 0.0f) {
            return;
        }

        if (effect.getPassiveRadiation() != 0.0f) {
            data.setRadiation(data.getRadiation() + effect.getPassiveRadiation() * seconds);
        }
        if (effect.getPassivePsi() != 0.0f) {
            data.setPsi(data.getPsi() + effect.getPassivePsi() * seconds);
        }
    }

    private static void applyRadiationDamage(EntityPlayerMP player, StalkerPlayerData data, float seconds) {
        if (!Config.radiationDamageEnabled || player == null || data == null || seconds <= 0.0f) {
            return;
        }

        float radiation = data.getRadiation();
        if (radiation < Config.radiationDamageThreshold) {
            return;
        }

        // The threshold clamps to 0 and the critical level stays at least 1 above it, so the
        // division below never divides by zero.
        float threshold = Math.max(0.0f, Config.radiationDamageThreshold);
        float criticalThreshold = Math.max(threshold + 1.0f, Config.radiationCriticalThreshold);
        // Damage per second interpolates linearly: with threshold 50, critical 100 and radiation
        // 75 the ratio is 0.5, so a base of 1 and a critical rate of 3 give 2 per second.
        float ratio = clamp((radiation - threshold) / (criticalThreshold - threshold), 0.0f, 1.0f);
        float damagePerSecond = Config.radiationDamagePerSecond
                + (Config.radiationCriticalDamagePerSecond - Config.radiationDamagePerSecond) * ratio;
        float damage = damagePerSecond * seconds;
        if (damage <= 0.0f) {
            return;
        }

        if (!Config.radiationDamageCanKill) {
            // When killing is disabled, damage is capped at func_110143_aJ minus 1; for example, 5
            // caps it at 4, and 1 or less skips the hit.
            damage = Math.min(damage, Math.max(0.0f, player.func_110143_aJ() - 1.0f));
        }
        if (damage > 0.0f) {
            player.func_70097_a(RADIATION_DAMAGE, damage);
        }
    }

    private static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }
}
