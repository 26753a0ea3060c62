// Stand-in for Minecraft 1.7.10 / Forge (host of StalkerBetterCore): not the real game code.
package cpw.mods.fml.common.event;

/**
 * Lifecycle event passed to the mod's @Mod.EventHandler method.
 */
public class FMLInitializationEvent {
    public FMLInitializationEvent() {
    }
}
