// Stand-in for Minecraft 1.7.10 / Forge (host of StalkerBetterCore): not the real game code.
package net.minecraft.client.resources;

import java.io.IOException;

import net.minecraft.util.ResourceLocation;

/**
 * Finds resource files by location.
 */
public interface IResourceManager {
    /** The resource at the location; a missing one throws FileNotFoundException naming it. */
    IResource func_110536_a(ResourceLocation location) throws IOException;
}
