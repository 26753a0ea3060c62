// Stand-in for Minecraft 1.7.10 / Forge (host of StalkerBetterCore): not the real game code.
package net.minecraft.init;

import net.minecraft.block.Block;
import net.minecraft.block.BlockLever;
import net.minecraft.block.material.Material;

/**
 * The vanilla blocks the host knows, registered as "minecraft:<name>" under their numeric ids.
 */
public class Blocks {
    /** air */
    public static final Block field_150350_a = register(0, "air", new Block(Material.field_151579_a).func_149663_c("air"));
    /** stone (the world's floor) */
    public static final Block field_150348_b = register(1, "stone", new Block(Material.field_151576_e).func_149663_c("stone"));
    // grass
    static {
        register(2, "grass", new Block(Material.field_151577_b).func_149663_c("grass"));
    }
    // dirt
    static {
        register(3, "dirt", new Block(Material.field_151578_c).func_149663_c("dirt"));
    }
    /** planks */
    public static final Block field_150344_f = register(5, "planks", new Block(Material.field_151575_d).func_149663_c("wood"));
    // water (still)
    static {
        register(9, "water", new Block(Material.field_151586_h).func_149663_c("water"));
    }
    /** log */
    public static final Block field_150364_r = register(17, "log", new Block(Material.field_151575_d).func_149663_c("log"));
    /** iron_block */
    public static final Block field_150339_S = register(42, "iron_block", new Block(Material.field_151573_f).func_149663_c("blockIron"));
    /** lever */
    public static final Block field_150442_at = register(69, "lever", new BlockLever().func_149663_c("lever"));
    /** log2 */
    public static final Block field_150363_s = register(162, "log2", new Block(Material.field_151575_d).func_149663_c("log"));

    private static Block register(int id, String name, Block block) {
        Block.field_149771_c.register(id, "minecraft:" + name, block);
        return block;
    }
}
