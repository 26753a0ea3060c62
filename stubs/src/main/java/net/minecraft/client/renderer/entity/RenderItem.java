// Stand-in for Minecraft 1.7.10 / Forge (host of StalkerBetterCore): not the real game code.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.item.ItemStack;
import net.minecraft.standin.FrameLog;

/**
 * Draws item stacks in GUIs: the item (logged with its count) and its overlay (count text, damage bar).
 */
public class RenderItem {
    private static final RenderItem INSTANCE = new RenderItem();

    public static RenderItem getInstance() {
        return INSTANCE;
    }

    /**
     * Only logs the stack and its position; the game's method draws the item's icon and its
     * enchantment glint.
     */
    public void func_82406_b(FontRenderer font, TextureManager textures, ItemStack stack, int x, int y) {
        if (stack != null && stack.func_77973_b() != null) {
            FrameLog.item(stack, x, y);
        }
    }

    public void func_77021_b(FontRenderer font, TextureManager textures, ItemStack stack, int x, int y) {
        if (stack == null) {
            return;
        }
        if (stack.field_77994_a > 1) {
            String count = String.valueOf(stack.field_77994_a);
            font.func_78261_a(count, x + 19 - 2 - font.func_78256_a(count), y + 6 + 3, 0xFFFFFF);
        }
        int max = stack.func_77958_k();
        if (stack.func_77984_f() && stack.func_77960_j() > 0 && max > 0) {
            int left = Math.max(0, max - stack.func_77960_j());
            int width = Math.round(13.0F * left / max);
            Gui.func_73734_a(x + 2, y + 13, x + 15, y + 15, 0xFF000000);
            Gui.func_73734_a(x + 2, y + 13, x + 2 + width, y + 14, 0xFF000000 | barColor(left, max));
        }
    }

    private static int barColor(int left, int max) {
        int green = Math.round(255.0F * left / max);
        return (255 - green) << 16 | green << 8;
    }
}
