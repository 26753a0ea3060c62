// Stand-in for Minecraft 1.7.10 / Forge (host of StalkerBetterCore): not the real game code.
package cpw.mods.fml.client.registry;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.renderer.entity.Render;
import net.minecraft.entity.Entity;

/**
 * Entity renderers registered by mods.
 */
public class RenderingRegistry {
    private static final Map<Class<?>, Render> RENDERERS = new HashMap<Class<?>, Render>();

    private RenderingRegistry() {
    }

    public static void registerEntityRenderingHandler(Class<? extends Entity> entityClass, Render renderer) {
        RENDERERS.put(entityClass, renderer);
    }

    /** Host only: the renderer registered for the class or its nearest superclass, or null. */
    public static Render rendererFor(Class<?> entityClass) {
        for (Class<?> c = entityClass; c != null; c = c.getSuperclass()) {
            Render renderer = RENDERERS.get(c);
            if (renderer != null) {
                return renderer;
            }
        }
        return null;
    }
}
