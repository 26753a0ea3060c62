/*
 * Runs a block's activation from the interaction key on the server instead of the ordinary click
 * path. It proceeds only when the prompt feature is on, the position is loaded and in reach, and
 * StalkerInteractionRules marks the block interactive. It then calls the block's activation method
 * with the side and hit offsets passed in.
 */
package ru.gartazo.stalkerbettercore.player;

import net.minecraft.block.Block;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;

import ru.gartazo.stalkerbettercore.config.Config;

public final class StalkerBlockInteractionService {
    private StalkerBlockInteractionService() {}

    public static boolean interactFromKey(EntityPlayerMP player, int x, int y, int z, int side, float hitX, float hitY, float hitZ) {
        if (!Config.interactionPromptEnabled
                || !canInteract(player, x, y, z)
                || !StalkerInteractionRules.isInteractiveBlock(player.field_70170_p, x, y, z)) {
            return false;
        }

        Block block = player.field_70170_p.func_147439_a(x, y, z);
        return block != null && block != Blocks.field_150350_a
                ? block.func_149727_a(player.field_70170_p, x, y, z, player, side, hitX, hitY, hitZ)
                : false;
    }

    private static boolean canInteract(EntityPlayerMP player, int x, int y, int z) {
        return player != null
                && player.field_70170_p != null
                && player.field_70170_p.func_72899_e(x, y, z)
                && player.func_70092_e(x + 0.5d, y + 0.5d, z + 0.5d) <= 36.0d;
    }
}
