// Stand-in for Minecraft 1.7.10 / Forge (host of StalkerBetterCore): not the real game code.
package net.minecraft.command;

import net.minecraft.util.IChatComponent;

/** Who runs a command: a player (or the server). */
public interface ICommandSender {
    /** getCommandSenderName */
    String func_70005_c_();

    /** addChatMessage: the host prints "[chat] <text>" */
    void func_145747_a(IChatComponent message);

    /** canCommandSenderUseCommand: whether the sender has the permission level for the command */
    boolean func_70003_b(int permissionLevel, String commandName);
}
