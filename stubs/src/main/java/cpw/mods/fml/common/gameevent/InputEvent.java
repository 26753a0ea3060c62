// Stand-in for Minecraft 1.7.10 / Forge (host of StalkerBetterCore): not the real game code.
package cpw.mods.fml.common.gameevent;

import cpw.mods.fml.common.eventhandler.Event;

/**
 * Client input events, posted on the FML bus.
 */
public class InputEvent extends Event {
    public InputEvent() {
    }

    /** Posted after a key press or release has been handed to the key bindings. */
    public static class KeyInputEvent extends InputEvent {
        public KeyInputEvent() {
        }
    }
}
