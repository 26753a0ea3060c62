// Stand-in for Minecraft 1.7.10 / Forge (host of StalkerBetterCore): not the real game code.
package net.minecraft.command;

/** An argument that should be a number is not. */
public class NumberInvalidException extends CommandException {
    public NumberInvalidException() {
        this("'%s' is not a valid number");
    }

    public NumberInvalidException(String message, Object... args) {
        super(message, args);
    }
}
