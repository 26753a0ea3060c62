/*
 * Plays the quick slot through the console: binding a medkit in the inventory screen, using it
 * with key X, and reading the refusal messages the screen shows for a cooldown, an empty slot and
 * a locked slot.
 */
package ru.gartazo.stalkerbettercore.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import net.minecraft.standin.Host;

import org.junit.BeforeClass;
import org.junit.Test;

import ru.gartazo.stalkerbettercore.GameConsole;

/** Job 8: a medkit bound to quick slot 1 is used by key X; cooldown, empty and locked slots answer. */
public class QuickSlotJobTest {
    private static GameConsole game;

    @BeforeClass
    public static void start() {
        game = GameConsole.start();
    }

    @Test
    public void keyXUsesTheBoundMedkitAndRefusalsAnswer() {
        game.run("give stalker:medkit 3", "/sbc set wounds 50", "key E", "click 170 142", "click 170 190");
        // The two clicks bind quick slot 0 to inventory slot 0, where the given medkits sit.
        assertEquals(0, StalkerPlayerData.get(Host.serverPlayer).getQuickSlotInventorySlot(0));
        game.run("key ESCAPE", "key 1", "key X");
        // One use lowers wounds from 50 to 20 and takes one of the three medkits.
        assertEquals(20.0F, StalkerPlayerData.get(Host.serverPlayer).getWounds(), 0.0F);
        assertEquals(2, Host.serverPlayer.field_71071_by.field_70462_a[0].field_77994_a);

        // A second X right away hits the cooldown and consumes nothing, so the stack stays at two.
        assertTrue(feedbackAfter("key X").contains("\"Wait a moment.\""));
        assertEquals(2, Host.serverPlayer.field_71071_by.field_70462_a[0].field_77994_a);
        // Key 2 selects a slot with nothing bound, so X answers with the empty message instead of
        // using a medkit.
        assertTrue(feedbackAfter("tick 10", "key 2", "tick 10", "key X").contains("\"The quick slot is empty.\""));
        assertTrue(feedbackAfter("key 5 shift").contains("\"The quick slot is locked.\""));
    }

    /**
     * Runs the lines, then opens the inventory, captures the screen text where feedback appears
     * and closes it again, so the next call starts outside the screen.
     */
    private static String feedbackAfter(String... lines) {
        game.run(lines);
        return game.run("key E", "screen", "key ESCAPE");
    }
}
