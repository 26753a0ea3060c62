/*
 * Checks manual pickup: an item lying next to the player for 40 ticks stays on the ground, and the
 * F key takes it once it is aimed at. It uses the console's entity listing to find the item on the
 * server, aims at it, then checks the HUD prompt, the inventory, the entity's removal and the
 * carried weight.
 */
package ru.gartazo.stalkerbettercore.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import net.minecraft.entity.item.EntityItem;
import net.minecraft.standin.Host;

import org.junit.BeforeClass;
import org.junit.Test;

import ru.gartazo.stalkerbettercore.GameConsole;

/** Job 9: an item touched stays on the ground; the prompt names it and F picks it up. */
public class ManualPickupJobTest {
    private static GameConsole game;

    @BeforeClass
    public static void start() {
        game = GameConsole.start();
    }

    @Test
    public void touchLeavesTheItemAndFPicksItUp() {
        // The item is summoned at the player's spot, and 40 ticks give automatic pickup time to
        // act.
        String out = game.run("summon item minecraft:apple 1 0.5 64 0.5", "tick 40", "entities");
        assertTrue(out, out.contains("Item") && out.contains("1xitem.apple@0"));
        // The greedy (?s).* makes the regex capture the last id= number in the listing, which is
        // parsed and looked up in the server world.
        EntityItem item = (EntityItem) Host.serverWorld.func_73045_a(Integer.parseInt(out.replaceAll("(?s).*id=(\\d+).*", "$1")));
        // Aims slightly above the entity's position so the look ray meets it.
        game.run(String.format("look %.3f %.3f %.3f", item.field_70165_t, item.field_70163_u + 0.1D, item.field_70161_v));
        String hud = game.run("hud");
        assertTrue(hud, hud.contains("\"Apple\"") && hud.contains("\"Press [ F ] to pick up\""));
        float before = StalkerPlayerData.get(Host.serverPlayer).getCarriedWeight();
        game.run("key F");
        assertEquals("1xitem.apple@0", String.valueOf(Host.serverPlayer.field_71071_by.field_70462_a[0]));
        // The picked-up entity is marked dead, and the carried weight grows by the apple.
        assertTrue(item.field_70128_L);
        assertTrue(StalkerPlayerData.get(Host.serverPlayer).getCarriedWeight() > before);
    }
}
