/*
 * Drives the console through equipping an exo suit, forcing the max weight to 999 and adding two
 * medkits, then checks that the stored weights stay stale until 20 ticks pass, when the server
 * recomputes max and carried weight, sets a movement speed, and mirrors both weights into
 * ClientStalkerState.
 */
package ru.gartazo.stalkerbettercore.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import net.minecraft.standin.Host;

import org.junit.BeforeClass;
import org.junit.Test;

import ru.gartazo.stalkerbettercore.GameConsole;
import ru.gartazo.stalkerbettercore.client.ClientStalkerState;

/** Job 5: every playerSyncIntervalTicks the server recomputes weights and movement and syncs the client. */
public class PlayerSyncJobTest {
    private static GameConsole game;

    @BeforeClass
    public static void start() {
        game = GameConsole.start("general {\n    S:defaultMaxCarryWeight=40.0\n}\n");
    }

    @Test
    public void theTickRefreshesWeightsFromItemsAndEquipment() {
        game.run("give stalker:exo_suit", "key E", "click 170 142 left shift", "key ESCAPE",
                "/sbc set maxWeight 999", "give stalker:medkit 2");
        StalkerPlayerData data = StalkerPlayerData.get(Host.serverPlayer);
        // Before any sync tick the command's 999 still stands, so nothing recomputes the weights
        // between ticks.
        assertEquals(999.0F, data.getMaxCarryWeight(), 0.0F);
        assertEquals(8.0F, data.getCarriedWeight(), 0.001F);

        String state = game.run("tick 20", "state");
        // After 20 ticks the recompute replaces 999 with 52, 12 above the configured 40, and
        // carried weight rises by 1.1 from 8.0 to 9.1; the client copy must hold the same pair.
        assertEquals(52.0F, data.getMaxCarryWeight(), 0.001F);
        assertEquals(9.1F, data.getCarriedWeight(), 0.001F);
        assertTrue(state, state.contains("movementSpeed 0.0960"));
        assertEquals(52.0F, ClientStalkerState.getMaxCarryWeight(), 0.001F);
        assertEquals(9.1F, ClientStalkerState.getCarriedWeight(), 0.001F);
    }
}
