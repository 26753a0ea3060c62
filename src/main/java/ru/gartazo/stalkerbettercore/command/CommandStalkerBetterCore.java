/*
 * Operator command sbc, needing permission level 2, that re-sends, overwrites or changes the
 * quick-slot selection of a player's stalker data. Each subcommand takes its target from an
 * optional trailing player argument, falling back to the sender. It then edits StalkerPlayerData
 * and calls sync, which refreshes carried weight before sending the data to that player. Missing
 * or malformed arguments end the command by throwing WrongUsageException.
 */
package ru.gartazo.stalkerbettercore.command;

import net.minecraft.command.CommandBase;
import net.minecraft.command.ICommandSender;
import net.minecraft.command.WrongUsageException;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.ChatComponentText;

import ru.gartazo.stalkerbettercore.network.StalkerNetwork;
import ru.gartazo.stalkerbettercore.player.StalkerPlayerData;
import ru.gartazo.stalkerbettercore.player.WeightCalculator;

public final class CommandStalkerBetterCore extends CommandBase {

    @Override
    public String func_71517_b() {
        return "sbc";
    }

    @Override
    public String func_71518_a(ICommandSender sender) {
        return "/sbc sync [player] | /sbc set <radiation|bleeding|wounds|psi|maxWeight|quickSlots> <value> [player] | /sbc quickslot <slot> [player]";
    }

    @Override
    public int func_82362_a() {
        return 2;
    }

    @Override
    public void func_71515_b(ICommandSender sender, String[] args) {
        if (args.length < 1) {
            throw new WrongUsageException(this.func_71518_a(sender));
        }

        if ("sync".equalsIgnoreCase(args[0])) {
            EntityPlayerMP target = getTargetPlayer(sender, args, 1);
            sync(target);
            sender.func_145747_a(new ChatComponentText("Synced StalkerBetterCore data for " + target.func_70005_c_()));
            return;
        }

        if ("set".equalsIgnoreCase(args[0])) {
            if (args.length < 3) {
                throw new WrongUsageException(this.func_71518_a(sender));
            }
            // The player name, if given, follows key and value: /sbc set psi 40 <name> targets
            // that player, while /sbc set psi 40 targets the sender.
            EntityPlayerMP target = getTargetPlayer(sender, args, 3);
            StalkerPlayerData data = StalkerPlayerData.getOrRegister(target);
            // The target is resolved and its data registered before the value is parsed, so a
            // non-numeric value fails only after that lookup.
            float value = parseFloat(args[2]);
            setValue(data, args[1], value);
            sync(target);
            sender.func_145747_a(new ChatComponentText("Set " + args[1] + " to " + value + " for " + target.func_70005_c_()));
            return;
        }

        if ("quickslot".equalsIgnoreCase(args[0])) {
            if (args.length < 2) {
                throw new WrongUsageException(this.func_71518_a(sender));
            }
            EntityPlayerMP target = getTargetPlayer(sender, args, 2);
            int slot = parseInt(args[1]);
            StalkerPlayerData data = StalkerPlayerData.getOrRegister(target);
            // The player's tick counter is passed along with the slot, and the reply reads the
            // selection back from the data instead of echoing the argument.
            data.markQuickSlotSelected(slot, target.field_70173_aa);
            sync(target);
            sender.func_145747_a(new ChatComponentText("Selected quick slot " + data.getSelectedQuickSlot() + " for " + target.func_70005_c_()));
            return;
        }

        throw new WrongUsageException(this.func_71518_a(sender));
    }

    /**
     * Uses the argument at playerArgIndex as a player name when one is present; otherwise the
     * sender itself is the target.
     */
    private static EntityPlayerMP getTargetPlayer(ICommandSender sender, String[] args, int playerArgIndex) {
        if (args.length > playerArgIndex) {
            return func_82359_c(sender, args[playerArgIndex]);
        }
        return func_71521_c(sender);
    }

    private static void setValue(StalkerPlayerData data, String key, float value) {
        if ("radiation".equalsIgnoreCase(key)) {
            data.setRadiation(value);
        } else if ("bleeding".equalsIgnoreCase(key)) {
            data.setBleeding(value);
        } else if ("wounds".equalsIgnoreCase(key)) {
            data.setWounds(value);
        } else if ("psi".equalsIgnoreCase(key)) {
            data.setPsi(value);
        } else if ("maxWeight".equalsIgnoreCase(key)) {
            data.setMaxCarryWeight(value);
        } else if ("quickSlots".equalsIgnoreCase(key)) {
            // quickSlots arrives as a float and is truncated toward zero, so 3.9 unlocks 3 and
            // -0.5 becomes 0.
            data.setUnlockedQuickSlots((int) value);
        } else {
            // Unknown keys are rejected before any setter runs, so the data stays unchanged and
            // the caller's sync is never reached.
            throw new WrongUsageException("Unknown StalkerBetterCore data key: " + key);
        }
    }

    private static float parseFloat(String value) {
        try {
            return Float.parseFloat(value);
        } catch (NumberFormatException e) {
            throw new WrongUsageException("Expected number, got: " + value);
        }
    }

    private static int parseInt(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            throw new WrongUsageException("Expected integer, got: " + value);
        }
    }

    /**
     * Carried weight is recomputed for the player before sending, so every subcommand ships a
     * fresh weight along with its own change.
     */
    private static void sync(EntityPlayerMP player) {
        StalkerPlayerData data = StalkerPlayerData.getOrRegister(player);
        data.setCarriedWeight(WeightCalculator.calculate(player));
        StalkerNetwork.syncTo(player, data);
    }
}
