// Stand-in for Minecraft 1.7.10 / Forge (host of StalkerBetterCore): not the real game code.
package net.minecraft.command;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.standin.Host;

/** The usual base of commands: permission level 4 by default, and argument helpers. */
public abstract class CommandBase implements ICommand {
    /** getRequiredPermissionLevel */
    public int func_82362_a() {
        return 4;
    }

    /** canCommandSenderUseCommand: the sender has the required permission level */
    @Override
    public boolean func_71519_b(ICommandSender sender) {
        return sender.func_70003_b(func_82362_a(), func_71517_b());
    }

    /** getCommandSenderAsPlayer: the sender when it is a player */
    public static EntityPlayerMP func_71521_c(ICommandSender sender) {
        if (sender instanceof EntityPlayerMP) {
            return (EntityPlayerMP) sender;
        }
        throw new PlayerNotFoundException("You must specify which player you wish to perform this action on.");
    }

    /** getPlayer: the server's player with the name (any case; "@p" is the nearest, the only one) */
    public static EntityPlayerMP func_82359_c(ICommandSender sender, String name) {
        EntityPlayerMP player = Host.serverPlayer;
        if (player != null && ("@p".equals(name) || player.func_70005_c_().equalsIgnoreCase(name))) {
            return player;
        }
        throw new PlayerNotFoundException();
    }

    /** compareTo: by command name */
    @Override
    public int compareTo(Object other) {
        return func_71517_b().compareTo(((ICommand) other).func_71517_b());
    }
}
