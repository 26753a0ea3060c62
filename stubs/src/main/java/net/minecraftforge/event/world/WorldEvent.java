// Stand-in for Minecraft 1.7.10 / Forge (host of StalkerBetterCore): not the real game code.
package net.minecraftforge.event.world;

import cpw.mods.fml.common.eventhandler.Event;

import net.minecraft.world.World;

/**
 * Base of the events about a world.
 */
public class WorldEvent extends Event {
    public final World world;

    public WorldEvent(World world) {
        this.world = world;
    }

    /** Posted when a world is unloaded (the client leaving it, the server stopping). */
    public static class Unload extends WorldEvent {
        public Unload(World world) {
            super(world);
        }
    }
}
