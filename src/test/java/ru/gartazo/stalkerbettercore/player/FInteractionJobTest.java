/*
 * Checks through the game console that right-clicking a configured NPC or block does nothing,
 * while the F key interacts with it. Each target is looked at first, and the HUD must show its
 * name and prompt before the keys are tried. Both parts run in order in one shared game.
 */
package ru.gartazo.stalkerbettercore.player;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import ru.gartazo.stalkerbettercore.GameConsole;

/** Job 10: right-click on a configured NPC or block is blocked; F talks to the NPC and switches the lever. */
public class FInteractionJobTest {
    private static GameConsole game;

    @BeforeClass
    public static void start() {
        game = GameConsole.start();
    }

    @Test
    public void fInteractsWhereRightClickIsBlocked() {
        game.run("summon customnpcs.CustomNpc 0.5 64 3.5", "setblock 2 64 0 minecraft:lever", "look 0.5 65 3.5");
        String hud = game.run("hud");
        assertTrue(hud, hud.contains("\"Noppes\"") && hud.contains("\"Press [ F ] to interact\""));
        // Right-click reaches the NPC but produces no reply.
        assertFalse(game.run("rightclick").contains("[npc]"));
        assertTrue(game.run("key F").contains("[npc] Noppes answers Player"));

        game.run("look 2.5 64.5 0.5");
        assertTrue(game.run("hud").contains("\"Lever [ F ]\""));
        // Right-click leaves the lever off, and F switches it on.
        assertTrue(game.run("rightclick", "state").contains("target block minecraft:lever (off)"));
        assertTrue(game.run("key F", "state").contains("target block minecraft:lever (on)"));
    }
}
