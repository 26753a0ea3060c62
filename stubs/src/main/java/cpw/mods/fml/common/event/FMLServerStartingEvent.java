// Stand-in for Minecraft 1.7.10 / Forge (host of StalkerBetterCore): not the real game code.
package cpw.mods.fml.common.event;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.command.ICommand;

/**
 * Fired when the integrated server starts; mods register their chat commands here.
 */
public class FMLServerStartingEvent {
    private static final List<ICommand> COMMANDS = new ArrayList<ICommand>();

    public FMLServerStartingEvent() {
    }

    public void registerServerCommand(ICommand command) {
        COMMANDS.add(command);
    }

    /** Host only: the commands registered so far, for the console's command handling. */
    public static List<ICommand> registeredCommands() {
        return Collections.unmodifiableList(COMMANDS);
    }
}
