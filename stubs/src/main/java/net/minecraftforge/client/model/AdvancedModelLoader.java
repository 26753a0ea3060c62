// Stand-in for Minecraft 1.7.10 / Forge (host of StalkerBetterCore): not the real game code.
package net.minecraftforge.client.model;

import net.minecraft.util.ResourceLocation;
import net.minecraftforge.client.model.obj.WavefrontObject;

/**
 * Loads models by file type; the stand-in knows Wavefront .obj files.
 */
public class AdvancedModelLoader {
    private AdvancedModelLoader() {
    }

    public static IModelCustom loadModel(ResourceLocation resource) {
        String path = resource.func_110623_a();
        int dot = path.lastIndexOf('.');
        String suffix = dot < 0 ? "" : path.substring(dot + 1).toLowerCase();
        // Only .obj is accepted, unlike Forge's loader, which also takes Techne .tcn models.
        if (!suffix.equals("obj")) {
            throw new IllegalArgumentException("The resource name " + resource.func_110624_b() + ":" + path + " is not supported");
        }
        return new WavefrontObject(resource);
    }
}
