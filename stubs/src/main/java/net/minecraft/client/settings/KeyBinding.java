// Stand-in for Minecraft 1.7.10 / Forge (host of StalkerBetterCore): not the real game code.
package net.minecraft.client.settings;

import java.util.ArrayList;
import java.util.List;

/**
 * A named key with its code; counts the presses of its key until the game reads them.
 */
public class KeyBinding {
    private static final List<KeyBinding> ALL = new ArrayList<KeyBinding>();

    private final String description;
    private final String category;
    private int keyCode;
    private boolean pressed;
    private int pressTime;

    public KeyBinding(String description, int keyCode, String category) {
        this.description = description;
        this.keyCode = keyCode;
        this.category = category;
        ALL.add(this);
    }

    public int func_151463_i() {
        return keyCode;
    }

    /** Whether a press is waiting; reading it uses it up. */
    public boolean func_151468_f() {
        if (pressTime == 0) {
            return false;
        }
        pressTime--;
        return true;
    }

    /** Host only: a key went down or up; every binding of that key follows it, a press counts once. */
    public static void onKey(int keyCode, boolean down) {
        if (keyCode == 0) {
            return;
        }
        for (KeyBinding binding : ALL) {
            if (binding.keyCode == keyCode) {
                binding.pressed = down;
                if (down) {
                    binding.pressTime++;
                }
            }
        }
    }

    @Override
    public String toString() {
        return description + " (" + category + ") key " + keyCode + (pressed ? " down" : "");
    }
}
