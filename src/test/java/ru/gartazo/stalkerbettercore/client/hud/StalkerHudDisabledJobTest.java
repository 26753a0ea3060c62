/*
 * Starts the game with hudEnabled=false in the config and checks that, even with a quest set, a
 * hud frame prints only the echoed commands and the frame header.
 */
package ru.gartazo.stalkerbettercore.client.hud;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import ru.gartazo.stalkerbettercore.GameConsole;

/** Job 14 with {@code hudEnabled=false} in the config: the HUD draws nothing. */
public class StalkerHudDisabledJobTest {
    @Test
    public void drawsNothing() {
        GameConsole game = GameConsole.start("general {\n    B:hudEnabled=false\n}\n");
        String out = game.run("quest Find the scientist | Reach the bunker", "hud");
        // Carriage returns are removed so the exact comparison holds on either line ending.
        assertEquals("> quest Find the scientist | Reach the bunker\n> hud\nframe hud\n", out.replace("\r", ""));
    }
}
