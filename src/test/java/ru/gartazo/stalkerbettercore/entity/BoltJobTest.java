/*
 * Throws bolts through console input and follows them in the server world. A bolt is thrown by
 * holding right click for twenty ticks, or with the quick-slot key X. carried counts bolts in the
 * server player's main inventory, and bolts lists the live bolt entities, so each test compares
 * the counts before and after. All tests share one game, so earlier bolts stay in the world; each
 * test takes the last live bolt in the list as the one just thrown.
 */
package ru.gartazo.stalkerbettercore.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import net.minecraft.entity.Entity;
import net.minecraft.item.ItemStack;
import net.minecraft.standin.Host;

import org.junit.BeforeClass;
import org.junit.Test;

import ru.gartazo.stalkerbettercore.GameConsole;
import ru.gartazo.stalkerbettercore.item.StalkerItems;

/** Job 11: a bolt thrown by hand or from a quick slot flies, bounces, settles and is picked up with F. */
public class BoltJobTest {
    private static GameConsole game;

    @BeforeClass
    public static void start() {
        game = GameConsole.start();
    }

    @Test
    public void thrownBoltSettlesAndFTakesItBack() {
        // The player stands at a block centre, yaw 0 and pitch 0, with sixteen bolts in hotbar
        // slot 0.
        game.run("tp 0.5 64 0.5 0 0", "give stalkerbettercore:bolt 16", "hotbar 0");
        int before = carried();
        // Holding right click for twenty ticks and then releasing throws exactly one bolt.
        game.run("rightclick", "tick 20", "release");
        assertEquals(before - 1, carried());
        EntityStalkerBolt bolt = bolts().get(bolts().size() - 1);
        String out = game.run("tick 200", "entities");
        // This bolt's entity line must show at least one bounce and Settled:1b, and y 64 puts it
        // on the floor.
        assertTrue(out, Pattern.compile("entity " + bolt.func_145782_y() + " stalkerbettercore\\.bolt [^\n]*Bounces:[1-9][^\n]*Settled:1b")
                .matcher(out).find());
        assertEquals(64.0D, bolt.field_70163_u, 0.1D);

        // The player stands 1.5 blocks from the bolt on its -z side and looks at it, so the HUD
        // offers the Bolt prompt and key F takes it. After that, the count is back and the entity
        // is dead.
        game.run(String.format("tp %.3f 64 %.3f", bolt.field_70165_t, bolt.field_70161_v - 1.5D),
                String.format("look %.3f %.3f %.3f", bolt.field_70165_t, bolt.field_70163_u, bolt.field_70161_v));
        assertTrue(game.run("hud").contains("\"Bolt\""));
        game.run("key F");
        assertEquals(before, carried());
        assertTrue(bolt.field_70128_L);
    }

    @Test
    public void aBoltThrownIntoAnNpcFallsToTheFloorBeforeItSettles() {
        // The NPC stands four blocks in front of a player facing yaw 180. The bolt must still end
        // up settled at floor height 64, not resting on the NPC.
        game.run("summon customnpcs.CustomNpc 0.5 64 -10.5", "tp 0.5 64 -6.5 180 0", "give stalkerbettercore:bolt 1", "hotbar 0");
        game.run("rightclick", "tick 20", "release", "tick 200");
        EntityStalkerBolt bolt = bolts().get(bolts().size() - 1);
        assertTrue(bolt.isSettled());
        assertEquals(64.0D, bolt.field_70163_u, 0.1D);
    }

    @Test
    public void quickSlotKeyXThrowsOneAndItIsDrawnWithItsModel() {
        game.run("tp 0.5 64 0.5 0 0", "give stalkerbettercore:bolt 4");
        int before = carried();
        int thrown = bolts().size();
        // The two clicks in the inventory screen are expected to put bolts where key X throws
        // from, and X then throws one.
        game.run("key E", "click 172 144", "click 174 190", "key ESCAPE", "key X");
        assertEquals(before - 1, carried());
        assertEquals(thrown + 1, bolts().size());
        assertTrue(game.run("render").contains("model stalkerbettercore:models/entity/bolt.obj part bolt"));
    }

    private static int carried() {
        int count = 0;
        for (ItemStack stack : Host.serverPlayer.field_71071_by.field_70462_a) {
            // Empty slots and other items add nothing; stacks of bolts add their size.
            count += stack != null && stack.func_77973_b() == StalkerItems.bolt ? stack.field_77994_a : 0;
        }
        return count;
    }

    private static List<EntityStalkerBolt> bolts() {
        List<EntityStalkerBolt> found = new ArrayList<EntityStalkerBolt>();
        for (Entity entity : Host.serverWorld.getLoadedEntities()) {
            // Dead bolts are left out, so ones already picked up are not counted.
            if (entity instanceof EntityStalkerBolt && !entity.field_70128_L) {
                found.add((EntityStalkerBolt) entity);
            }
        }
        return found;
    }
}
