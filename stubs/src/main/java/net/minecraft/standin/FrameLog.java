// Stand-in for Minecraft 1.7.10 / Forge (host of StalkerBetterCore): not the real game code.
package net.minecraft.standin;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

/**
 * What one drawn frame shows, as a person would read it off the screen: strings, items, textured
 * rectangles, model parts, and what was missing. Untextured fills and shapes are kept only when
 * {@link #showFills} is set, to keep the log readable.
 */
public final class FrameLog {
    /** Also log untextured rectangles (Gui.drawRect, gradients) and GL shapes. */
    public static boolean showFills = false;

    private static final List<String> LINES = new ArrayList<String>();
    private static final Set<String> MISSING = new HashSet<String>();

    private FrameLog() {
    }

    /** Starts a new frame. */
    public static void begin() {
        LINES.clear();
        MISSING.clear();
    }

    public static void text(String s, int x, int y, int color) {
        LINES.add("text \"" + s + "\" at " + x + "," + y);
    }

    public static void item(ItemStack stack, int x, int y) {
        if (stack == null) {
            return;
        }
        LINES.add("item " + itemName(stack) + " x" + stack.field_77994_a + " at " + x + "," + y);
    }

    public static void rect(String texture, int x, int y, int w, int h) {
        LINES.add("rect " + texture + " at " + x + "," + y + " " + w + "x" + h);
    }

    public static void fill(int x1, int y1, int x2, int y2, int color) {
        if (showFills) {
            LINES.add("fill " + x1 + "," + y1 + " " + x2 + "," + y2 + " #" + String.format("%08X", color));
        }
    }

    /** An untextured GL primitive (kept with the fills). */
    public static void shape(String what) {
        if (showFills) {
            LINES.add("shape " + what);
        }
    }

    public static void model(String what) {
        LINES.add("model " + what);
    }

    /** A texture, model or file the frame needed and did not find; reported once per frame. */
    public static void missing(String what) {
        if (MISSING.add(what)) {
            LINES.add("missing " + what);
        }
    }

    public static void print(PrintStream out) {
        for (String line : LINES) {
            out.println("  " + line);
        }
    }

    private static String itemName(ItemStack stack) {
        Item item = stack.func_77973_b();
        if (item == null) {
            return "null";
        }
        Object name = Item.field_150901_e.func_148750_c(item);
        return name != null ? String.valueOf(name) : item.getClass().getSimpleName();
    }
}
