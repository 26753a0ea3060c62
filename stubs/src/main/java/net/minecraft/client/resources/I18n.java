// Stand-in for Minecraft 1.7.10 / Forge (host of StalkerBetterCore): not the real game code.
package net.minecraft.client.resources;

import net.minecraft.util.StatCollector;

/**
 * Client-side translation: the same lang tables as StatCollector, formatted with the arguments.
 */
public class I18n {
    private I18n() {
    }

    public static String func_135052_a(String key, Object... args) {
        return StatCollector.func_74837_a(key, args);
    }
}
