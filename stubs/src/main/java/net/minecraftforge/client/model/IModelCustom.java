// Stand-in for Minecraft 1.7.10 / Forge (host of StalkerBetterCore): not the real game code.
package net.minecraftforge.client.model;

/**
 * A model loaded by AdvancedModelLoader.
 */
public interface IModelCustom {
    void renderAll();
}
