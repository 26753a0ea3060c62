// Stand-in for Minecraft 1.7.10 / Forge (host of StalkerBetterCore): not the real game code.
package net.minecraft.standin;

import cpw.mods.fml.common.event.FMLServerStartingEvent;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Arrays;

import net.minecraft.command.CommandException;
import net.minecraft.command.ICommand;
import net.minecraft.command.WrongUsageException;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;

/**
 * The console: one player action per line, printing what the game would show.
 */
public final class Console {
    private final PrintStream out;

    public Console(PrintStream out) {
        this.out = out;
        Host.out = out;
    }

    public void run(BufferedReader in) throws IOException {
        String line;
        while ((line = in.readLine()) != null) {
            execute(line);
        }
    }

    public void execute(String raw) {
        String line = raw.trim();
        if (line.isEmpty() || line.startsWith("#")) {
            return;
        }
        out.println("> " + line);
        String[] words = line.split("\\s+");
        try {
            if (line.startsWith("/")) {
                command(line.substring(1));
            } else if ("give".equals(words[0])) {
                give(words);
            } else if ("tick".equals(words[0])) {
                tick(words.length > 1 ? Integer.parseInt(words[1]) : 1);
            } else if ("state".equals(words[0])) {
                State.print(out);
            } else if (!Actions.run(words, line, out)) {
                out.println("Unknown console line: " + words[0]);
            }
        } catch (IndexOutOfBoundsException | NumberFormatException e) {
            out.println("Bad console line (see the README's console lines): " + line);
        } catch (RuntimeException e) {
            out.println("Error: " + e);
        }
        Launcher.Sides.pump();
    }

    private void command(String text) {
        String[] parts = text.split("\\s+");
        String[] args = Arrays.copyOfRange(parts, 1, parts.length);
        EntityPlayerMP player = Host.serverPlayer;
        Launcher.Sides.server();
        for (ICommand command : FMLServerStartingEvent.registeredCommands()) {
            if (!command.func_71517_b().equalsIgnoreCase(parts[0])) {
                continue;
            }
            if (!command.func_71519_b(player)) {
                out.println("[chat] You do not have permission to use this command.");
                return;
            }
            try {
                command.func_71515_b(player, args);
            } catch (WrongUsageException e) {
                out.println("[chat] Usage: " + String.format(e.getMessage(), e.func_74844_a()));
            } catch (CommandException e) {
                out.println("[chat] " + String.format(e.getMessage(), e.func_74844_a()));
            }
            return;
        }
        out.println("[chat] Unknown command. Try /help for a list of commands.");
    }

    /** Vanilla /give into the first free inventory slot; values are typed as HOST.md says. */
    private void give(String[] words) {
        Item item = Item.registerPlainItem(qualify(words[1]));
        int next = 2;
        int count = 1;
        int damage = 0;
        if (words.length > next && words[next].matches("\\d+")) {
            count = Integer.parseInt(words[next++]);
        }
        if (words.length > next && words[next].matches("\\d+")) {
            damage = Integer.parseInt(words[next++]);
        }
        ItemStack stack = new ItemStack(item, count, damage);
        for (int i = next; i < words.length; i++) {
            int eq = words[i].indexOf('=');
            if (eq <= 0) {
                continue;
            }
            if (stack.field_77990_d == null) {
                stack.func_77982_d(new NBTTagCompound());
            }
            putTyped(stack.field_77990_d, words[i].substring(0, eq), words[i].substring(eq + 1));
        }
        String shown = stack.toString();
        Host.serverPlayer.field_71071_by.func_70441_a(stack);
        if (stack.field_77994_a > 0) {
            Host.serverPlayer.func_71019_a(stack, false);
        }
        out.println("Given " + shown + " (item id " + Item.func_150891_b(item) + ")");
    }

    static void putTyped(NBTTagCompound tag, String key, String value) {
        if (value.matches("-?\\d+")) {
            tag.func_74768_a(key, Integer.parseInt(value));
        } else if (value.matches("-?\\d*\\.\\d+")) {
            tag.func_74776_a(key, Float.parseFloat(value));
        } else if ("true".equals(value) || "false".equals(value)) {
            tag.func_74757_a(key, Boolean.parseBoolean(value));
        } else {
            tag.func_74778_a(key, value);
        }
    }

    static String qualify(String id) {
        return id.indexOf(':') < 0 ? "minecraft:" + id : id;
    }

    /**
     * Unlike the game, where server and client tick on their own threads, each tick here runs the
     * server's entity update and then one client tick, in that order.
     */
    public void tick(int n) {
        for (int i = 0; i < n; i++) {
            Launcher.Sides.server();
            Host.serverWorld.tickEntities();
            Launcher.Sides.pump();
            Launcher.Sides.client();
            net.minecraft.client.Minecraft.func_71410_x().runTick();
            Launcher.Sides.pump();
        }
        out.println("Ticked " + n);
    }
}
