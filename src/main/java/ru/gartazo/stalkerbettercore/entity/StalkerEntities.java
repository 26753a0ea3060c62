/*
 * Registers the bolt entity with Forge under a mod-local id.
 */
package ru.gartazo.stalkerbettercore.entity;

import cpw.mods.fml.common.registry.EntityRegistry;

import ru.gartazo.stalkerbettercore.StalkerBetterCore;

/**
 * Entity registration.
 */
public final class StalkerEntities {

    // Mod-local entity registration id.
    private static final int ENTITY_BOLT_ID = 1;

    private StalkerEntities() {}

    public static void register() {
        // Tracking range 64, update interval 10, with velocity updates sent.
        EntityRegistry.registerModEntity(EntityStalkerBolt.class,
            "bolt", ENTITY_BOLT_ID, StalkerBetterCore.instance, 64, 10, true);
    }
}
