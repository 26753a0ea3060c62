/*
 * Starts the game with defaultMaxCarryWeight set to 80. It then checks that the config file
 * written back holds all six categories and keeps the edited value, and that after twenty ticks
 * the server player's data carries it. The other tests run /sbc commands and check both the reply
 * text and the stored player data, and that wrong use is answered with the reason.
 */
package ru.gartazo.stalkerbettercore.command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import net.minecraft.standin.Host;

import org.junit.BeforeClass;
import org.junit.Test;

import ru.gartazo.stalkerbettercore.GameConsole;
import ru.gartazo.stalkerbettercore.player.StalkerPlayerData;

/** Jobs 1 to 3: the mod loads with its config, reads an edited setting, and answers /sbc. */
public class CommandJobTest {
    private static GameConsole game;

    @BeforeClass
    public static void start() {
        game = GameConsole.start("general {\n    S:defaultMaxCarryWeight=80.0\n}\n");
    }

    @Test
    public void loadsWritesItsConfigAndReadsTheEditedValue() throws Exception {
        String cfg = game.read("config/stalkerbettercore.cfg");
        for (String category : new String[] {"general", "inventory", "interaction", "radiation", "equipment", "worldguard"}) {
            assertTrue(category, cfg.contains(category + " {"));
        }
        assertTrue(cfg.contains("defaultMaxCarryWeight=80.0"));
        // The weight is read from the player's data after twenty ticks, so the check covers the
        // setting reaching the player and not only the file.
        game.run("tick 20");
        assertEquals(80.0F, StalkerPlayerData.get(Host.serverPlayer).getMaxCarryWeight(), 0.0F);
    }

    @Test
    public void setsTheValueForThePlayer() {
        // The reply echoes 300 as 300.0 and names the player Player.
        String out = game.run("/sbc set radiation 300", "/sbc quickslot 2");
        assertTrue(out, out.contains("Set radiation to 300.0 for Player"));
        assertTrue(out, out.contains("Selected quick slot 2 for Player"));
        StalkerPlayerData data = StalkerPlayerData.get(Host.serverPlayer);
        assertEquals(300.0F, data.getRadiation(), 0.0F);
        assertEquals(2, data.getSelectedQuickSlot());
    }

    @Test
    public void answersWrongUseWithTheReason() {
        assertTrue(game.run("/sbc").contains("Usage: /sbc sync [player]"));
        assertTrue(game.run("/sbc set foo 1").contains("Unknown StalkerBetterCore data key: foo"));
        assertTrue(game.run("/sbc set psi lots").contains("Expected number, got: lots"));
        // The optional last argument names a player, and an unknown name is refused.
        assertTrue(game.run("/sbc set psi 5 Nobody").contains("That player cannot be found"));
    }
}
