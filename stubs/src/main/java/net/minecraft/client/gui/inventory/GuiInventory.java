// Stand-in for Minecraft 1.7.10 / Forge (host of StalkerBetterCore): not the real game code.
package net.minecraft.client.gui.inventory;

import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.renderer.entity.RenderItem;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;

/**
 * The vanilla inventory screen: its background and the player's items in their slots.
 */
public class GuiInventory extends GuiScreen {
    private static final ResourceLocation BACKGROUND =
            new ResourceLocation("minecraft", "textures/gui/container/inventory.png");
    private static final int WIDTH = 176;
    private static final int HEIGHT = 166;

    private final EntityPlayer player;

    public GuiInventory(EntityPlayer player) {
        this.player = player;
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        int left = (this.field_146294_l - WIDTH) / 2;
        int top = (this.field_146295_m - HEIGHT) / 2;
        this.field_146297_k.func_110434_K().func_110577_a(BACKGROUND);
        this.func_73729_b(left, top, 0, 0, WIDTH, HEIGHT);
        if (this.player.field_71071_by == null) {
            return;
        }
        ItemStack[] main = this.player.field_71071_by.field_70462_a;
        for (int i = 0; i < main.length && i < 36; i++) {
            // hotbar along the bottom, the 27 other slots in three rows above it
            int x = left + 8 + (i % 9) * 18;
            int y = i < 9 ? top + 142 : top + 84 + (i / 9 - 1) * 18;
            drawItem(main[i], x, y);
        }
        ItemStack[] armor = this.player.field_71071_by.field_70460_b;
        for (int i = 0; i < armor.length && i < 4; i++) {
            // helmet at the top, boots at the bottom
            drawItem(armor[i], left + 8, top + 8 + (3 - i) * 18);
        }
        super.func_73863_a(mouseX, mouseY, partialTicks);
    }

    private void drawItem(ItemStack stack, int x, int y) {
        if (stack != null) {
            RenderItem.getInstance().func_82406_b(this.field_146289_q, this.field_146297_k.func_110434_K(), stack, x, y);
            RenderItem.getInstance().func_77021_b(this.field_146289_q, this.field_146297_k.func_110434_K(), stack, x, y);
        }
    }
}
