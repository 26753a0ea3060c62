// Stand-in for Minecraft 1.7.10 / Forge (host of StalkerBetterCore): not the real game code.
package net.minecraftforge.common;

import cpw.mods.fml.common.eventhandler.EventBus;

/**
 * Holds Forge's main event bus (game events: entities, players, worlds, client rendering).
 */
public class MinecraftForge {
    public static final EventBus EVENT_BUS = new EventBus();

    private MinecraftForge() {
    }
}
