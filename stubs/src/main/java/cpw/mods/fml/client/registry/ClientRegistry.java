// Stand-in for Minecraft 1.7.10 / Forge (host of StalkerBetterCore): not the real game code.
package cpw.mods.fml.client.registry;

import net.minecraft.client.settings.KeyBinding;

/**
 * Adds mod key bindings to the game's key bindings.
 */
public class ClientRegistry {
    private ClientRegistry() {
    }

    public static void registerKeyBinding(KeyBinding key) {
    }
}
