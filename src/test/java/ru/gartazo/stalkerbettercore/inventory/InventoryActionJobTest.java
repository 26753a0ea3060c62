/*
 * Drives the running game through console commands to check that inventory screen clicks change
 * the server's state and that the next frame shows it. The game starts once for the class, and the
 * one test runs its steps in order on the same player. The helmet leaves inventory cell 0, so the
 * unloaded ammo can land there, and the weapon in cell 2 is then unloaded.
 */
package ru.gartazo.stalkerbettercore.inventory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.standin.Host;

import org.junit.BeforeClass;
import org.junit.Test;

import ru.gartazo.stalkerbettercore.GameConsole;
import ru.gartazo.stalkerbettercore.player.StalkerPlayerData;

/** Job 7: clicks on the screen equip, unload and refuse; the screen shows the server's new state. */
public class InventoryActionJobTest {
    private static GameConsole game;

    @BeforeClass
    public static void start() {
        game = GameConsole.start();
    }

    @Test
    public void clicksAreAppliedByTheServerAndRefusalsShowTheirText() {
        game.run("give minecraft:iron_helmet", "give stalker:medkit 3",
                "give goodguns:ak74 1 0 Ammo=12 CurrentBullet=262", "give goodguns:pm", "key E");
        // Shift-clicking the first cell moves the helmet into equipment slot 1, which both the
        // drawn frame and the server data confirm.
        String frame = game.run("click 170 142 left shift", "screen");
        assertTrue(frame, frame.contains("item minecraft:iron_helmet x1 at 51,95"));
        assertTrue(frame, frame.contains("\"4.9 / 50.0 kg\""));
        assertEquals("minecraft:iron_helmet", name(StalkerPlayerData.get(Host.serverPlayer).getEquipmentStack(1)));

        // Picks up the medkit from the second cell and drops it on the helmet's equipment slot,
        // which the server refuses with a message.
        assertTrue(game.run("click 193 142", "click 55 97", "screen").contains("\"This item does not fit that slot.\""));

        // Right-clicks the rifle in the third cell and then picks a menu entry; its 12 rounds
        // become 12 arrows in cell 0, which the helmet emptied.
        frame = game.run("click 216 142 right", "click 100 212", "screen");
        assertTrue(frame, frame.contains("item minecraft:arrow x12 at 167,139"));
        assertTrue(frame, frame.contains("\"Weapon unloaded.\""));
        ItemStack ammo = Host.serverPlayer.field_71071_by.field_70462_a[0];
        assertEquals("minecraft:arrow", name(ammo));
        assertEquals(12, ammo.field_77994_a);
        // The rifle's Ammo tag reads 0 after unloading.
        assertEquals(0, Host.serverPlayer.field_71071_by.field_70462_a[2].field_77990_d.func_74762_e("Ammo"));

        // The pistol was given with no Ammo tag, so unloading it is refused and the message is
        // drawn.
        assertTrue(game.run("click 239 142 right", "click 125 215", "screen")
                .contains("\"The weapon has no ammo to\" at 171,33"));
    }

    /**
     * Looks up an item's registry name so the assertions compare names rather than display
     * strings.
     */
    private static String name(ItemStack stack) {
        return Item.field_150901_e.func_148750_c(stack.func_77973_b());
    }
}
