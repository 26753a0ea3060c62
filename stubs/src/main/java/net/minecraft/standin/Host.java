// Stand-in for Minecraft 1.7.10 / Forge (host of StalkerBetterCore): not the real game code.
package net.minecraft.standin;

import java.io.PrintStream;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.world.World;

/**
 * The single-player host: the integrated server's world and player.
 */
public final class Host {
    public static World serverWorld;
    public static EntityPlayerMP serverPlayer;
    /** Where the game shows the player text (chat, NPC answers): the console's output. */
    public static PrintStream out = System.out;

    private Host() {
    }
}
