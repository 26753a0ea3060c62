// Stand-in for Minecraft 1.7.10 / Forge (host of StalkerBetterCore): not the real game code.
package net.minecraft.client.resources;

import java.io.InputStream;

/**
 * A file of the game's resources.
 */
public interface IResource {
    InputStream func_110527_b();
}
