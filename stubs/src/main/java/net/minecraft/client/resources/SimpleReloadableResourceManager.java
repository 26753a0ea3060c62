// Stand-in for Minecraft 1.7.10 / Forge (host of StalkerBetterCore): not the real game code.
package net.minecraft.client.resources;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;

import net.minecraft.util.ResourceLocation;

/**
 * The game's resources: {@code assets/<domain>/<path>} on the class path (the mods' jars and the game).
 */
public class SimpleReloadableResourceManager implements IReloadableResourceManager {
    public IResource func_110536_a(ResourceLocation location) throws IOException {
        final URL url = find(location);
        if (url == null) {
            throw new FileNotFoundException(String.valueOf(location));
        }
        return new IResource() {
            public InputStream func_110527_b() {
                try {
                    return url.openStream();
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }
        };
    }

    public void func_110542_a(IResourceManagerReloadListener listener) {
        listener.func_110549_a(this);
    }

    /** The class path entry of a location: assets/<domain>/<path>. */
    private static URL find(ResourceLocation location) {
        if (location == null) {
            return null;
        }
        String name = "assets/" + location.func_110624_b() + "/" + location.func_110623_a();
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        URL url = loader == null ? null : loader.getResource(name);
        if (url == null) {
            url = SimpleReloadableResourceManager.class.getClassLoader().getResource(name);
        }
        return url;
    }
}
