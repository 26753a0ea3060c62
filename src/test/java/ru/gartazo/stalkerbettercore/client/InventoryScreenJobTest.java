/*
 * Checks through the console that key E opens the mod's inventory screen with the given items, the
 * weight text and the status values drawn. It also checks that the server accepts inventory
 * actions only while that screen is open. A second test turns creative mode on for the server
 * player and checks that holding left Alt brings up the vanilla inventory instead. Both tests
 * share one started game, so each closes its screen with ESCAPE, and the second undoes creative
 * mode and the Alt key before it ends.
 */
package ru.gartazo.stalkerbettercore.client;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import net.minecraft.client.gui.inventory.GuiInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.standin.Host;

import org.junit.BeforeClass;
import org.junit.Test;
import org.lwjgl.input.Keyboard;

import ru.gartazo.stalkerbettercore.GameConsole;
import ru.gartazo.stalkerbettercore.inventory.StalkerInventoryService;

/** Job 6: key E opens the StalkerBetterCore screen (creative with left Alt: the vanilla one); closing it ends the server session. */
public class InventoryScreenJobTest {
    /**
     * Started once for the class in start; every test drives the same game and server player, so
     * items given in one test are still there in the next.
     */
    private static GameConsole game;

    @BeforeClass
    public static void start() {
        game = GameConsole.start();
    }

    @Test
    public void keyEShowsTheStalkerScreenAndEscapeTellsTheServer() {
        // Wounds are set to 50 so the WND line below shows that value while the other statuses
        // stay at 0.
        game.run("give minecraft:iron_helmet", "give stalker:medkit 3", "/sbc set wounds 50", "key E");
        String frame = game.run("screen");
        for (String shown : new String[] {"frame GuiStalkerInventory", "\"Stalker Inventory\"", "\"Equipment\"",
                "\"Helmet\"", "\"Backpack\"", "\"Quick slots\"", "item minecraft:iron_helmet x1 at 167,139",
                "item stalker:medkit x3 at 190,139", "bar_full.png", "\"4.7 / 50.0 kg\"", "\"RAD 0\"", "\"BLD 0\"",
                "\"WND 50\"", "\"PSI 0\""}) {
            // Each fragment is checked on its own with the whole frame in the message, so a
            // failure shows what was actually drawn.
            assertTrue(shown + "\n" + frame, frame.contains(shown));
        }
        assertTrue(game.run("state").contains("screen " + GuiStalkerInventory.class.getName()));
        ItemStack[] main = Host.serverPlayer.field_71071_by.field_70462_a;
        // An action sent while the screen is open must reach the server inventory: main[5] holds
        // an item afterwards.
        StalkerInventoryService.handleAction(Host.serverPlayer, 5, 1, 5, -1);
        assertNotNull(main[5]);

        // After ESCAPE no screen is open, so the next action of the same kind is expected to do
        // nothing, and main[6] stays empty.
        assertTrue(game.run("key ESCAPE", "state").contains("screen none"));
        StalkerInventoryService.handleAction(Host.serverPlayer, 5, 5, 6, -1);
        assertNull(main[6]);
    }

    @Test
    public void creativeWithLeftAltKeepsTheVanillaScreen() {
        // Creative mode is switched on for the server player, and a tick runs before any key is
        // pressed.
        Host.serverPlayer.field_71075_bZ.field_75098_d = true;
        game.run("tick");
        // With left Alt (KEY_LMENU) held in creative, E keeps the vanilla GuiInventory; once Alt
        // is released, E opens the mod's screen again.
        Keyboard.setKeyDown(Keyboard.KEY_LMENU, true);
        assertTrue(game.run("key E", "state").contains("screen " + GuiInventory.class.getName()));
        Keyboard.setKeyDown(Keyboard.KEY_LMENU, false);
        assertTrue(game.run("key ESCAPE", "key E", "state").contains("screen " + GuiStalkerInventory.class.getName()));
        game.run("key ESCAPE");
        // Switched back off because later tests in this class share the same player.
        Host.serverPlayer.field_71075_bZ.field_75098_d = false;
    }
}
