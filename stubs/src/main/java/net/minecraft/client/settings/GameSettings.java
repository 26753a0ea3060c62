// Stand-in for Minecraft 1.7.10 / Forge (host of StalkerBetterCore): not the real game code.
package net.minecraft.client.settings;

import org.lwjgl.input.Keyboard;

/**
 * The player's options: the vanilla key bindings the mod reads and the debug screen switch.
 */
public class GameSettings {
    public KeyBinding field_151445_Q = new KeyBinding("key.inventory", Keyboard.KEY_E, "key.categories.inventory");
    public KeyBinding field_74316_C = new KeyBinding("key.drop", Keyboard.KEY_Q, "key.categories.gameplay");
    public boolean field_74330_P;

    /** The name shown for a key code: the key's name, or the mouse button for negative codes. */
    public static String func_74298_c(int keyCode) {
        if (keyCode < 0) {
            return "Button " + (keyCode + 101);
        }
        String name = Keyboard.getKeyName(keyCode);
        return name == null ? "NONE" : name;
    }
}
