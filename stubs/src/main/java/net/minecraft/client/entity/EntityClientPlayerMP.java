// Stand-in for Minecraft 1.7.10 / Forge (host of StalkerBetterCore): not the real game code.
package net.minecraft.client.entity;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;

/**
 * The client's own player, in the client's world, with the same entity id as the server's player.
 */
public class EntityClientPlayerMP extends EntityPlayer {
    public EntityClientPlayerMP(World world, String name) {
        super(world, name);
    }

    /** canCommandSenderUseCommand: the client runs no commands itself */
    @Override
    public boolean func_70003_b(int level, String commandName) {
        return level <= 0;
    }
}
