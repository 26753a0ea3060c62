/*
 * Teleports the player, opens the map with key M and checks the title, the level name and the
 * player's block coordinates. It then reads the position and size of the 0,0 region tile to check
 * that a drag moves it right and down and that a wheel turn makes it wider. A click at the
 * research tab must show that research is locked.
 */
package ru.gartazo.stalkerbettercore.client.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.BeforeClass;
import org.junit.Test;

import ru.gartazo.stalkerbettercore.GameConsole;

/** Job 15: the map tab with its level and the player's coordinates; drag pans, the wheel zooms; research is locked. */
public class StalkerMapJobTest {
    /**
     * Captures the x, y and width of the 0,0 tile from a frame line.
     */
    private static final Pattern TILE = Pattern.compile("stalker/0,0\\.png at (\\d+),(\\d+) (\\d+)x\\d+");
    private static GameConsole game;

    @BeforeClass
    public static void start() {
        game = GameConsole.start();
    }

    private static int[] tile(String frame) {
        Matcher m = TILE.matcher(frame);
        // The test fails at this point if the frame draws no 0,0 tile at all.
        assertTrue(frame, m.find());
        return new int[] {Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3))};
    }

    @Test
    public void showsTheMapPansZoomsAndLocksResearch() {
        String out = game.run("tp 100 64 -37", "key M", "screen");
        assertTrue(out, out.contains("text \"Zone map\""));
        assertTrue(out, out.contains("text \"Level: stalker\""));
        assertTrue(out, out.contains("text \"X: 100  Z: -37\""));
        int[] before = tile(out);
        // The tile is 64 pixels wide at the starting zoom.
        assertEquals(64, before[2]);

        int[] panned = tile(game.run("drag 200 130 240 150", "screen"));
        // Dragging 40 right and 20 down must move the tile both right and down.
        assertTrue(panned[0] > before[0] && panned[1] > before[1]);

        // The mouse is moved over the map first, so the wheel zooms at a point on the map.
        assertTrue(tile(game.run("move 200 130", "wheel 120", "screen"))[2] > 64);

        out = game.run("click 240 36", "screen");
        assertTrue(out, out.contains("text \"Research is locked\""));
    }
}
