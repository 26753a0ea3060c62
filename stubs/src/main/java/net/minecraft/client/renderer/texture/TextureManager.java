// Stand-in for Minecraft 1.7.10 / Forge (host of StalkerBetterCore): not the real game code.
package net.minecraft.client.renderer.texture;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.resources.IResourceManager;
import net.minecraft.standin.FrameLog;
import net.minecraft.util.ResourceLocation;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Loads textures from the resources once each and binds them; the bound texture is what the frame log
 * names for textured rectangles and model parts.
 */
public class TextureManager {
    private static final Logger LOG = LogManager.getLogger("TextureManager");
    private static String bound = "none";

    private final IResourceManager resourceManager;
    /** Location -> whether its file was found. */
    private final Map<String, Boolean> loaded = new HashMap<String, Boolean>();

    public TextureManager(IResourceManager resourceManager) {
        this.resourceManager = resourceManager;
    }

    public void func_110577_a(ResourceLocation location) {
        String name = String.valueOf(location);
        Boolean found = loaded.get(name);
        if (found == null) {
            found = Boolean.valueOf(load(location));
            loaded.put(name, found);
        }
        bound = name;
        if (!found.booleanValue()) {
            FrameLog.missing("texture " + name);
        }
    }

    /** Host only: the name ("domain:path") of the texture bound last, "none" before any. */
    public static String boundTexture() {
        return bound;
    }

    private boolean load(ResourceLocation location) {
        try {
            InputStream in = resourceManager.func_110536_a(location).func_110527_b();
            try {
                byte[] buffer = new byte[8192];
                while (in.read(buffer) >= 0) {
                    // the texture's bytes; the stand-in draws no pixels
                }
            } finally {
                in.close();
            }
            return true;
        } catch (IOException e) {
            LOG.warn("Failed to load texture: " + location + " (" + e + ")");
            return false;
        }
    }
}
