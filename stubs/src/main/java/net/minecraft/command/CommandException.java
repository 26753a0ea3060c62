// Stand-in for Minecraft 1.7.10 / Forge (host of StalkerBetterCore): not the real game code.
package net.minecraft.command;

/** A command failure shown to the sender: the message is a text (or translation key) formatted with the args. */
public class CommandException extends RuntimeException {
    private final Object[] errorObjects;

    public CommandException(String message, Object... args) {
        super(message);
        this.errorObjects = args;
    }

    /** getErrorObjects */
    public Object[] func_74844_a() {
        return errorObjects;
    }
}
