/*
 * Registers the equipment renderer with RenderPlayerAPI and hooks the model cache into resource
 * reloads, at most once because of the registered flag.
 */
package ru.gartazo.stalkerbettercore.client.equipment;

import api.player.render.RenderPlayerAPI;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.IReloadableResourceManager;

import ru.gartazo.stalkerbettercore.StalkerBetterCore;

public final class EquipmentRenderHooks {

    private static final String RENDER_PLAYER_API_ID = "stalkerbettercore:equipment_visual";
    private static boolean registered;

    private EquipmentRenderHooks() {}

    public static void register() {
        if (registered) {
            return;
        }
        RenderPlayerAPI.register(RENDER_PLAYER_API_ID, EquipmentRenderPlayerBase.class);
        // The model manager is registered as a listener only when the resource manager is
        // reloadable; otherwise cached models are kept across resource reloads.
        if (Minecraft.func_71410_x().func_110442_L() instanceof IReloadableResourceManager) {
            ((IReloadableResourceManager) Minecraft.func_71410_x().func_110442_L()).func_110542_a(EquipmentModelManager.INSTANCE);
        }
        registered = true;
        StalkerBetterCore.LOG.info("Registered equipment visual renderer through RenderPlayerAPI");
    }
}
