// Stand-in for Minecraft 1.7.10 / Forge (host of StalkerBetterCore): not the real game code.
package net.minecraft.command;

/** The named player is not on the server. */
public class PlayerNotFoundException extends CommandException {
    public PlayerNotFoundException() {
        this("That player cannot be found");
    }

    public PlayerNotFoundException(String message, Object... args) {
        super(message, args);
    }
}
