/*
 * Teleports the player and renders one HUD frame, checking the project text at 8,8, today's date
 * in dd.MM.yyyy form, which minimap tiles are drawn, and that no quest text is shown before one is
 * set. Setting a quest with a colour code at the start of its title must show the title without
 * that code, with the objective as a separate line.
 */
package ru.gartazo.stalkerbettercore.client.hud;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.BeforeClass;
import org.junit.Test;

import ru.gartazo.stalkerbettercore.GameConsole;

/** Job 14: the HUD shows the project, the minimap around the player, the date and the tracked quest. */
public class StalkerHudOverlayJobTest {
    private static GameConsole game;

    @BeforeClass
    public static void start() {
        game = GameConsole.start();
    }

    @Test
    public void showsProjectMinimapDateAndTrackedQuest() {
        // At x 700 and z -300, tile 1,-1 must be drawn and tile -1,0 must not, so only tiles near
        // the player are expected on the minimap.
        String out = game.run("tp 700 64 -300", "hud");
        assertTrue(out, out.contains("text \"stalker v4\" at 8,8"));
        assertTrue(out, out.contains("text \"" + new SimpleDateFormat("dd.MM.yyyy").format(new Date()) + "\""));
        assertTrue(out, out.contains("map/level/stalker/1,-1.png"));
        assertFalse(out, out.contains("map/level/stalker/-1,0.png"));
        assertFalse(out, out.contains("Find the scientist"));

        out = game.run("quest §6Find the scientist | Reach the bunker", "hud");
        assertTrue(out, out.contains("text \"Find the scientist\""));
        assertTrue(out, out.contains("text \"Reach the bunker\""));
    }
}
