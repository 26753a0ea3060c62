// Stand-in for Minecraft 1.7.10 / Forge (host of StalkerBetterCore): not the real game code.
package net.minecraft.block;

import net.minecraft.block.material.Material;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;

/**
 * A lever standing on the floor: using it flips metadata bit 8 (on/off).
 */
public class BlockLever extends Block {
    public BlockLever() {
        super(Material.field_151594_q);
        func_149676_a(0.25F, 0.0F, 0.25F, 0.75F, 0.6F, 0.75F);
    }

    @Override
    public boolean func_149727_a(World world, int x, int y, int z, EntityPlayer player, int side,
            float hitX, float hitY, float hitZ) {
        if (world.field_72995_K) {
            return true;
        }
        int metadata = world.func_72805_g(x, y, z);
        int flipped = (metadata & 7) | (8 - (metadata & 8));
        world.func_72921_c(x, y, z, flipped, 3);
        world.func_72908_a(x + 0.5D, y + 0.5D, z + 0.5D, "random.click", 0.3F, (flipped & 8) != 0 ? 0.6F : 0.5F);
        return true;
    }

    @Override
    public String describeState(int metadata) {
        return (metadata & 8) != 0 ? "on" : "off";
    }
}
