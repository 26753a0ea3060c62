/*
 * Draws the left-side HUD and a date line once per frame, on the post-render overlay event. After
 * the config, element-type and player checks pass, drawLeftHud sizes the minimap from the scaled
 * height. It then draws the title, an optional layer label and a framed minimap, which
 * StalkerMapRenderer fills. Below the map it draws the quest from StalkerQuestHudProvider, and
 * last the current date at the bottom-left.
 */
package ru.gartazo.stalkerbettercore.client.hud;

import cpw.mods.fml.common.eventhandler.SubscribeEvent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraftforge.client.event.RenderGameOverlayEvent;

import ru.gartazo.stalkerbettercore.client.map.StalkerMapLevel;
import ru.gartazo.stalkerbettercore.client.map.StalkerMapRenderer;
import ru.gartazo.stalkerbettercore.config.Config;

public final class StalkerHudOverlay {
    private static final String PROJECT_NAME = "stalker v4";
    private static final String MAP_LAYER_NAME = "stalker";
    /**
     * The minimap side is a sixth of the scaled height, held between these bounds: a height of 480
     * gives 80, 300 gives 50 raised to 58, and 720 gives 120 cut to 92.
     */
    private static final int MINIMAP_MIN_SIZE = 58;
    private static final int MINIMAP_MAX_SIZE = 92;
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("dd.MM.yyyy", Locale.ROOT);

    @SubscribeEvent
    public void onRenderOverlay(RenderGameOverlayEvent.Post event) {
        // Only the ALL element passes, so the HUD is drawn once per frame rather than once for
        // every overlay element.
        if (!Config.hudEnabled || event.type != RenderGameOverlayEvent.ElementType.ALL) {
            return;
        }
        Minecraft mc = Minecraft.func_71410_x();
        // Nothing is drawn without a player entity, or while the client settings flag read here is
        // set.
        if (mc.field_71439_g == null || mc.field_71474_y.field_74330_P) {
            return;
        }
        drawLeftHud(mc, event.resolution, partialTicks(event));
        String date = DATE_FORMAT.format(new Date());
        // The date sits 12 units above the bottom edge, but never above y=4 on very short screens.
        int y = Math.max(4, event.resolution.func_78328_b() - 12);
        mc.field_71466_p.func_78276_b(date, 4, y, 0xFFFFFFFF);
    }

    private void drawLeftHud(Minecraft mc, ScaledResolution resolution, float partialTicks) {
        int scaledWidth = resolution.func_78326_a();
        int scaledHeight = resolution.func_78328_b();
        int size = clamp(scaledHeight / 6, MINIMAP_MIN_SIZE, MINIMAP_MAX_SIZE);
        // Narrow screens under 430 scaled units get an 8-unit margin, wider ones 16.
        int x = scaledWidth < 430 ? 8 : 16;
        int titleY = 8;
        int mapY = titleY + 17;
        FontRenderer font = mc.field_71466_p;

        font.func_78276_b(PROJECT_NAME, x, titleY, 0xFFFFFFFF);
        int layerWidth = font.func_78256_a(MAP_LAYER_NAME);
        // The layer label is right-aligned to the minimap edge and drawn only when it fits beside
        // the title with more than 10 units to spare; otherwise it is skipped.
        if (size - font.func_78256_a(PROJECT_NAME) > layerWidth + 10) {
            font.func_78276_b(MAP_LAYER_NAME, x + size - layerWidth, titleY, 0xFFB8B09B);
        }

        drawMinimapFrame(x, mapY, size);
        // The map area is inset by 2 on each side, so it is size - 4 wide and sits inside the
        // frame drawn just before.
        StalkerMapRenderer.drawMinimap(mc, StalkerMapLevel.stalker(), x + 2, mapY + 2, size - 4,
                scaledHeight, resolution.func_78325_e(), partialTicks);

        StalkerQuestHudProvider.QuestHudEntry quest = StalkerQuestHudProvider.getQuest(mc);
        if (quest != null) {
            // The quest block starts 12 below the map and is at least 118 wide: with size 80 the
            // width is max(98, 118) = 118.
            drawQuestBlock(font, quest, x, mapY + size + 12, Math.max(size + 18, 118));
        }
    }

    /**
     * The frame reaches 3 units past the map: a dark backdrop, then one-unit top and left edges,
     * darker bottom and right edges, and finally the map fill. They are painted in that order so
     * each later rectangle covers the earlier ones.
     */
    private void drawMinimapFrame(int x, int y, int size) {
        Gui.func_73734_a(x - 3, y - 3, x + size + 3, y + size + 3, 0x96000000);
        Gui.func_73734_a(x - 2, y - 2, x + size + 2, y - 1, 0xCC565645);
        Gui.func_73734_a(x - 2, y + size + 1, x + size + 2, y + size + 2, 0xCC11130F);
        Gui.func_73734_a(x - 2, y - 2, x - 1, y + size + 2, 0xCC565645);
        Gui.func_73734_a(x + size + 1, y - 2, x + size + 2, y + size + 2, 0xCC11130F);
        Gui.func_73734_a(x, y, x + size, y + size, 0xD0060807);
    }

    private void drawQuestBlock(FontRenderer font, StalkerQuestHudProvider.QuestHudEntry quest, int x, int y, int width) {
        String title = trimToWidth(font, quest.getTitle(), width);
        String objective = trimToWidth(font, quest.getObjective(), width);
        // A quest with no visible title draws nothing, even when it has an objective; the
        // objective goes 13 units below the title.
        if (title.length() == 0) {
            return;
        }
        font.func_78276_b(title, x, y, 0xFFE0C84B);
        if (objective.length() > 0) {
            font.func_78276_b(objective, x, y + 13, 0xFFE8E4D6);
        }
    }

    private String trimToWidth(FontRenderer font, String text, int width) {
        if (text == null) {
            return "";
        }
        String clean = text.trim();
        if (font.func_78256_a(clean) <= width) {
            return clean;
        }
        // The cut width leaves room for the ellipsis but never drops below 12, so very narrow
        // widths still keep some text and can overrun the requested width.
        return font.func_78269_a(clean, Math.max(12, width - font.func_78256_a("..."))) + "...";
    }

    private float partialTicks(RenderGameOverlayEvent.Post event) {
        return event.partialTicks;
    }

    private int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }
}
