// Stand-in for Minecraft 1.7.10 / Forge (host of StalkerBetterCore): not the real game code.
package cpw.mods.fml.client.registry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.client.settings.KeyBinding;

/**
 * Adds mod key bindings to the game's key bindings.
 */
public class ClientRegistry {
    private static final List<KeyBinding> KEY_BINDINGS = new ArrayList<KeyBinding>();

    private ClientRegistry() {
    }

    public static void registerKeyBinding(KeyBinding key) {
        KEY_BINDINGS.add(key);
    }

    /** Host only: the key bindings mods registered, in registration order. */
    public static List<KeyBinding> keyBindings() {
        return Collections.unmodifiableList(KEY_BINDINGS);
    }
}
