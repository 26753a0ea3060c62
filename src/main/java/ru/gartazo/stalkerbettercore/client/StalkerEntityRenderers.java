/*
 * Binds EntityStalkerBolt to a new RenderStalkerBolt in FML's RenderingRegistry, so bolts are
 * drawn by that renderer.
 */
package ru.gartazo.stalkerbettercore.client;

import cpw.mods.fml.client.registry.RenderingRegistry;

import ru.gartazo.stalkerbettercore.client.render.RenderStalkerBolt;
import ru.gartazo.stalkerbettercore.entity.EntityStalkerBolt;

public final class StalkerEntityRenderers {

    private StalkerEntityRenderers() {}

    public static void register() {
        RenderingRegistry.registerEntityRenderingHandler(EntityStalkerBolt.class, new RenderStalkerBolt());
    }
}
