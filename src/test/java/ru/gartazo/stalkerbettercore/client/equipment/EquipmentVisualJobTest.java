/*
 * Equips the sunrise armour set by shift-clicking in the inventory screen. It then checks that the
 * client-side equipment state for the player's entity id names the body model, and that a render
 * draws its texture. Taking the armour off again must leave only the plain body model in the
 * render, with no armour texture.
 */
package ru.gartazo.stalkerbettercore.client.equipment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import net.minecraft.standin.Host;

import org.junit.BeforeClass;
import org.junit.Test;

import ru.gartazo.stalkerbettercore.GameConsole;
import ru.gartazo.stalkerbettercore.client.ClientStalkerState;

/** Job 16: an equipped body armour named in equipment_models.json is drawn on the player until it is taken off. */
public class EquipmentVisualJobTest {
    private static final String TEXTURE = "texture stalkerbettercore:textures/equipment/armorset/sunrise.png";
    private static GameConsole game;

    @BeforeClass
    public static void start() {
        game = GameConsole.start();
    }

    @Test
    public void drawsTheEquippedArmourModelUntilUnequipped() {
        // The shift-click at 170,142 is expected to equip the given armour, and closing with
        // ESCAPE comes before the client state is read.
        game.run("give stalker:armorset_sunrise", "key E", "click 170 142 left shift", "key ESCAPE");
        assertEquals("armorset/sunrise", ClientStalkerState.getEquipmentVisual(Host.serverPlayer.func_145782_y()).getBodyModel());
        String out = game.run("render");
        assertTrue(out, out.contains("(1 triangle) " + TEXTURE));

        // A shift-click at 60,76 is expected to take the armour off again.
        out = game.run("key E", "click 60 76 left shift", "key ESCAPE", "render");
        assertTrue(out, out.contains("model body"));
        assertFalse(out, out.contains(TEXTURE));
    }
}
