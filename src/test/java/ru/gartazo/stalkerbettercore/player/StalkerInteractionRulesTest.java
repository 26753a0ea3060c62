/*
 * Checks which blocks and entities the interaction rules treat as interactive, against the
 * configured pattern arrays. Blocks are placed once in the server world at class start; each test
 * swaps the Config arrays, and restore() resets them together with the prompt switch. Block tests
 * cover pattern matching and a deny list; the entity test compares items, bolts in three settled
 * states and NPCs for pickup versus dialog, and whether vanilla handling is blocked.
 */
package ru.gartazo.stalkerbettercore.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityHostNpc;
import net.minecraft.entity.EntityList;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.init.Blocks;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.standin.Host;
import net.minecraft.world.World;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import ru.gartazo.stalkerbettercore.GameConsole;
import ru.gartazo.stalkerbettercore.config.Config;
import ru.gartazo.stalkerbettercore.entity.EntityStalkerBolt;
import ru.gartazo.stalkerbettercore.item.StalkerItems;

/** The interaction patterns: wildcards, the block deny list, dialog entities versus pickup entities. */
public class StalkerInteractionRulesTest {
    /**
     * The configured arrays are kept at class load so restore() can put them back after each test
     * replaces them.
     */
    private static final String[] BLOCKS = Config.interactiveBlockPatterns;
    private static final String[] ENTITIES = Config.interactiveEntityPatterns;
    private static World world;

    @BeforeClass
    public static void start() {
        GameConsole.start();
        world = Host.serverWorld;
        // Places the two blocks the first test matches: the one at (5,64,5) answers to
        // minecraft:lever and the one at (6,64,5) to the hyphenated pattern minecraft:iron-block.
        world.func_147449_b(5, 64, 5, Blocks.field_150442_at);
        world.func_147449_b(6, 64, 5, Blocks.field_150339_S);
    }

    @After
    public void restore() {
        Config.interactiveBlockPatterns = BLOCKS;
        Config.interactiveEntityPatterns = ENTITIES;
        Config.interactionPromptEnabled = true;
    }

    @Test
    public void blockPatternsMatchExactlyOrByWildcardIgnoringCaseAndHyphens() {
        // Each matching pattern sits after minecraft:stone, so one matching entry in the array is
        // enough; a star may stand at either end or both, and case is ignored.
        for (String pattern : new String[] {"*", "MINECRAFT:LEVER", "minecraft:lev*", "*:lever", "*ecraft:lev*"}) {
            Config.interactiveBlockPatterns = new String[] {"minecraft:stone", pattern};
            assertTrue(pattern, StalkerInteractionRules.isInteractiveBlock(world, 5, 64, 5));
        }
        // These fail: an empty pattern, minecraft:leve with no star, lever* which must match from
        // the start of minecraft:lever, *:leve which must reach the end, and an unrelated infix.
        for (String pattern : new String[] {"", "minecraft:leve", "lever*", "*:leve", "*redstone*"}) {
            Config.interactiveBlockPatterns = new String[] {pattern};
            assertFalse(pattern, StalkerInteractionRules.isInteractiveBlock(world, 5, 64, 5));
        }
        Config.interactiveBlockPatterns = new String[] {"minecraft:iron-block"};
        assertTrue(StalkerInteractionRules.isInteractiveBlock(world, 6, 64, 5));
        // A null pattern array makes no block interactive.
        Config.interactiveBlockPatterns = null;
        assertFalse(StalkerInteractionRules.isInteractiveBlock(world, 5, 64, 5));

        Config.interactiveBlockPatterns = new String[] {"*"};
        // Even the catch-all star matches neither air nor a height of 300, outside the world.
        assertFalse("air", StalkerInteractionRules.isInteractiveBlock(world, 5, 65, 5));
        assertFalse("outside the world", StalkerInteractionRules.isInteractiveBlock(world, 5, 300, 5));
        // Vanilla activation is blocked only while the block is interactive and the prompt is
        // enabled.
        assertTrue(StalkerInteractionRules.shouldBlockVanillaBlockActivation(world, 5, 64, 5));
        Config.interactionPromptEnabled = false;
        assertFalse(StalkerInteractionRules.shouldBlockVanillaBlockActivation(world, 5, 64, 5));
    }

    @Test
    public void deniedBlocksAreNeverInteractiveByIdClassOrName() {
        // The deny list wins over the catch-all star.
        Config.interactiveBlockPatterns = new String[] {"*"};
        // Each block is denied a different way: x=10 by its registry id, x=11 by its class, x=12
        // by its name; x=13 is a plain named door that must stay interactive as the control.
        place(10, "carpentersblocks:frame", new Block(Material.field_151575_d).func_149663_c("frame"));
        place(11, "othermod:slab", new CarpenterSlab());
        place(12, "othermod:chair", new Block(Material.field_151575_d).func_149663_c("stalkermodels.chair"));
        place(13, "othermod:door", new Block(Material.field_151575_d).func_149663_c("door"));
        for (int x = 10; x <= 12; x++) {
            assertFalse("x=" + x, StalkerInteractionRules.isInteractiveBlock(world, x, 64, 9));
        }
        assertTrue(StalkerInteractionRules.isInteractiveBlock(world, 13, 64, 9));
    }

    @Test
    public void itemsAndReadyPickupsAreInteractiveButOnlyMatchingEntitiesAreDialogs() {
        // Registers the host NPC class under a name containing npc so the *npc* pattern can match
        // it by registry name.
        EntityList.addMapping(EntityHostNpc.class, "customnpcs.CustomNpc");
        Entity npc = EntityList.func_75620_a("customnpcs.CustomNpc", world);
        Entity item = new EntityItem(world, 0.0D, 64.0D, 0.0D, new ItemStack(StalkerItems.bolt));
        // The bolts differ only in settled state: in flight, settled for 5 ticks, settled for 6;
        // only the last one counts as a pickup.
        Entity flying = bolt(false, 0);
        Entity justSettled = bolt(true, 5);
        Entity ready = bolt(true, 6);
        Config.interactiveEntityPatterns = new String[] {"*npc*", "*stalker*"};

        // Each expectation reads interactive then dialog: the item and the ready bolt can be
        // picked up but are not dialogs, while the npc is both.
        assertEquals("item", "10", rules(item));
        assertEquals("flying bolt", "00", rules(flying));
        assertEquals("settling bolt", "00", rules(justSettled));
        assertEquals("ready bolt", "10", rules(ready));
        assertEquals("npc", "11", rules(npc));
        // Trader is never registered, so only its class name can match; its full name, inside the
        // ru.gartazo.stalkerbettercore package, contains stalker.
        assertEquals("unregistered, by class name", "11", rules(new Trader(world)));
        // Once no pattern names the npc it is neither interactive nor a dialog; a null entity is
        // neither too.
        Config.interactiveEntityPatterns = new String[] {"minecraft:villager"};
        assertEquals("npc not listed", "00", rules(npc));
        assertEquals("null", "00", rules(null));

        // Vanilla handling is blocked for the flying bolt but not for the item or the npc.
        assertTrue(StalkerEntityInteractionService.shouldBlockVanilla(Host.serverPlayer, flying));
        assertFalse(StalkerEntityInteractionService.shouldBlockVanilla(Host.serverPlayer, item));
        assertFalse(StalkerEntityInteractionService.shouldBlockVanilla(Host.serverPlayer, npc));
    }

    /**
     * Encodes the two rule answers as two characters, interactive first, so each case fits one
     * assertEquals with a readable message.
     */
    private static String rules(Entity entity) {
        return (StalkerInteractionRules.isInteractiveEntity(entity) ? "1" : "0")
                + (StalkerInteractionRules.isDialogEntity(entity) ? "1" : "0");
    }

    /**
     * Sets the settled state by handing an NBT tag with Settled and SettledTicks to func_70020_e,
     * with no flight simulated.
     */
    private static Entity bolt(boolean settled, int settledTicks) {
        EntityStalkerBolt bolt = new EntityStalkerBolt(world);
        NBTTagCompound tag = new NBTTagCompound();
        tag.func_74757_a("Settled", settled);
        tag.func_74768_a("SettledTicks", settledTicks);
        bolt.func_70020_e(tag);
        return bolt;
    }

    /**
     * Registers the block under a free id searched from 3000 with the given name, then sets it at
     * (x, 64, 9).
     */
    private static void place(int x, String name, Block block) {
        Block.field_149771_c.register(Block.field_149771_c.freeId(3000), name, block);
        world.func_147449_b(x, 64, 9, block);
    }

    /**
     * A class of its own, so the deny rule can catch it by class while its name, slab, is plain.
     */
    private static final class CarpenterSlab extends Block {
        CarpenterSlab() {
            super(Material.field_151575_d);
            func_149663_c("slab");
        }
    }

    /**
     * An unregistered subclass, so only its class name is there to match.
     */
    private static final class Trader extends EntityHostNpc {
        Trader(World world) {
            super(world);
        }
    }
}
