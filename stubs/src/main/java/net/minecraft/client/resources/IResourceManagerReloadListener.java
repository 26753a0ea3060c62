// Stand-in for Minecraft 1.7.10 / Forge (host of StalkerBetterCore): not the real game code.
package net.minecraft.client.resources;

/**
 * Told when the resources have been reloaded.
 */
public interface IResourceManagerReloadListener {
    void func_110549_a(IResourceManager manager);
}
