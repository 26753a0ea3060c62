/*
 * Creates the bolt item and registers it under the name "bolt". The static bolt field stays null
 * until register() runs.
 */
package ru.gartazo.stalkerbettercore.item;

import cpw.mods.fml.common.registry.GameRegistry;

import net.minecraft.item.Item;

public final class StalkerItems {

    public static Item bolt;

    private StalkerItems() {
    }

    public static void register() {
        bolt = new ItemStalkerBolt();
        GameRegistry.registerItem(bolt, "bolt");
    }
}
