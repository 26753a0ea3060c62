/*
 * Equips an iron chestplate through the inventory screen, then checks a projectile hit, the item's
 * wear and the movement and carry values it sets on the server player. The screen is closed and 20
 * ticks run before the hit, so the equipment effects are applied by then.
 */
package ru.gartazo.stalkerbettercore.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import net.minecraft.standin.Host;

import org.junit.BeforeClass;
import org.junit.Test;

import ru.gartazo.stalkerbettercore.GameConsole;

/** Job 13: an equipped chestplate takes its bullet protection off a hit, wears, and sets max weight and speed. */
public class EquipmentProtectionJobTest {
    private static GameConsole game;

    @BeforeClass
    public static void start() {
        game = GameConsole.start();
    }

    @Test
    public void chestplateReducesProjectileDamageWearsAndSetsWeightAndSpeed() {
        game.run("give iron_chestplate", "key E", "click 175 147 left shift", "key ESCAPE", "tick 20");
        // 10 projectile damage costs 7.8 health, the same figure that 0.22 protection at full
        // condition gives in EquipmentEffectCalculatorTest.
        assertTrue(game.run("hurt projectile 10").contains("Health 20.000 -> 12.200"));
        String state = game.run("state");
        assertTrue(state, state.contains("movementSpeed 0.0960"));
        assertTrue(state, state.contains("MaxCarryWeight:62.0f"));
        // The one hit wears the chestplate in equipment slot 0 by one point of item damage.
        assertEquals(1, StalkerPlayerData.get(Host.serverPlayer).getEquipmentStack(0).func_77960_j());
    }
}
