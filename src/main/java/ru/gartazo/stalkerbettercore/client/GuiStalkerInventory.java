/*
 * Draws a centred 360 x 236 panel with three tabs (inventory, map, research) and turns clicks and
 * keys into server requests. Item data is only read from ClientStalkerState; every move, equip,
 * drop or quick-slot change goes out as a packet carrying a request id from
 * ClientStalkerState.beginInventoryActionRequest. The slot list is rebuilt by layoutSlots before
 * each draw, click and drop key, so hit tests use the current screen size. Drawing the pinned card
 * stores its rectangle and its action buttons, and the next click is tested against them, so a
 * click acts on what was last drawn. Map panning and zooming are delegated to a StalkerMapView
 * kept for the life of the screen.
 */
package ru.gartazo.stalkerbettercore.client;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.renderer.RenderHelper;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.entity.RenderItem;
import net.minecraft.client.resources.I18n;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumChatFormatting;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.GL11;

import ru.gartazo.stalkerbettercore.StalkerBetterCore;
import ru.gartazo.stalkerbettercore.client.map.StalkerMapLevel;
import ru.gartazo.stalkerbettercore.client.map.StalkerMapRenderer;
import ru.gartazo.stalkerbettercore.client.map.StalkerMapView;
import ru.gartazo.stalkerbettercore.config.Config;
import ru.gartazo.stalkerbettercore.inventory.StalkerEquipmentSlot;
import ru.gartazo.stalkerbettercore.inventory.StalkerInventoryAction;
import ru.gartazo.stalkerbettercore.inventory.StalkerInventoryFeedback;
import ru.gartazo.stalkerbettercore.inventory.StalkerInventoryItemActions;
import ru.gartazo.stalkerbettercore.inventory.StalkerInventoryStacks;
import ru.gartazo.stalkerbettercore.inventory.StalkerItemCategory;
import ru.gartazo.stalkerbettercore.inventory.StalkerItemClassifier;
import ru.gartazo.stalkerbettercore.inventory.StalkerItemRules;
import ru.gartazo.stalkerbettercore.inventory.StalkerItemStats;
import ru.gartazo.stalkerbettercore.network.PacketCloseStalkerInventory;
import ru.gartazo.stalkerbettercore.network.PacketStalkerInventoryAction;
import ru.gartazo.stalkerbettercore.network.PacketUseQuickSlot;
import ru.gartazo.stalkerbettercore.player.StalkerPlayerSnapshot;

public final class GuiStalkerInventory extends GuiScreen {
    /**
     * Slot kinds stored in SlotView.type; pinnedSlotType takes the same values, with -1 meaning
     * nothing is pinned.
     */
    private static final int SLOT_INVENTORY = 0;
    private static final int SLOT_EQUIPMENT = 1;
    private static final int SLOT_QUICK = 2;
    /**
     * Tab ids held in activeTab. layoutSlots builds slots only for TAB_INVENTORY, so the map and
     * research tabs have no slots to hit-test.
     */
    private static final int TAB_INVENTORY = 0;
    private static final int TAB_MAP = 1;
    private static final int TAB_RESEARCH = 2;
    /**
     * Ids of the buttons on a pinned card. getActionIconIndex maps them in this same order to
     * cells of the icon atlas, and performPinnedAction turns each into a request.
     */
    private static final int ACTION_DROP_ONE = 0;
    private static final int ACTION_DROP_ALL = 1;
    private static final int ACTION_EQUIP = 2;
    private static final int ACTION_UNEQUIP = 3;
    private static final int ACTION_USE_QUICK = 4;
    private static final int ACTION_CLEAR_QUICK = 5;
    private static final int ACTION_UNLOAD = 6;
    /**
     * A slot is 20 pixels square and neighbours are 23 pixels apart (20 + 3); every slot row and
     * column in layoutSlots uses that pitch.
     */
    private static final int SLOT_SIZE = 20;
    private static final int SLOT_GAP = 3;
    /**
     * Panel size in GUI pixels. getPanelX and getPanelY centre it, so on a screen 480 pixels wide
     * the panel starts at x = 60.
     */
    private static final int PANEL_WIDTH = 360;
    private static final int PANEL_HEIGHT = 236;
    /**
     * The offsets below are measured from the panel's top edge (Y) or left edge (X).
     */
    private static final int TAB_Y_OFFSET = 27;
    private static final int TAB_HEIGHT = 16;
    private static final int CONTENT_LABEL_Y_OFFSET = 49;
    private static final int CONTENT_SLOT_Y_OFFSET = 66;
    private static final int QUICK_LABEL_Y_OFFSET = 168;
    private static final int QUICK_SLOT_Y_OFFSET = 184;
    private static final int EQUIPMENT_X_OFFSET = 16;
    private static final int INVENTORY_X_OFFSET = 132;
    private static final int ARTIFACT_LABEL_Y_OFFSET = 164;
    private static final int ARTIFACT_SLOT_Y_OFFSET = 178;
    private static final int WEIGHT_BAR_Y_OFFSET = 216;
    /**
     * Hover cards are narrower and capped lower than pinned cards. getCardHeight picks the cap by
     * the pinned flag and also keeps it within the screen height.
     */
    private static final int HOVER_CARD_WIDTH = 146;
    private static final int PINNED_CARD_WIDTH = 168;
    private static final int CARD_MAX_HEIGHT = 148;
    private static final int HOVER_CARD_MAX_HEIGHT = 88;
    /**
     * Buttons are 24 pixels square and 4 apart. The 14-pixel icon is drawn 5 pixels in from the
     * corner, which centres it (5 + 14 + 5 = 24).
     */
    private static final int ACTION_BUTTON_SIZE = 24;
    private static final int ACTION_BUTTON_GAP = 4;
    private static final int ACTION_ICON_SIZE = 14;
    /**
     * The atlas is 512 x 64 with 64-pixel cells side by side, so 8 cells fit, one for each value
     * getActionIconIndex can return (0 to 7).
     */
    private static final int ACTION_ICON_ATLAS_WIDTH = 512;
    private static final int ACTION_ICON_ATLAS_HEIGHT = 64;
    private static final int ACTION_ICON_CELL_SIZE = 64;
    /**
     * Mouse movement during a map drag is scaled by this before panByPixels. A 100-pixel drag pans
     * by 52.
     */
    private static final double MAP_DRAG_SENSITIVITY = 0.52;

    /**
     * Pixel sizes of the source images. drawTexturedRectPixels divides by them to get 0..1 texture
     * coordinates, so they must match the real image sizes.
     */
    private static final int PANEL_TEXTURE_WIDTH = 480;
    private static final int PANEL_TEXTURE_HEIGHT = 320;
    private static final int TOOLTIP_TEXTURE_WIDTH = 320;
    private static final int TOOLTIP_TEXTURE_HEIGHT = 180;
    private static final int SLOT_TEXTURE_SIZE = 128;
    private static final int BUTTON_TEXTURE_WIDTH = 220;
    private static final int BUTTON_TEXTURE_HEIGHT = 72;
    private static final int BUTTON_DANGER_TEXTURE_WIDTH = 320;
    private static final int BUTTON_DANGER_TEXTURE_HEIGHT = 88;

    /**
     * Every texture is resolved by texture() under the stalkerbettercore domain, in
     * textures/gui/bunker.
     */
    private static final ResourceLocation TEX_PANEL = texture("panel.png");
    private static final ResourceLocation TEX_TOOLTIP = texture("tooltip.png");
    private static final ResourceLocation TEX_SLOT_EMPTY = texture("slot_empty.png");
    private static final ResourceLocation TEX_SLOT_FILLED = texture("slot_filled.png");
    private static final ResourceLocation TEX_SLOT_LOCKED = texture("slot_locked.png");
    private static final ResourceLocation TEX_SLOT_SELECTED = texture("slot_selected.png");
    private static final ResourceLocation TEX_BUTTON_NORMAL = texture("button_normal.png");
    private static final ResourceLocation TEX_BUTTON_HOVER = texture("button_hover.png");
    private static final ResourceLocation TEX_BUTTON_DANGER = texture("button_danger.png");
    private static final ResourceLocation TEX_BUTTON_DANGER_HOVER = texture("button_danger_hover.png");
    private static final ResourceLocation TEX_BAR_EMPTY = texture("bar_empty.png");
    private static final ResourceLocation TEX_BAR_FULL = texture("bar_full.png");
    private static final ResourceLocation TEX_ACTION_ICONS = texture("action_icons.png");

    /**
     * Nine-slice frames keep their corner sizes, given in source pixels, and stretch edges and
     * centre. The sizes are 24 for the panel, 14 for tooltips, 7 for slots, 10 for buttons and 12
     * for danger buttons.
     */
    private static final NineSlice PANEL_SLICE = new NineSlice(
        TEX_PANEL, PANEL_TEXTURE_WIDTH, PANEL_TEXTURE_HEIGHT, 24, 24, 24, 24);
    private static final NineSlice TOOLTIP_SLICE = new NineSlice(
        TEX_TOOLTIP, TOOLTIP_TEXTURE_WIDTH, TOOLTIP_TEXTURE_HEIGHT, 14, 14, 14, 14);
    private static final NineSlice SLOT_EMPTY_SLICE = slotSlice(TEX_SLOT_EMPTY);
    private static final NineSlice SLOT_FILLED_SLICE = slotSlice(TEX_SLOT_FILLED);
    private static final NineSlice SLOT_LOCKED_SLICE = slotSlice(TEX_SLOT_LOCKED);
    private static final NineSlice SLOT_SELECTED_SLICE = slotSlice(TEX_SLOT_SELECTED);
    private static final NineSlice BUTTON_NORMAL_SLICE = buttonSlice(TEX_BUTTON_NORMAL);
    private static final NineSlice BUTTON_HOVER_SLICE = buttonSlice(TEX_BUTTON_HOVER);
    private static final NineSlice BUTTON_DANGER_SLICE = dangerButtonSlice(TEX_BUTTON_DANGER);
    private static final NineSlice BUTTON_DANGER_HOVER_SLICE = dangerButtonSlice(TEX_BUTTON_DANGER_HOVER);

    /**
     * Rebuilt by layoutSlots on every draw, click and drop key. Order matters because getSlotAt
     * returns the first slot that contains the point.
     */
    private final List<SlotView> slots = new ArrayList<SlotView>();
    /**
     * Filled only while a pinned card is drawn and read by handleActionButtonClick on the next
     * click. It is cleared whenever no pinned card is shown, so buttons from an earlier frame
     * cannot be clicked.
     */
    private final List<ActionButton> actionButtons = new ArrayList<ActionButton>();
    /**
     * Map state lives as long as this screen, so pan and zoom survive switching tabs.
     */
    private final StalkerMapView mapView = new StalkerMapView(StalkerMapLevel.stalker());
    private int activeTab = TAB_INVENTORY;
    /**
     * Main-inventory index picked by a left click as the source of the next move, equip or
     * quick-slot assignment; -1 means none.
     */
    private int selectedInventorySlot = -1;
    /**
     * The pinned slot is identified by kind and index, not by position, so the pin survives a
     * resize and a re-layout. A type of -1 means nothing is pinned.
     */
    private int pinnedSlotType = -1;
    private int pinnedSlotIndex = -1;
    /**
     * Set in pinSlot; read only when placing a pinned card that has no slot.
     */
    private int pinnedAnchorX;
    private int pinnedAnchorY;
    /**
     * Rectangle of the pinned card as last drawn. pinnedCardX = -1 means no card is on screen,
     * which makes isInsidePinnedCard false and lets the feedback box ignore the card.
     */
    private int pinnedCardX = -1;
    private int pinnedCardY = -1;
    private int pinnedCardW;
    private int pinnedCardH;
    /**
     * Index of the first body line shown in the pinned card and its upper bound. drawStackCard
     * recomputes both each frame and the mouse wheel moves the offset by one.
     */
    private int pinnedScrollOffset;
    private int pinnedMaxScrollOffset;
    /**
     * Mouse position from the last draw. The wheel handler, the drop key and the action-button
     * hover test use it because they get no coordinates of their own.
     */
    private int lastMouseX;
    private int lastMouseY;
    /**
     * Map viewport rectangle. updateMapViewport recomputes it before each use because the panel
     * moves with the screen size.
     */
    private int mapViewportX;
    private int mapViewportY;
    private int mapViewportW;
    private int mapViewportH;
    /**
     * True from a left press inside the viewport until left release, tab change or right press.
     * The last drag position gives the movement for the next drag event.
     */
    private boolean mapDragging;
    private int mapDragLastX;
    private int mapDragLastY;

    /**
     * Opens on the inventory tab.
     */
    public GuiStalkerInventory() {
        this(TAB_INVENTORY);
    }

    private GuiStalkerInventory(int initialTab) {
        this.activeTab = initialTab;
    }

    /**
     * Creates the screen already on the map tab.
     */
    public static GuiStalkerInventory openMap() {
        return new GuiStalkerInventory(TAB_MAP);
    }

    /**
     * Draws the background, calls layoutSlots so slots match the current size, draws the panel
     * frame and shared header, the active tab, and finally feedback on top. The map and research
     * branches clear actionButtons and pinnedCardX so no inventory card or button stays clickable
     * there.
     */
    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        this.lastMouseX = mouseX;
        this.lastMouseY = mouseY;
        // Vertical gradient over the whole screen, behind the panel.
        this.func_73733_a(0, 0, this.field_146294_l, this.field_146295_m, 0xD0000000, 0xE0070806);
        this.layoutSlots();

        int panelX = this.getPanelX();
        int panelY = this.getPanelY();

        this.drawNineSlice(PANEL_SLICE, panelX, panelY, PANEL_WIDTH, PANEL_HEIGHT);
        // Dark fill inside the nine-slice frame, leaving the 24-pixel header band and a 4-pixel
        // border showing.
        Gui.func_73734_a(panelX + 4, panelY + 24, panelX + PANEL_WIDTH - 4, panelY + PANEL_HEIGHT - 4, 0xF0050706);
        this.drawHeader(panelX, panelY);
        this.drawTabs(panelX, panelY, mouseX, mouseY);
        this.drawPlayerStatusStrip(panelX, panelY);
        if (this.activeTab == TAB_INVENTORY) {
            this.drawEquipmentPanel(panelX, panelY, mouseX, mouseY);
            this.drawInventoryPanel(panelX, panelY, mouseX, mouseY);
            this.drawQuickSlots(panelX, panelY, mouseX, mouseY);
            this.drawWeightBar(panelX, panelY);
            // Drawn last of the inventory parts so the card lies over the slots.
            this.drawItemCard(mouseX, mouseY);
        } else if (this.activeTab == TAB_MAP) {
            this.actionButtons.clear();
            this.pinnedCardX = -1;

            this.drawMapTab(panelX, panelY, partialTicks);
        } else if (this.activeTab == TAB_RESEARCH) {
            this.actionButtons.clear();
            this.pinnedCardX = -1;
            this.drawResearchTab(panelX, panelY);
        }

        // Drawn after the tab content so the message lies over any card.
        this.drawInventoryFeedback(panelX, panelY);
        // Shown while ClientStalkerState reports that inventory data has been requested.
        if (this.activeTab == TAB_INVENTORY && ClientStalkerState.isInventoryRequested()) {
            this.func_73732_a(this.field_146289_q, I18n.func_135052_a("stalkerbettercore.inventory.loading"), this.field_146294_l / 2, panelY + PANEL_HEIGHT - 18, 0xFFB8B09B);
        }
        super.func_73863_a(mouseX, mouseY, partialTicks);
    }

    /**
     * Handles a mouse press. Slots are laid out first because a press can come before any draw at
     * the new size. Order: tab strip, map tab, pinned-card buttons, pinned-card body, then slots.
     * A right click on a filled slot toggles the pin; a left click clears it before the slot logic
     * runs.
     */
    @Override
    protected void func_73864_a(int mouseX, int mouseY, int button) {
        this.layoutSlots();

        if (button == 0 && this.handleTabClick(mouseX, mouseY)) {
            return;
        }
        if (this.activeTab == TAB_MAP) {
            this.handleMapMouseClick(mouseX, mouseY, button);
            return;
        }
        // Research tab: any press that missed the tabs just drops the pin and the selection.
        if (this.activeTab != TAB_INVENTORY) {
            this.clearPinnedTooltip();
            this.selectedInventorySlot = -1;
            return;
        }
        if (button == 0 && this.handleActionButtonClick(mouseX, mouseY)) {
            return;
        }
        // A press on the card body, not on a button, is swallowed so the card stays open and the
        // slot beneath is not clicked.
        if (button == 0 && this.isInsidePinnedCard(mouseX, mouseY)) {
            return;
        }

        SlotView slot = this.getSlotAt(mouseX, mouseY);
        // A press on empty space clears both the pin and the selection.
        if (slot == null) {
            this.clearPinnedTooltip();
            this.selectedInventorySlot = -1;
            return;
        }

        ItemStack clickedStack = this.getStackForSlot(slot);
        // Right click on a slot that resolves to a stack only pins or unpins (see pinSlot). For a
        // quick slot the stack comes through its binding.
        if (button == 1 && clickedStack != null) {
            this.pinSlot(slot, mouseX, mouseY);
            return;
        }
        if (button == 0) {
            this.clearPinnedTooltip();
        }

        // Inventory slot. A right click reaching here always targets an empty slot, because right
        // clicks on filled slots returned above.
        if (slot.type == SLOT_INVENTORY) {
            ItemStack stack = this.getMainStack(slot.index);
            if (stack == null) {
                // Empty target with a selection moves the selected stack here. A right click sends
                // MOVE_ONE_INVENTORY_SLOT and keeps the selection, so repeated right clicks place
                // one item per empty slot.
                if (this.selectedInventorySlot >= 0) {
                    this.sendInventoryAction(button == 1 ? StalkerInventoryAction.MOVE_ONE_INVENTORY_SLOT : StalkerInventoryAction.MOVE_INVENTORY_SLOT, this.selectedInventorySlot, slot.index);
                }
                if (button != 1) {
                    this.selectedInventorySlot = -1;
                }
            } else if (this.func_146272_n()) {
                int equipmentSlot = this.findFirstAcceptingEquipmentSlot(stack);
                if (equipmentSlot >= 0) {
                    this.sendInventoryAction(StalkerInventoryAction.EQUIP_FROM_INVENTORY, equipmentSlot, slot.index);
                }
                this.selectedInventorySlot = -1;
            } else if (this.selectedInventorySlot >= 0 && this.selectedInventorySlot != slot.index) {
                this.sendInventoryAction(button == 1 ? StalkerInventoryAction.MOVE_ONE_INVENTORY_SLOT : StalkerInventoryAction.MOVE_INVENTORY_SLOT, this.selectedInventorySlot, slot.index);
                if (button != 1) {
                    this.selectedInventorySlot = -1;
                }
            } else {
                this.selectedInventorySlot = slot.index;
            }
        } else if (slot.type == SLOT_EQUIPMENT) {
            if (this.selectedInventorySlot >= 0) {
                this.sendInventoryAction(StalkerInventoryAction.EQUIP_FROM_INVENTORY, slot.index, this.selectedInventorySlot);
                this.selectedInventorySlot = -1;
            } else if (this.getEquipmentStack(slot.index) != null) {
                this.sendInventoryAction(StalkerInventoryAction.UNEQUIP_TO_INVENTORY, slot.index, -1);
            }
        } else if (slot.type == SLOT_QUICK) {
            if (button == 1) {
                this.sendInventoryAction(StalkerInventoryAction.CLEAR_QUICK_SLOT, slot.index, -1);
            } else if (this.func_146272_n()) {
                this.sendUseQuickSlot(slot.index);
            } else if (this.selectedInventorySlot >= 0) {
                this.sendInventoryAction(StalkerInventoryAction.ASSIGN_QUICK_SLOT, slot.index, this.selectedInventorySlot);
                this.selectedInventorySlot = -1;
            } else {
                this.sendInventoryAction(StalkerInventoryAction.SELECT_QUICK_SLOT, slot.index, -1);
            }
        }
    }

    /**
     * While a left-button map drag is active, pans by the scaled movement since the last event and
     * stores the new position. Any other drag goes to the superclass.
     */
    @Override
    protected void func_146273_a(int mouseX, int mouseY, int clickedMouseButton, long timeSinceLastClick) {
        if (this.activeTab == TAB_MAP
            && this.mapDragging
            && clickedMouseButton == 0) {
            // The viewport size is refreshed first because panByPixels takes it as an argument.
            this.updateMapViewport(this.getPanelX(), this.getPanelY());
            this.mapView.panByPixels((mouseX - this.mapDragLastX) * MAP_DRAG_SENSITIVITY,
                (mouseY - this.mapDragLastY) * MAP_DRAG_SENSITIVITY,
                this.mapViewportW,
                this.mapViewportH);
            this.mapDragLastX = mouseX;
            this.mapDragLastY = mouseY;
            return;
        }
        super.func_146273_a(mouseX, mouseY, clickedMouseButton, timeSinceLastClick);
    }

    /**
     * A left release always ends a map drag, even one released outside the viewport.
     */
    @Override
    protected void func_146286_b(int mouseX, int mouseY, int button) {
        if (button == 0) {
            this.mapDragging = false;
        }
        super.func_146286_b(mouseX, mouseY, button);
    }

    /**
     * Handles a key press. Escape and the key from field_151445_Q are checked before anything
     * else, so they work on every tab. The map key comes next and also works from every tab. All
     * remaining keys act only on the inventory tab.
     */
    @Override
    protected void func_73869_a(char typedChar, int keyCode) {
        if (keyCode == Keyboard.KEY_ESCAPE || keyCode == this.field_146297_k.field_71474_y.field_151445_Q.func_151463_i()) {
            this.field_146297_k.func_147108_a(null);
            this.field_146297_k.func_71381_h();
            return;
        }

        if (keyCode == ClientEventHandler.OPEN_MAP_KEY.func_151463_i()) {
            // Switching to the map resets the drag, pin and selection, as trySelectTab does.
            this.activeTab = TAB_MAP;
            this.mapDragging = false;
            this.clearPinnedTooltip();
            this.selectedInventorySlot = -1;
            return;
        }

        if (this.activeTab != TAB_INVENTORY) {
            super.func_73869_a(typedChar, keyCode);
            return;
        }

        // The key from field_74316_C drops from the pinned slot or, without a pin, from the slot
        // under the mouse. func_146272_n() selects the whole stack.
        if (keyCode == this.field_146297_k.field_71474_y.field_74316_C.func_151463_i()) {
            this.dropHoveredSlot(this.func_146272_n());
            return;
        }

        // Enter and numpad Enter act like the quick-use key
        if (keyCode == ClientEventHandler.USE_QUICK_SLOT_KEY.func_151463_i()
            || keyCode == Keyboard.KEY_RETURN
            || keyCode == Keyboard.KEY_NUMPADENTER) {
            // -1 names no particular quick slot, unlike clicks and number keys that pass an index.
            this.sendUseQuickSlot(-1);
            return;
        }

        // Number keys 1 to 8 pick quick slots 0 to 7. With func_146272_n() true, the slot is used
        // at once instead of selected.
        int quickSlot = getNumberKeyQuickSlot(keyCode);
        if (quickSlot >= 0) {
            if (this.func_146272_n()) {
                this.sendUseQuickSlot(quickSlot);
            } else {
                this.sendInventoryAction(StalkerInventoryAction.SELECT_QUICK_SLOT, quickSlot, -1);
            }
            return;
        }
        super.func_73869_a(typedChar, keyCode);
    }

    /**
     * Reads the wheel movement of the current mouse event after the superclass has handled it. On
     * the map tab the wheel zooms around the pointer, only while the pointer is inside the
     * viewport, and nothing else happens.
     */
    @Override
    public void func_146274_d() {
        super.func_146274_d();

        int wheel = Mouse.getEventDWheel();
        if (this.activeTab == TAB_MAP) {
            if (wheel != 0) {
                this.updateMapViewport(this.getPanelX(), this.getPanelY());
                if (this.isInsideMapViewport(this.lastMouseX, this.lastMouseY)) {
                    this.mapView.zoomAt(wheel,
                        this.lastMouseX,
                        this.lastMouseY,
                        this.mapViewportX,
                        this.mapViewportY,
                        this.mapViewportW,
                        this.mapViewportH);
                }
            }
            return;
        }
        // Inventory tab: a wheel step over the pinned card scrolls its body by one line. A
        // negative delta moves forward, capped by pinnedMaxScrollOffset; a positive one moves
        // back, floored at 0.
        if (wheel != 0 && this.pinnedCardX >= 0 && this.isInsidePinnedCard(this.lastMouseX, this.lastMouseY)) {
            if (wheel < 0) {
                this.pinnedScrollOffset = Math.min(this.pinnedScrollOffset + 1, this.pinnedMaxScrollOffset);
            } else {
                this.pinnedScrollOffset = Math.max(0, this.pinnedScrollOffset - 1);
            }
        }
    }

    @Override
    public void func_146281_b() {
        ClientStalkerState.clearInventoryRequested();
        if (StalkerBetterCore.network != null) {
            StalkerBetterCore.network.sendToServer(new PacketCloseStalkerInventory());
        }
    }

    @Override
    public boolean func_73868_f() {
        return false;
    }

    /**
     * Builds a resource location under textures/gui/bunker in the stalkerbettercore domain.
     */
    private static ResourceLocation texture(String name) {
        return new ResourceLocation("stalkerbettercore", "textures/gui/bunker/" + name);
    }

    /**
     * Slot frames are 128 x 128 images with 7-pixel borders.
     */
    private static NineSlice slotSlice(ResourceLocation texture) {
        return new NineSlice(texture, SLOT_TEXTURE_SIZE, SLOT_TEXTURE_SIZE, 7, 7, 7, 7);
    }

    /**
     * Normal and hover buttons are 220 x 72 with 10-pixel borders; danger buttons below are 320 x
     * 88 with 12-pixel borders.
     */
    private static NineSlice buttonSlice(ResourceLocation texture) {
        return new NineSlice(texture, BUTTON_TEXTURE_WIDTH, BUTTON_TEXTURE_HEIGHT, 10, 10, 10, 10);
    }

    private static NineSlice dangerButtonSlice(ResourceLocation texture) {
        return new NineSlice(
            texture, BUTTON_DANGER_TEXTURE_WIDTH, BUTTON_DANGER_TEXTURE_HEIGHT, 12, 12, 12, 12);
    }

    private void drawHeader(int panelX, int panelY) {
        this.field_146289_q.func_78276_b(I18n.func_135052_a("stalkerbettercore.inventory.title"), panelX + 14, panelY + 11, 0xFFE1D8B7);
    }

    /**
     * Tabs start at panelX + 12 with widths 92, 66 and 86 and 4-pixel gaps, so they begin 12, 108
     * and 178 pixels into the panel. handleTabClick repeats these positions (x += 96 = 92 + 4, x
     * += 70 = 66 + 4), so a width change must be made in both places.
     */
    private void drawTabs(int panelX, int panelY, int mouseX, int mouseY) {
        int x = panelX + 12;
        int y = panelY + TAB_Y_OFFSET;
        x = this.drawTab(panelX, x, y, mouseX, mouseY, TAB_INVENTORY, "stalkerbettercore.inventory.tab.inventory", 92);
        x = this.drawTab(panelX, x + 4, y, mouseX, mouseY, TAB_MAP, "stalkerbettercore.inventory.tab.map", 66);
        this.drawTab(panelX, x + 4, y, mouseX, mouseY, TAB_RESEARCH, "stalkerbettercore.inventory.tab.research", 86);
    }

    /**
     * Draws one tab as three nested rectangles (outline, border coloured by active or hovered
     * state, fill), plus an underline when active. The label is cut to w - 10 pixels and centred.
     * Returns the right edge so the caller can chain the next tab.
     */
    private int drawTab(int panelX, int x, int y, int mouseX, int mouseY, int tab, String translationKey, int w) {
        boolean active = this.activeTab == tab;
        boolean hovered = mouseX >= x && mouseY >= y && mouseX < x + w && mouseY < y + TAB_HEIGHT;
        int border = active ? 0xFFE4A23B : hovered ? 0xFF8A7A42 : 0xFF37372F;
        Gui.func_73734_a(x, y, x + w, y + TAB_HEIGHT, 0xFF050605);
        Gui.func_73734_a(x + 1, y + 1, x + w - 1, y + TAB_HEIGHT - 1, border);
        Gui.func_73734_a(x + 2, y + 2, x + w - 2, y + TAB_HEIGHT - 2, active ? 0xDD161812 : 0xCC0A0C0A);
        if (active) {
            Gui.func_73734_a(x + 4, y + TAB_HEIGHT - 3, x + w - 4, y + TAB_HEIGHT - 2, 0xFFE4D37F);
        }
        this.func_73732_a(this.field_146289_q, this.trimToWidth(I18n.func_135052_a(translationKey), w - 10), x + w / 2, y + 4, active ? 0xFFE8DEC0 : hovered ? 0xFFD0C59E : 0xFF9F9A82);
        return x + w;
    }

    /**
     * Hit-tests the same three tab rectangles that drawTabs draws. Returns true when any tab was
     * hit, which consumes the click.
     */
    private boolean handleTabClick(int mouseX, int mouseY) {
        int panelX = this.getPanelX();
        int panelY = this.getPanelY();
        int x = panelX + 12;
        int y = panelY + TAB_Y_OFFSET;
        if (this.trySelectTab(mouseX, mouseY, x, y, 92, TAB_INVENTORY)) {
            return true;
        }
        x += 96;
        if (this.trySelectTab(mouseX, mouseY, x, y, 66, TAB_MAP)) {
            return true;
        }
        x += 70;
        return this.trySelectTab(mouseX, mouseY, x, y, 86, TAB_RESEARCH);
    }

    /**
     * Hitting the tab that is already active still returns true, consuming the click, but leaves
     * drag, pin and selection untouched.
     */
    private boolean trySelectTab(int mouseX, int mouseY, int x, int y, int w, int tab) {
        if (mouseX >= x && mouseY >= y && mouseX < x + w && mouseY < y + TAB_HEIGHT) {
            if (this.activeTab != tab) {
                this.activeTab = tab;
                this.mapDragging = false;
                this.clearPinnedTooltip();
                this.selectedInventorySlot = -1;
            }
            return true;
        }
        return false;
    }

    /**
     * Draws the equipment and artifact slots with their headings. A slot is highlighted when the
     * selected inventory stack would be accepted there, showing where a click would equip it.
     */
    private void drawEquipmentPanel(int panelX, int panelY, int mouseX, int mouseY) {
        this.field_146289_q.func_78276_b(I18n.func_135052_a("stalkerbettercore.inventory.equipment"), panelX + EQUIPMENT_X_OFFSET, panelY + CONTENT_LABEL_Y_OFFSET, 0xFFB8B09B);
        this.field_146289_q.func_78276_b(I18n.func_135052_a("stalkerbettercore.inventory.artifacts"), panelX + EQUIPMENT_X_OFFSET, panelY + ARTIFACT_LABEL_Y_OFFSET, 0xFF8C8873);
        ItemStack[] equipment = ClientStalkerState.getEquipmentInventory();
        for (SlotView slot : this.slots) {
            if (slot.type != SLOT_EQUIPMENT) {
                continue;
            }
            StalkerEquipmentSlot equipmentSlot = StalkerEquipmentSlot.fromIndex(slot.index);
            boolean selected = this.selectedInventorySlot >= 0
                && equipmentSlot != null
                && equipmentSlot.accepts(this.getMainStack(this.selectedInventorySlot));
            this.drawSlotFrame(slot, mouseX, mouseY, selected, this.getEquipmentStack(slot.index) != null);
            // The index comes from StalkerEquipmentSlot while the array comes from
            // ClientStalkerState, so it is checked against the array length before indexing.
            if (slot.index >= 0 && slot.index < equipment.length) {
                this.drawItemStack(equipment[slot.index], slot.x + 2, slot.y + 2);
            }
            // Name labels go beside slots before ARTIFACT_1, the vertical column. Artifact slots
            // sit in a row under the shared artifacts heading.
            if (equipmentSlot != null && equipmentSlot.getIndex() < StalkerEquipmentSlot.ARTIFACT_1.getIndex()) {
                this.field_146289_q.func_78276_b(I18n.func_135052_a(equipmentSlot.getTranslationKey()), slot.x + SLOT_SIZE + 6, slot.y + 5, selected ? 0xFFE4D37F : 0xFF9F9A82);
            }
        }
    }

    /**
     * Draws the backpack heading and the 36 main-inventory slots. The selected slot is
     * highlighted, and filled slots get the active frame.
     */
    private void drawInventoryPanel(int panelX, int panelY, int mouseX, int mouseY) {
        this.field_146289_q.func_78276_b(I18n.func_135052_a("stalkerbettercore.inventory.backpack"), panelX + INVENTORY_X_OFFSET, panelY + CONTENT_LABEL_Y_OFFSET, 0xFFB8B09B);
        ItemStack[] main = ClientStalkerState.getMainInventory();
        for (SlotView slot : this.slots) {
            if (slot.type != SLOT_INVENTORY) {
                continue;
            }
            boolean selected = this.selectedInventorySlot == slot.index;
            this.drawSlotFrame(slot, mouseX, mouseY, selected, this.getMainStack(slot.index) != null);
            if (slot.index >= 0 && slot.index < main.length) {
                this.drawItemStack(main[slot.index], slot.x + 2, slot.y + 2);
            }
        }
    }

    /**
     * A quick slot is unlocked when its index is below getUnlockedQuickSlots. Locked slots get the
     * locked frame, a dim number, and no item. The number shown is index + 1, matching keys 1 to
     * 8.
     */
    private void drawQuickSlots(int panelX, int panelY, int mouseX, int mouseY) {
        this.field_146289_q.func_78276_b(I18n.func_135052_a("stalkerbettercore.inventory.quick_slots"), panelX + INVENTORY_X_OFFSET, panelY + QUICK_LABEL_Y_OFFSET, 0xFFB8B09B);
        ItemStack[] main = ClientStalkerState.getMainInventory();
        int[] bindings = ClientStalkerState.getQuickSlotInventorySlots();
        for (SlotView slot : this.slots) {
            if (slot.type != SLOT_QUICK) {
                continue;
            }
            boolean unlocked = slot.index < ClientStalkerState.getUnlockedQuickSlots();
            boolean selected = slot.index == ClientStalkerState.getSelectedQuickSlot();
            this.drawSlotFrame(slot, mouseX, mouseY, selected, unlocked);
            int color = unlocked ? 0xFFFFFFFF : 0xFF555555;
            this.field_146289_q.func_78276_b(Integer.toString(slot.index + 1), slot.x + 6, slot.y - 9, color);
            // The bound item is drawn only when the binding is a real index into the main
            // inventory; -1 or an out-of-range value draws nothing.
            if (unlocked && slot.index < bindings.length
                && bindings[slot.index] >= 0 && bindings[slot.index] < main.length) {
                this.drawItemStack(main[bindings[slot.index]], slot.x + 2, slot.y + 2);
            }
        }
    }

    /**
     * Draws the carried-weight bar and its label. max is at least 1, so a zero limit never divides
     * by zero, and ratio is capped at 1. Example: 30 kg of 40 kg gives ratio 0.75 and a fill of
     * 153 of 204 pixels.
     */
    private void drawWeightBar(int panelX, int panelY) {
        float current = ClientStalkerState.getCarriedWeight();
        float max = Math.max(1.0F, ClientStalkerState.getMaxCarryWeight());
        float ratio = Math.min(1.0F, current / max);
        int x = panelX + INVENTORY_X_OFFSET;
        int y = panelY + WEIGHT_BAR_Y_OFFSET;
        int w = 204;
        int h = 8;
        this.drawTexturedRect(TEX_BAR_EMPTY, x, y, w, h);
        int fill = (int)(w * ratio);
        // Colour choice: above max uses the over-limit colour, at or above max ×
        // Config.highWeightRatio the warning colour, otherwise the normal colour.
        int color = current > max ? 0xFFD8583F : current >= max * Config.highWeightRatio ? 0xFFD8A646 : 0xFF6FA36A;
        // u1 = ratio crops the full-bar texture to the filled part instead of squeezing the whole
        // image into it.
        this.drawTexturedRect(TEX_BAR_FULL, x, y, fill, h, 0.0F, 0.0F, ratio, 1.0F);
        // Coloured strip 2 pixels inside the fill. With fill below 4 its right edge equals its
        // left edge, so nothing shows.
        Gui.func_73734_a(x + 2, y + 2, x + Math.max(2, fill - 2), y + h - 2, color);
        // The label uses the adjusted max, so a limit of 0.5 kg is shown as 1.0; Locale.US keeps a
        // dot as decimal separator.
        String text = String.format(Locale.US, "%.1f / %.1f kg", current, max);
        this.field_146289_q.func_78276_b(text, x, y - 11, 0xFFB8B09B);
    }

    /**
     * Sets the viewport, frames it 5 pixels outside, makes sure mapView is initialised for the
     * player and the viewport size, advances smoothing with partialTicks, then lets
     * StalkerMapRenderer draw. A footer 9 pixels below shows the level id at left and the player's
     * block coordinates right-aligned.
     */
    private void drawMapTab(int panelX, int panelY, float partialTicks) {
        int x = panelX + 16;
        int y = panelY + 49;
        this.field_146289_q.func_78276_b(I18n.func_135052_a("stalkerbettercore.inventory.map.title"), x, y, 0xFFE8DEC0);

        this.updateMapViewport(panelX, panelY);
        this.drawNineSlice(TOOLTIP_SLICE, this.mapViewportX - 5, this.mapViewportY - 5,
            this.mapViewportW + 10, this.mapViewportH + 10);

        this.mapView.ensureInitialized(this.field_146297_k.field_71439_g, this.mapViewportW, this.mapViewportH);
        this.mapView.updateSmoothing(partialTicks);
        StalkerMapRenderer.draw(this.field_146297_k, this.mapView,
            this.mapViewportX, this.mapViewportY, this.mapViewportW, this.mapViewportH);

        int footerY = this.mapViewportY + this.mapViewportH + 9;
        this.drawInfoPanel(panelX + 16, footerY - 5, 328, 22);
        String level = I18n.func_135052_a("stalkerbettercore.inventory.map.level", this.mapView.getLevel().getId());
        this.field_146289_q.func_78276_b(level, panelX + 25, footerY, 0xFFB8B09B);
        String coordinates = this.getMapCoordinatesText();
        this.field_146289_q.func_78276_b(coordinates, panelX + PANEL_WIDTH - 25 - this.field_146289_q.func_78256_a(coordinates), footerY, 0xFFE8DEC0);
    }

    /**
     * The viewport is 324 x 132 (360 - 36 wide), starting 18 pixels in from the left of the panel
     * and 66 down from its top.
     */
    private void updateMapViewport(int panelX, int panelY) {
        this.mapViewportX = panelX + 18;
        this.mapViewportY = panelY + 66;
        this.mapViewportW = PANEL_WIDTH - 36;
        this.mapViewportH = 132;
    }

    /**
     * Every press on the map tab drops the pin and the selection. The map is initialised here too
     * because a press can come before the first map draw. Presses outside the viewport stop any
     * drag.
     */
    private void handleMapMouseClick(int mouseX, int mouseY, int button) {
        this.clearPinnedTooltip();
        this.selectedInventorySlot = -1;
        this.updateMapViewport(this.getPanelX(), this.getPanelY());
        this.mapView.ensureInitialized(this.field_146297_k.field_71439_g, this.mapViewportW, this.mapViewportH);
        if (!this.isInsideMapViewport(mouseX, mouseY)) {
            this.mapDragging = false;
            return;
        }
        // Left press starts a drag from the press point; right press recentres on the player and
        // stops dragging.
        if (button == 0) {
            this.mapDragging = true;
            this.mapDragLastX = mouseX;
            this.mapDragLastY = mouseY;
        } else if (button == 1) {
            this.mapView.centerOnPlayer(this.field_146297_k.field_71439_g, this.mapViewportW, this.mapViewportH);
            this.mapDragging = false;
        }
    }

    private boolean isInsideMapViewport(int mouseX, int mouseY) {
        return mouseX >= this.mapViewportX
            && mouseY >= this.mapViewportY
            && mouseX < this.mapViewportX + this.mapViewportW
            && mouseY < this.mapViewportY + this.mapViewportH;
    }

    /**
     * Uses floor, so a position of -0.5 shows as -1, not 0 as a plain int cast would give. Without
     * a player a separate translation is shown.
     */
    private String getMapCoordinatesText() {
        if (this.field_146297_k.field_71439_g == null) {
            return I18n.func_135052_a("stalkerbettercore.inventory.map.coordinates.empty");
        }
        return I18n.func_135052_a("stalkerbettercore.inventory.map.coordinates",
            (int)Math.floor(this.field_146297_k.field_71439_g.field_70165_t),
            (int)Math.floor(this.field_146297_k.field_71439_g.field_70161_v));
    }

    /**
     * Draws two info panels side by side, a level card with a progress bar and a resource list.
     * The level, progress ratio and counts drawn here are literal zeros.
     */
    private void drawResearchTab(int panelX, int panelY) {
        int x = panelX + 16;
        int y = panelY + 49;
        this.field_146289_q.func_78276_b(I18n.func_135052_a("stalkerbettercore.inventory.research.title"), x, y, 0xFFE8DEC0);

        int cardX = panelX + 16;
        int cardY = panelY + 64;
        int cardW = 150;
        int cardH = 120;
        this.drawInfoPanel(cardX, cardY, cardW, cardH);
        this.field_146289_q.func_78276_b(I18n.func_135052_a("stalkerbettercore.inventory.research.level"), cardX + 10, cardY + 10, 0xFFB8B09B);
        this.field_146289_q.func_78276_b("0", cardX + 10, cardY + 26, 0xFFE4D37F);
        this.drawResearchProgress(cardX + 10, cardY + 48, cardW - 20, 8, 0.0F);
        this.field_146289_q.func_78276_b(I18n.func_135052_a("stalkerbettercore.inventory.research.progress.empty"), cardX + 10, cardY + 62, 0xFF8C8873);
        this.field_146289_q.func_78276_b(I18n.func_135052_a("stalkerbettercore.inventory.research.source"), cardX + 10, cardY + 84, 0xFF9F9A82);

        int resX = panelX + 184;
        int resY = cardY;
        int resW = 148;
        this.drawInfoPanel(resX, resY, resW, cardH);
        this.field_146289_q.func_78276_b(I18n.func_135052_a("stalkerbettercore.inventory.research.resources"), resX + 10, resY + 10, 0xFFB8B09B);
        this.drawResourceLine(resX + 10, resY + 30, "stalkerbettercore.inventory.research.resource.samples", 0);
        this.drawResourceLine(resX + 10, resY + 46, "stalkerbettercore.inventory.research.resource.components", 0);
        this.drawResourceLine(resX + 10, resY + 62, "stalkerbettercore.inventory.research.resource.data", 0);
        Gui.func_73734_a(resX + 10, resY + 86, resX + resW - 10, resY + 87, 0x663D3C31);
        this.field_146289_q.func_78276_b(I18n.func_135052_a("stalkerbettercore.inventory.research.locked"), resX + 10, resY + 96, 0xFF8C8873);
    }

    /**
     * Tooltip nine-slice with a dark fill 4 pixels inside, shared by the map footer and the
     * research cards.
     */
    private void drawInfoPanel(int x, int y, int w, int h) {
        this.drawNineSlice(TOOLTIP_SLICE, x, y, w, h);
        Gui.func_73734_a(x + 4, y + 4, x + w - 4, y + h - 4, 0xCC0C0E0B);
    }

    /**
     * fill = w × ratio rounded and held within 0..w. The inner strip needs fill > 4 so its width
     * (fill - 4) is positive. Example: w 130, ratio 0.5 gives fill 65.
     */
    private void drawResearchProgress(int x, int y, int w, int h, float ratio) {
        this.drawTexturedRect(TEX_BAR_EMPTY, x, y, w, h);
        int fill = Math.max(0, Math.min(w, Math.round(w * ratio)));
        if (fill > 0) {
            this.drawTexturedRect(TEX_BAR_FULL, x, y, fill, h, 0.0F, 0.0F, ratio, 1.0F);
        }
        if (fill > 4) {
            Gui.func_73734_a(x + 2, y + 2, x + fill - 2, y + h - 2, 0xFF8DBB73);
        }
    }

    /**
     * Draws the label at x and the count right-aligned to x + 116.
     */
    private void drawResourceLine(int x, int y, String key, int count) {
        this.field_146289_q.func_78276_b(I18n.func_135052_a(key), x, y, 0xFF9F9A82);
        String value = Integer.toString(count);
        this.field_146289_q.func_78276_b(value, x + 116 - this.field_146289_q.func_78256_a(value), y, 0xFFB8B09B);
    }

    private void drawPlayerStatusStrip(int panelX, int panelY) {
        // Values are printed as whole numbers with %.0f and Locale.US.
        StalkerPlayerSnapshot player = ClientStalkerState.getPlayer();
        int right = panelX + PANEL_WIDTH - 12;
        int y = panelY + 11;

        // Parts are laid out right to left
        right = this.drawStatusPart(right, y, String.format(Locale.US, "PSI %.0f", player.getPsi()), 0xFF8C90D6);
        right = this.drawStatusPart(right, y, String.format(Locale.US, "WND %.0f", player.getWounds()), 0xFFD0A36A);
        right = this.drawStatusPart(right, y, String.format(Locale.US, "BLD %.0f", player.getBleeding()), 0xFFC66055);
        this.drawStatusPart(right, y, String.format(Locale.US, "RAD %.0f", player.getRadiation()), 0xFF91B875);
    }

    /**
     * Draws text so that it ends at right and returns the next right edge, 8 pixels further left.
     */
    private int drawStatusPart(int right, int y, String text, int color) {
        int w = this.field_146289_q.func_78256_a(text);
        this.field_146289_q.func_78276_b(text, right - w, y, color);
        return right - w - 8;
    }

    /**
     * Shows the latest feedback code from ClientStalkerState. Nothing is drawn for NONE, for a key
     * I18n has no translation for (it then returns the key itself), or for a message that wraps to
     * no lines.
     */
    private void drawInventoryFeedback(int panelX, int panelY) {
        int code = ClientStalkerState.getInventoryFeedbackCode();
        if (code == StalkerInventoryFeedback.NONE) {
            return;
        }

        String key = StalkerInventoryFeedback.getTranslationKey(code);
        String message = I18n.func_135052_a(key);
        if (message.equals(key)) {
            return;
        }

        int maxTextWidth = 172;
        List<String> lines = this.field_146289_q.func_78271_c(message, maxTextWidth);
        if (lines.isEmpty()) {
            return;
        }

        int boxW = 0;
        // At most two wrapped lines are shown. Width is the widest line + 12, capped at 184;
        // height is 8 + 10 per line.
        int maxLines = Math.min(2, lines.size());
        for (int i = 0; i < maxLines; i++) {
            boxW = Math.max(boxW, this.field_146289_q.func_78256_a(lines.get(i)));
        }
        boxW = Math.min(maxTextWidth + 12, boxW + 12);
        int boxH = 8 + maxLines * 10;

        // Because boxW is at most 184, the right-aligned candidate is at least panelX + 166, so x
        // is always panelX + 132, the inventory column.
        int x = Math.min(panelX + PANEL_WIDTH - boxW - 10, panelX + INVENTORY_X_OFFSET);
        int y = panelY + 139;
        // Move the message out from under the pinned card
        if (this.pinnedCardX >= 0 && this.overlaps(x, y, boxW, boxH, this.pinnedCardX, this.pinnedCardY, this.pinnedCardW, this.pinnedCardH)) {
            // Tries the tab row first; if the card still overlaps there, uses the panel bottom, 8
            // pixels above its edge.
            int topY = panelY + TAB_Y_OFFSET;
            int bottomY = panelY + PANEL_HEIGHT - boxH - 8;
            y = this.overlaps(x, topY, boxW, boxH, this.pinnedCardX, this.pinnedCardY, this.pinnedCardW, this.pinnedCardH)
                ? bottomY
                : topY;
        }

        // The error flag picks the background, side stripe and text colours.
        boolean error = ClientStalkerState.isInventoryFeedbackError();
        Gui.func_73734_a(x, y, x + boxW, y + boxH, error ? 0xD02B1411 : 0xD01D261A);
        Gui.func_73734_a(x, y, x + 2, y + boxH, error ? 0xFFC66055 : 0xFF8DBB73);
        for (int i = 0; i < maxLines; i++) {
            this.field_146289_q.func_78276_b(lines.get(i), x + 6, y + 4 + i * 10, error ? 0xFFFFB0A5 : 0xFFD6E4BF);
        }
    }

    /**
     * Strict comparisons: rectangles that only share an edge do not count as overlapping.
     */
    private boolean overlaps(int ax, int ay, int aw, int ah, int bx, int by, int bw, int bh) {
        return ax < bx + bw && ax + aw > bx && ay < by + bh && ay + ah > by;
    }

    /**
     * Clears actionButtons first; only a pinned card refills it. If the pinned slot no longer
     * holds a stack (moved, used, dropped), the pin is dropped and the hover card takes over.
     */
    private void drawItemCard(int mouseX, int mouseY) {
        this.actionButtons.clear();
        SlotView pinnedSlot = this.getPinnedSlot();
        if (pinnedSlot != null) {
            ItemStack pinnedStack = this.getStackForSlot(pinnedSlot);
            if (pinnedStack != null) {
                this.drawStackCard(pinnedSlot, pinnedStack, true, this.pinnedAnchorX, this.pinnedAnchorY);
                return;
            }
            this.clearPinnedTooltip();
        }
        // With no pinned card shown, marks the card as gone so clicks and the feedback box ignore
        // its old rectangle.
        this.pinnedCardX = -1;

        SlotView hoveredSlot = this.getSlotAt(mouseX, mouseY);
        ItemStack hoveredStack = this.getStackForSlot(hoveredSlot);
        if (hoveredStack != null) {
            this.drawStackCard(hoveredSlot, hoveredStack, false, mouseX, mouseY);
        }
    }

    /**
     * Pinned cards get full category details and action buttons; hover cards get a short summary
     * and no buttons. The card is sized and placed, then the title, a divider, as many body lines
     * as fit and a hidden-lines marker are drawn. For pinned cards the rectangle is stored for hit
     * tests and scrolling is clamped.
     */
    private void drawStackCard(SlotView slot, ItemStack stack, boolean pinned, int anchorX, int anchorY) {
        List<ActionEntry> actions = pinned ? this.getActionsForSlot(slot, stack) : new ArrayList<ActionEntry>();
        List<CardLine> lines = pinned ? this.buildCardLines(slot, stack) : this.buildHoverCardLines(slot, stack);
        int cardWidth = this.getCardWidth(pinned);
        int cardH = this.getCardHeight(lines, actions, pinned, cardWidth);
        CardPlacement placement = pinned
            ? this.placePinnedCard(slot, cardH, cardWidth)
            : this.placeFloatingCard(anchorX, anchorY, cardH, cardWidth);
        int x = placement.x;
        int y = placement.y;
        if (pinned) {
            this.pinnedCardX = x;
            this.pinnedCardY = y;
            this.pinnedCardW = cardWidth;
            this.pinnedCardH = cardH;
        }

        this.drawNineSlice(TOOLTIP_SLICE, x, y, cardWidth, cardH);
        // Inner fill stops 8 pixels above the bottom, leaving the frame's lower border visible.
        Gui.func_73734_a(x + 4, y + 4, x + cardWidth - 4, y + cardH - 8, 0xE40C0E0B);

        int lineY = y + 7;
        if (!lines.isEmpty()) {
            lineY = this.drawCardLine(lines.get(0), x + 7, lineY, cardWidth - 14);
        }
        lineY += 3;
        Gui.func_73734_a(x + 7, lineY - 2, x + cardWidth - 7, lineY - 1, 0x663D3C31);

        // The body ends above the action area; without actions it ends 10 pixels above the card
        // bottom.
        int actionAreaHeight = pinned ? this.getActionAreaHeight(actions, cardWidth) : 0;
        int bodyBottom = y + cardH - actionAreaHeight - 8;
        if (actionAreaHeight == 0) {
            bodyBottom = y + cardH - 10;
        }

        // Starts at index 1 so the title is not repeated in the scrolling body.
        List<CardRenderLine> bodyLines = this.buildRenderLines(lines, 1, cardWidth - 14);
        int totalBodyLines = bodyLines.size();
        if (pinned) {
            // Clamps the offset before drawing, in case the card has fewer lines than when it was
            // last scrolled.
            this.pinnedScrollOffset = Math.max(0, Math.min(this.pinnedScrollOffset, Math.max(0, totalBodyLines - 1)));
        }

        int firstBodyLine = pinned ? this.pinnedScrollOffset : 0;
        int drawnBodyLines = 0;
        // Pinned cards keep 10 pixels free under the body for the marker line.
        int markerReserve = pinned ? 10 : 0;
        for (int i = firstBodyLine; i < bodyLines.size(); i++) {
            CardRenderLine line = bodyLines.get(i);
            // Stops when the next 10-pixel line would cross the body bottom.
            if (lineY + 10 > bodyBottom - markerReserve) {
                break;
            }
            this.field_146289_q.func_78276_b(line.text, x + 7, lineY, line.color);
            lineY += 10;
            drawnBodyLines++;
        }

        // Example: 12 body lines, offset 2 and 6 drawn give hiddenAfter = 4 and a maximum offset
        // of 6.
        int hiddenBefore = pinned ? this.pinnedScrollOffset : 0;
        int hiddenAfter = Math.max(0, totalBodyLines - hiddenBefore - drawnBodyLines);
        if (pinned) {
            // The maximum offset is total minus the lines that fit, so the wheel stops once the
            // last line is visible.
            this.pinnedMaxScrollOffset = Math.max(0, totalBodyLines - drawnBodyLines);
            this.pinnedScrollOffset = Math.min(this.pinnedScrollOffset, this.pinnedMaxScrollOffset);
        }

        if (hiddenBefore > 0 || hiddenAfter > 0) {
            // With lines left below, shows how many; with only lines above hidden, shows a scroll
            // hint instead.
            String marker = hiddenAfter > 0
                ? I18n.func_135052_a("stalkerbettercore.inventory.details.more", hiddenAfter)
                : I18n.func_135052_a("stalkerbettercore.inventory.details.scroll_hint");
            this.field_146289_q.func_78276_b(marker, x + 7, Math.min(lineY + 1, bodyBottom - 8), 0xFF8C8873);
        }

        if (pinned && !actions.isEmpty()) {
            // Buttons start 4 pixels below the top of the action area at the card bottom.
            this.drawActionButtons(actions, x, y, y + cardH - actionAreaHeight + 4, cardWidth);
        }
    }

    /**
     * Picks the pinned or hover width.
     */
    private int getCardWidth(boolean pinned) {
        return pinned ? PINNED_CARD_WIDTH : HOVER_CARD_WIDTH;
    }

    /**
     * Places the card 8 pixels right of and below the anchor, flipping to the left or above when
     * it would come within 4 pixels of the screen edge, then clamps it into [4, size - card - 4].
     * Example: screen 427 wide, anchor x 350, width 146: 358 + 146 > 423, so x = 350 - 154 = 196.
     */
    private CardPlacement placeFloatingCard(int anchorX, int anchorY, int cardH, int cardWidth) {
        int gap = 8;
        int x = anchorX + gap;
        if (x + cardWidth > this.field_146294_l - 4) {
            x = anchorX - cardWidth - gap;
        }

        int y = anchorY + gap;
        if (y + cardH > this.field_146295_m - 4) {
            y = anchorY - cardH - gap;
        }
        return new CardPlacement(
            Math.max(4, Math.min(x, this.field_146294_l - cardWidth - 4)),
            Math.max(4, Math.min(y, this.field_146295_m - cardH - 4)));
    }

    /**
     * Candidates: right of the slot (penalty 0), left of the slot (8), right of the panel (14),
     * left of the panel (16), all 4 pixels above the slot top. The lowest score of base penalty
     * plus slot overlap wins; ties keep the earlier candidate because the comparison is strict. If
     * none fits horizontally, floating placement beside the slot is used.
     */
    private CardPlacement placePinnedCard(SlotView slot, int cardH, int cardWidth) {
        if (slot == null) {
            return this.placeFloatingCard(this.pinnedAnchorX, this.pinnedAnchorY, cardH, cardWidth);
        }

        // Try positions around the slot and the panel, pick the one covering the fewest slots
        List<CardPlacement> candidates = new ArrayList<CardPlacement>();
        int gap = 8;
        this.addPlacementCandidate(candidates, slot.x + SLOT_SIZE + gap, slot.y - 4, cardH, cardWidth, 0);
        this.addPlacementCandidate(candidates, slot.x - cardWidth - gap, slot.y - 4, cardH, cardWidth, 8);
        this.addPlacementCandidate(candidates, this.getPanelX() + PANEL_WIDTH + gap, slot.y - 4, cardH, cardWidth, 14);
        this.addPlacementCandidate(candidates, this.getPanelX() - cardWidth - gap, slot.y - 4, cardH, cardWidth, 16);

        CardPlacement best = null;
        int bestScore = Integer.MAX_VALUE;
        for (CardPlacement candidate : candidates) {
            int score = candidate.penalty + this.getPlacementOverlapPenalty(candidate.x, candidate.y, cardWidth, cardH);
            if (score < bestScore) {
                best = candidate;
                bestScore = score;
            }
        }

        return best == null
            ? this.placeFloatingCard(slot.x + SLOT_SIZE, slot.y - 4, cardH, cardWidth)
            : best;
    }

    /**
     * Rejects a candidate that does not fit horizontally within 4-pixel margins; the vertical
     * position is clamped instead of rejected.
     */
    private void addPlacementCandidate(List<CardPlacement> candidates, int x, int y, int cardH, int cardWidth, int penalty) {
        if (x < 4 || x + cardWidth > this.field_146294_l - 4) {
            return;
        }
        candidates.add(new CardPlacement(x, Math.max(4, Math.min(y, this.field_146295_m - cardH - 4)), penalty));
    }

    /**
     * Sums the overlap with each slot's 28 x 28 box (slot plus a 4-pixel margin), weighted 6 for
     * quick, 4 for inventory and 3 for equipment slots, then divides by 100. Example: fully
     * covering one inventory slot box gives 784 × 4 / 100 = 31, more than the 16 base penalty of
     * the worst position.
     */
    private int getPlacementOverlapPenalty(int x, int y, int w, int h) {
        int penalty = 0;
        for (SlotView slot : this.slots) {
            int weight = slot.type == SLOT_QUICK ? 6 : slot.type == SLOT_INVENTORY ? 4 : 3;
            penalty += this.overlapArea(x, y, w, h, slot.x - 4, slot.y - 4, 28, 28) * weight;
        }
        return penalty / 100;
    }

    /**
     * Area of the intersection of two rectangles, or 0 when they do not intersect.
     */
    private int overlapArea(int ax, int ay, int aw, int ah, int bx, int by, int bw, int bh) {
        int left = Math.max(ax, bx);
        int top = Math.max(ay, by);
        int right = Math.min(ax + aw, bx + bw);
        int bottom = Math.min(ay + ah, by + bh);
        return right > left && bottom > top ? (right - left) * (bottom - top) : 0;
    }

    /**
     * Full card for a pinned slot: the display name as title, allowed 2 wrapped lines, then the
     * detail lines for the item's category. A null stack gives an empty list, which getCardHeight
     * and drawStackCard handle.
     */
    private List<CardLine> buildCardLines(SlotView slot, ItemStack stack) {
        List<CardLine> lines = new ArrayList<CardLine>();
        if (stack == null) {
            return lines;
        }

        StalkerItemStats stats = StalkerItemRules.getStats(stack);
        StalkerItemCategory category = StalkerItemClassifier.getCategory(stack);
        lines.add(new CardLine(stack.func_82833_r(), 0xFFE8DEC0, 2));

        if (category == StalkerItemCategory.WEAPON) {
            this.addWeaponCardLines(lines, slot, stack, stats);
        } else if (category == StalkerItemCategory.ARMOR) {
            this.addArmorCardLines(lines, stack, stats);
        } else if (category == StalkerItemCategory.ARTIFACT) {
            this.addArtifactCardLines(lines, stack, stats);
        } else if (category == StalkerItemCategory.CONSUMABLE) {
            this.addConsumableCardLines(lines, stack, stats);
        } else {
            this.addGenericCardLines(lines, stack, stats);
        }

        return lines;
    }

    /**
     * Short card for hovering: title, weight and count, one summary per category, and a
     * quick-binding note. Armor shows its top 2 protections including negative ones. An equipment
     * slot maps to inventory slot -1, so it never gets the binding note.
     */
    private List<CardLine> buildHoverCardLines(SlotView slot, ItemStack stack) {
        List<CardLine> lines = new ArrayList<CardLine>();
        if (stack == null) {
            return lines;
        }

        StalkerItemStats stats = StalkerItemRules.getStats(stack);
        StalkerItemCategory category = StalkerItemClassifier.getCategory(stack);
        lines.add(new CardLine(stack.func_82833_r(), 0xFFE8DEC0, 2));
        this.addWeightAndCountLines(lines, stack);

        if (category == StalkerItemCategory.WEAPON) {
            int ammo = StalkerInventoryItemActions.getLoadedAmmo(stack);
            lines.add(new CardLine(I18n.func_135052_a("stalkerbettercore.inventory.details.ammo", ammo), ammo > 0 ? 0xFFE4D37F : 0xFF8C8873, 1));
            this.addConditionLine(lines, stack);
        } else if (category == StalkerItemCategory.ARMOR) {
            this.addConditionLine(lines, stack);
            String protectionSummary = this.getTopProtectionSummary(stats, 2, true);
            if (protectionSummary.length() > 0) {
                lines.add(new CardLine(I18n.func_135052_a("stalkerbettercore.inventory.details.protection.short", protectionSummary), 0xFF8DBB73, 1));
            }
        } else if (category == StalkerItemCategory.ARTIFACT) {
            String positive = this.getArtifactEffectSummary(stats, true);
            if (positive.length() > 0) {
                lines.add(new CardLine(positive, 0xFF8DBB73, 1));
            }
            String negative = this.getArtifactEffectSummary(stats, false);
            if (negative.length() > 0) {
                lines.add(new CardLine(negative, 0xFFC66055, 1));
            }
        } else if (category == StalkerItemCategory.CONSUMABLE) {
            String useSummary = this.getUseEffectSummary(stats);
            if (useSummary.length() > 0) {
                lines.add(new CardLine(useSummary, 0xFFE4D37F, 1));
            }
        } else {
            this.addConditionLine(lines, stack);
        }

        int inventorySlot = this.getInventorySlotForSlot(slot);
        int quickSlot = this.findQuickSlotForInventorySlot(inventorySlot);
        if (quickSlot >= 0) {
            lines.add(new CardLine(I18n.func_135052_a("stalkerbettercore.inventory.details.quick_bound", quickSlot + 1), 0xFF8DBB73, 1));
        }
        return lines;
    }

    /**
     * Weapon details in order: class, loaded ammo, ammo type, condition, weight and count, quick
     * binding, then the unload hint or the generic action hint.
     */
    private void addWeaponCardLines(List<CardLine> lines, SlotView slot, ItemStack stack, StalkerItemStats stats) {
        lines.add(new CardLine(I18n.func_135052_a("stalkerbettercore.inventory.details.class", this.getWeaponClassName(stats)), 0xFF9F9A82, 1));
        int ammo = StalkerInventoryItemActions.getLoadedAmmo(stack);
        lines.add(new CardLine(I18n.func_135052_a("stalkerbettercore.inventory.details.ammo", ammo), ammo > 0 ? 0xFFE4D37F : 0xFF8C8873, 1));
        lines.add(new CardLine(I18n.func_135052_a("stalkerbettercore.inventory.details.ammo_type", this.getAmmoTypeName(stack)), 0xFFB8B09B, 1));
        this.addConditionLine(lines, stack);
        this.addWeightAndCountLines(lines, stack);

        int inventorySlot = this.getInventorySlotForSlot(slot);
        int quickSlot = this.findQuickSlotForInventorySlot(inventorySlot);
        if (quickSlot >= 0) {
            lines.add(new CardLine(I18n.func_135052_a("stalkerbettercore.inventory.details.quick_bound", quickSlot + 1), 0xFF8DBB73, 1));
        }
        // canUnloadWeapon decides both the text and its colour.
        lines.add(new CardLine(
            StalkerInventoryItemActions.canUnloadWeapon(stack)
                ? I18n.func_135052_a("stalkerbettercore.inventory.details.unload_ready")
                : I18n.func_135052_a("stalkerbettercore.inventory.details.action_hint"),
            StalkerInventoryItemActions.canUnloadWeapon(stack) ? 0xFFE4D37F : 0xFF8C8873,
            1));
    }

    /**
     * Armor details: class, condition, weight and count, top 3 positive protections, carry bonus
     * and movement when non-zero, then accepted slots.
     */
    private void addArmorCardLines(List<CardLine> lines, ItemStack stack, StalkerItemStats stats) {
        this.addClassLine(lines, stats);
        this.addConditionLine(lines, stack);
        this.addWeightAndCountLines(lines, stack);

        String protectionSummary = this.getTopProtectionSummary(stats, 3, false);
        if (protectionSummary.length() > 0) {
            lines.add(new CardLine(I18n.func_135052_a("stalkerbettercore.inventory.details.protection.short", protectionSummary), 0xFF8DBB73, 2));
        }
        if (stats.getCarryBonus() != 0.0F) {
            lines.add(new CardLine(I18n.func_135052_a("stalkerbettercore.inventory.details.carry", this.formatSignedWeight(stats.getCarryBonus())), stats.getCarryBonus() > 0.0F ? 0xFF8DBB73 : 0xFFC66055, 1));
        }
        if (stats.getMovementModifier() != 0.0F) {
            lines.add(new CardLine(I18n.func_135052_a("stalkerbettercore.inventory.details.movement", this.formatSignedPercent(stats.getMovementModifier())), stats.getMovementModifier() > 0.0F ? 0xFF8DBB73 : 0xFFC66055, 1));
        }
        lines.add(new CardLine(I18n.func_135052_a("stalkerbettercore.inventory.details.slot", this.getAcceptedSlotName(stack)), 0xFF9F9A82, 2));
    }

    /**
     * Artifact details: class, beneficial and harmful effects, condition, weight and count, and
     * accepted slots when there are any.
     */
    private void addArtifactCardLines(List<CardLine> lines, ItemStack stack, StalkerItemStats stats) {
        this.addClassLine(lines, stats);
        String positive = this.getArtifactEffectSummary(stats, true);
        if (positive.length() > 0) {
            lines.add(new CardLine(I18n.func_135052_a("stalkerbettercore.inventory.details.artifact_positive", positive), 0xFF8DBB73, 2));
        }
        String negative = this.getArtifactEffectSummary(stats, false);
        if (negative.length() > 0) {
            lines.add(new CardLine(I18n.func_135052_a("stalkerbettercore.inventory.details.artifact_negative", negative), 0xFFC66055, 2));
        }
        this.addConditionLine(lines, stack);
        this.addWeightAndCountLines(lines, stack);
        List<StalkerEquipmentSlot> acceptedSlots = StalkerItemRules.getAcceptedSlots(stack);
        if (!acceptedSlots.isEmpty()) {
            lines.add(new CardLine(I18n.func_135052_a("stalkerbettercore.inventory.details.slot", this.getAcceptedSlotName(stack)), 0xFF9F9A82, 2));
        }
    }

    /**
     * Consumable details: class, use effects, quick-use note, weight and count, and the action
     * hint.
     */
    private void addConsumableCardLines(List<CardLine> lines, ItemStack stack, StalkerItemStats stats) {
        this.addClassLine(lines, stats);
        String useSummary = this.getUseEffectSummary(stats);
        if (useSummary.length() > 0) {
            lines.add(new CardLine(I18n.func_135052_a("stalkerbettercore.inventory.details.use_effect", useSummary), 0xFFE4D37F, 2));
        }
        if (stats.isQuickUsable()) {
            lines.add(new CardLine(I18n.func_135052_a("stalkerbettercore.inventory.details.quick_use", I18n.func_135052_a("stalkerbettercore.inventory.details.yes")), 0xFF8DBB73, 1));
        }
        this.addWeightAndCountLines(lines, stack);
        lines.add(new CardLine(I18n.func_135052_a("stalkerbettercore.inventory.details.action_hint"), 0xFF8C8873, 1));
    }

    /**
     * Fallback for other categories; the slot and use-effect lines appear only when they have
     * content.
     */
    private void addGenericCardLines(List<CardLine> lines, ItemStack stack, StalkerItemStats stats) {
        this.addClassLine(lines, stats);
        this.addWeightAndCountLines(lines, stack);
        this.addConditionLine(lines, stack);
        List<StalkerEquipmentSlot> acceptedSlots = StalkerItemRules.getAcceptedSlots(stack);
        if (!acceptedSlots.isEmpty()) {
            lines.add(new CardLine(I18n.func_135052_a("stalkerbettercore.inventory.details.slot", this.getAcceptedSlotName(stack)), 0xFF9F9A82, 2));
        }
        if (stats.hasUseEffect()) {
            String useSummary = this.getUseEffectSummary(stats);
            if (useSummary.length() > 0) {
                lines.add(new CardLine(I18n.func_135052_a("stalkerbettercore.inventory.details.use_effect", useSummary), 0xFFE4D37F, 2));
            }
        }
    }

    /**
     * Skipped when the item class string is empty.
     */
    private void addClassLine(List<CardLine> lines, StalkerItemStats stats) {
        if (stats.getItemClass().length() > 0) {
            lines.add(new CardLine(I18n.func_135052_a("stalkerbettercore.inventory.details.class", this.getLocalizedItemClass(stats.getItemClass())), 0xFF9F9A82, 1));
        }
    }

    /**
     * Shown only when StalkerItemRules reports a visible condition. The ratio prints as a whole
     * percent (0.734 becomes "73%") and getConditionColor picks the colour.
     */
    private void addConditionLine(List<CardLine> lines, ItemStack stack) {
        if (StalkerItemRules.hasVisibleCondition(stack)) {
            float condition = StalkerItemRules.getConditionRatio(stack);
            lines.add(new CardLine(I18n.func_135052_a("stalkerbettercore.inventory.details.condition", String.format(Locale.US, "%.0f%%", condition * 100.0F)), this.getConditionColor(condition), 1));
        }
    }

    private void addWeightAndCountLines(List<CardLine> lines, ItemStack stack) {
        lines.add(new CardLine(I18n.func_135052_a("stalkerbettercore.inventory.details.weight", this.getStackWeight(stack)), 0xFFB8B09B, 1));
        // The count line appears only for stacks of more than one.
        if (stack.field_77994_a > 1) {
            lines.add(new CardLine(I18n.func_135052_a("stalkerbettercore.inventory.details.count", stack.field_77994_a), 0xFFB8B09B, 1));
        }
    }

    private void addItemRuleLines(List<CardLine> lines, ItemStack stack, StalkerItemStats stats) {
        if (stats == null) {
            return;
        }

        if (stats.getItemClass().length() > 0) {
            lines.add(new CardLine(I18n.func_135052_a("stalkerbettercore.inventory.details.class", this.getLocalizedItemClass(stats.getItemClass())), 0xFF9F9A82, 1));
        }
        if (StalkerItemRules.hasVisibleCondition(stack)) {
            float condition = StalkerItemRules.getConditionRatio(stack);
            lines.add(new CardLine(I18n.func_135052_a("stalkerbettercore.inventory.details.condition", String.format(Locale.US, "%.0f%%", condition * 100.0F)), this.getConditionColor(condition), 1));
        }
        if (stats.getCarryBonus() != 0.0F) {
            lines.add(new CardLine(I18n.func_135052_a("stalkerbettercore.inventory.details.carry", this.formatSignedWeight(stats.getCarryBonus())), stats.getCarryBonus() > 0.0F ? 0xFF8DBB73 : 0xFFC66055, 1));
        }

        String protectionSummary = this.getProtectionSummary(stats);
        if (protectionSummary.length() > 0) {
            lines.add(new CardLine(I18n.func_135052_a("stalkerbettercore.inventory.details.protection.short", protectionSummary), 0xFF8DBB73, 2));
        }
        if (stats.getMovementModifier() != 0.0F) {
            lines.add(new CardLine(I18n.func_135052_a("stalkerbettercore.inventory.details.movement", this.formatSignedPercent(stats.getMovementModifier())), stats.getMovementModifier() > 0.0F ? 0xFF8DBB73 : 0xFFC66055, 1));
        }
        if (stats.isQuickUsable()) {
            lines.add(new CardLine(I18n.func_135052_a("stalkerbettercore.inventory.details.quick_use", I18n.func_135052_a("stalkerbettercore.inventory.details.yes")), 0xFF8DBB73, 1));
        }
        String useSummary = this.getUseEffectSummary(stats);
        if (useSummary.length() > 0) {
            lines.add(new CardLine(I18n.func_135052_a("stalkerbettercore.inventory.details.use_effect", useSummary), 0xFFE4D37F, 2));
        }
    }

    /**
     * Uses the normalised class if StalkerItemClassifier gives one, otherwise the generic weapon
     * name.
     */
    private String getWeaponClassName(StalkerItemStats stats) {
        String itemClass = StalkerItemClassifier.normalizeItemClass(stats);
        return itemClass.length() > 0
            ? this.getLocalizedItemClass(itemClass)
            : I18n.func_135052_a("stalkerbettercore.inventory.details.class.weapon");
    }

    /**
     * Name of the loaded ammo stack, or an unknown-ammo text when none is reported.
     */
    private String getAmmoTypeName(ItemStack stack) {
        ItemStack ammoStack = StalkerInventoryItemActions.getLoadedAmmoStack(stack);
        return ammoStack == null
            ? I18n.func_135052_a("stalkerbettercore.inventory.details.ammo_unknown")
            : ammoStack.func_82833_r();
    }

    /**
     * Returns the first quick slot bound to the given inventory slot. Negative input returns -1 at
     * once, so a binding entry of -1 is never matched as a hit.
     */
    private int findQuickSlotForInventorySlot(int inventorySlot) {
        if (inventorySlot < 0) {
            return -1;
        }
        int[] bindings = ClientStalkerState.getQuickSlotInventorySlots();
        for (int i = 0; i < bindings.length; i++) {
            if (bindings[i] == inventorySlot) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Collects the seven protection values (positive ones, and negative ones too when
     * includeNegative is set), sorts them and joins the first limit entries with two spaces.
     * Example with negatives and limit 2: physical 0.2, bullet -0.3, fire 0.1 give bullet "-30%"
     * then physical "+20%".
     */
    private String getTopProtectionSummary(StalkerItemStats stats, int limit, final boolean includeNegative) {
        List<ProtectionEntry> entries = new ArrayList<ProtectionEntry>();
        this.addProtectionEntry(entries, "stalkerbettercore.inventory.details.protection.part.physical", stats.getPhysicalProtection(), includeNegative);
        this.addProtectionEntry(entries, "stalkerbettercore.inventory.details.protection.part.bullet", stats.getBulletProtection(), includeNegative);
        this.addProtectionEntry(entries, "stalkerbettercore.inventory.details.protection.part.radiation", stats.getRadiationProtection(), includeNegative);
        this.addProtectionEntry(entries, "stalkerbettercore.inventory.details.protection.part.chemical", stats.getChemicalProtection(), includeNegative);
        this.addProtectionEntry(entries, "stalkerbettercore.inventory.details.protection.part.fire", stats.getFireProtection(), includeNegative);
        this.addProtectionEntry(entries, "stalkerbettercore.inventory.details.protection.part.electric", stats.getElectricProtection(), includeNegative);
        this.addProtectionEntry(entries, "stalkerbettercore.inventory.details.protection.part.psi", stats.getPsiProtection(), includeNegative);

        // Strongest effects first, by magnitude
        Collections.sort(entries, new Comparator<ProtectionEntry>() {
            @Override
            public int compare(ProtectionEntry left, ProtectionEntry right) {
                return Float.compare(Math.abs(right.value), Math.abs(left.value));
            }
        });

        List<String> parts = new ArrayList<String>();
        for (int i = 0; i < entries.size() && i < limit; i++) {
            ProtectionEntry entry = entries.get(i);
            parts.add(I18n.func_135052_a(entry.translationKey, this.formatSignedPercent(entry.value)));
        }
        return this.join(parts, "  ");
    }

    /**
     * && binds tighter than ||, so this is value > 0 or (includeNegative and value < 0); zero is
     * never added.
     */
    private void addProtectionEntry(List<ProtectionEntry> entries, String translationKey, float value, boolean includeNegative) {
        if (value > 0.0F || includeNegative && value < 0.0F) {
            entries.add(new ProtectionEntry(translationKey, value));
        }
    }

    /**
     * Lists each non-zero effect whose benefit matches the positive flag, in the fixed order
     * below. The passive radiation and passive psi entries are inverted.
     */
    private String getArtifactEffectSummary(StalkerItemStats stats, boolean positive) {
        List<String> parts = new ArrayList<String>();
        this.addArtifactEffect(parts, "stalkerbettercore.inventory.details.protection.part.physical", stats.getPhysicalProtection(), positive, false);
        this.addArtifactEffect(parts, "stalkerbettercore.inventory.details.protection.part.bullet", stats.getBulletProtection(), positive, false);
        this.addArtifactEffect(parts, "stalkerbettercore.inventory.details.protection.part.radiation", stats.getRadiationProtection(), positive, false);
        this.addArtifactEffect(parts, "stalkerbettercore.inventory.details.protection.part.chemical", stats.getChemicalProtection(), positive, false);
        this.addArtifactEffect(parts, "stalkerbettercore.inventory.details.protection.part.fire", stats.getFireProtection(), positive, false);
        this.addArtifactEffect(parts, "stalkerbettercore.inventory.details.protection.part.electric", stats.getElectricProtection(), positive, false);
        this.addArtifactEffect(parts, "stalkerbettercore.inventory.details.protection.part.psi", stats.getPsiProtection(), positive, false);
        this.addArtifactEffect(parts, "stalkerbettercore.inventory.details.movement.short", stats.getMovementModifier(), positive, false);
        this.addArtifactEffect(parts, "stalkerbettercore.inventory.details.carry.short", stats.getCarryBonus(), positive, false);
        this.addArtifactEffect(parts, "stalkerbettercore.inventory.details.passive_radiation", stats.getPassiveRadiation(), positive, true);
        this.addArtifactEffect(parts, "stalkerbettercore.inventory.details.passive_psi", stats.getPassivePsi(), positive, true);
        return this.join(parts, "  ");
    }

    private void addArtifactEffect(List<String> parts, String translationKey, float value, boolean positive, boolean inverted) {
        if (value == 0.0F) {
            return;
        }

        // For inverted effects (passive radiation/psi) a negative value is beneficial
        boolean isPositive = inverted ? value < 0.0F : value > 0.0F;
        if (isPositive != positive) {
            return;
        }

        // Only the carry.short key both ends in ".short" and contains "carry", so carry prints as
        // kilograms and movement.short as a percent. Example: carry 5 gives "+5.0 kg", movement
        // -0.1 gives "-10%".
        String formatted = translationKey.endsWith(".short") && translationKey.contains("carry")
            ? this.formatSignedWeight(value)
            : this.formatSignedPercent(value);
        parts.add(I18n.func_135052_a(translationKey, formatted));
    }

    /**
     * Every non-zero protection of either sign, in fixed order, joined with two spaces.
     */
    private String getProtectionSummary(StalkerItemStats stats) {
        List<String> parts = new ArrayList<String>();
        this.addProtectionPart(parts, "stalkerbettercore.inventory.details.protection.part.physical", stats.getPhysicalProtection());
        this.addProtectionPart(parts, "stalkerbettercore.inventory.details.protection.part.bullet", stats.getBulletProtection());
        this.addProtectionPart(parts, "stalkerbettercore.inventory.details.protection.part.radiation", stats.getRadiationProtection());
        this.addProtectionPart(parts, "stalkerbettercore.inventory.details.protection.part.chemical", stats.getChemicalProtection());
        this.addProtectionPart(parts, "stalkerbettercore.inventory.details.protection.part.fire", stats.getFireProtection());
        this.addProtectionPart(parts, "stalkerbettercore.inventory.details.protection.part.electric", stats.getElectricProtection());
        this.addProtectionPart(parts, "stalkerbettercore.inventory.details.protection.part.psi", stats.getPsiProtection());
        return this.join(parts, "  ");
    }

    private void addProtectionPart(List<String> parts, String translationKey, float value) {
        if (value != 0.0F) {
            parts.add(I18n.func_135052_a(translationKey, this.formatSignedPercent(value)));
        }
    }

    /**
     * 12 pixels of padding, title height + 5, 10 per body line, plus the action area, held between
     * the minimum (46 pinned, 34 hover) and the maximum (148 or 88, and at most screen height -
     * 8). The minimum wins on a tiny screen. Example: pinned, 2-line title, 8 body lines, one
     * button row: 12 + 25 + 80 + 34 = 151, cut to 148.
     */
    private int getCardHeight(List<CardLine> lines, List<ActionEntry> actions, boolean pinned, int cardWidth) {
        int cardHeight = 12;
        if (!lines.isEmpty()) {
            cardHeight += this.getCardLineHeight(lines.get(0), cardWidth - 14) + 5;
        }
        for (int i = 1; i < lines.size(); i++) {
            cardHeight += this.getCardLineHeight(lines.get(i), cardWidth - 14);
        }
        if (!actions.isEmpty()) {
            cardHeight += this.getActionAreaHeight(actions, cardWidth);
        }

        int maxHeight = Math.min(this.field_146295_m - 8, pinned ? CARD_MAX_HEIGHT : HOVER_CARD_MAX_HEIGHT);
        int minHeight = pinned ? 46 : 34;
        return Math.min(Math.max(cardHeight, minHeight), Math.max(minHeight, maxHeight));
    }

    /**
     * Rows = ceiling of actions / perRow; height = 10 + 24 per row + 4 between rows. Example: 6
     * actions at 5 per row give 2 rows and 10 + 48 + 4 = 62.
     */
    private int getActionAreaHeight(List<ActionEntry> actions, int cardWidth) {
        if (actions == null || actions.isEmpty()) {
            return 0;
        }

        int perRow = this.getActionsPerRow(cardWidth);
        int rows = (actions.size() + perRow - 1) / perRow;
        return 10 + rows * ACTION_BUTTON_SIZE + (rows - 1) * ACTION_BUTTON_GAP;
    }

    /**
     * Adding one gap before dividing accounts for no gap after the last button. A 168-pixel pinned
     * card gives (154 + 4) / 28 = 5; at least 1 is returned.
     */
    private int getActionsPerRow(int cardWidth) {
        return Math.max(1, (cardWidth - 14 + ACTION_BUTTON_GAP) / (ACTION_BUTTON_SIZE + ACTION_BUTTON_GAP));
    }

    /**
     * Uses the same wrapping and maxLines limit as buildRenderLines, so the estimated height
     * matches what is drawn.
     */
    private int getCardLineHeight(CardLine line, int textWidth) {
        return Math.max(1, this.getWrappedLines(line.text, textWidth, line.maxLines)) * 10;
    }

    /**
     * Returns y below the drawn lines; when the text wraps to nothing it still advances 10,
     * matching the single line getWrappedLines counts.
     */
    private int drawCardLine(CardLine line, int x, int y, int textWidth) {
        List<String> wrapped = this.field_146289_q.func_78271_c(line.text == null ? "" : line.text, textWidth);
        int drawn = 0;
        for (String text : wrapped) {
            if (drawn >= line.maxLines) {
                break;
            }
            this.field_146289_q.func_78276_b(text, x, y, line.color);
            y += 10;
            drawn++;
        }
        return drawn == 0 ? y + 10 : y;
    }

    /**
     * Text wider than maxWidth is cut with func_78269_a to leave room for the ".." marker, then
     * the marker is appended.
     */
    private String trimToWidth(String text, int maxWidth) {
        if (this.field_146289_q.func_78256_a(text) <= maxWidth) {
            return text;
        }

        int markerWidth = this.field_146289_q.func_78256_a("..");
        return this.field_146289_q.func_78269_a(text, Math.max(0, maxWidth - markerWidth)) + "..";
    }

    /**
     * Expands card lines from fromIndex into single rendered lines, each CardLine giving at most
     * maxLines wrapped lines. Text that wraps to nothing still yields one blank line so the
     * heights agree with getCardHeight.
     */
    private List<CardRenderLine> buildRenderLines(List<CardLine> lines, int fromIndex, int textWidth) {
        List<CardRenderLine> renderLines = new ArrayList<CardRenderLine>();
        for (int i = Math.max(0, fromIndex); i < lines.size(); i++) {
            CardLine line = lines.get(i);
            List<String> wrapped = this.field_146289_q.func_78271_c(line.text == null ? "" : line.text, textWidth);
            if (wrapped.isEmpty()) {
                renderLines.add(new CardRenderLine("", line.color));
                continue;
            }
            for (int j = 0; j < wrapped.size() && j < line.maxLines; j++) {
                renderLines.add(new CardRenderLine(wrapped.get(j), line.color));
            }
        }
        return renderLines;
    }

    /**
     * Empty or null text counts as one line.
     */
    private int getWrappedLines(String text, int textWidth, int maxLines) {
        List<String> wrapped = this.field_146289_q.func_78271_c(text == null ? "" : text, textWidth);
        if (wrapped.isEmpty()) {
            return 1;
        }
        return Math.min(maxLines, wrapped.size());
    }

    /**
     * Lays buttons in rows of getActionsPerRow, each row centred on its own so a short last row is
     * centred too. Example: 5 buttons on a 168-pixel card: row width 5 × 24 + 4 × 4 = 136, left
     * offset (168 - 136) / 2 = 16.
     */
    private void drawActionButtons(List<ActionEntry> actions, int cardX, int cardY, int y, int cardWidth) {
        int perRow = this.getActionsPerRow(cardWidth);
        ActionEntry hoveredAction = null;
        int hoveredX = 0;
        int hoveredY = 0;
        for (int i = 0; i < actions.size(); i++) {
            ActionEntry action = actions.get(i);
            int row = i / perRow;
            int col = i % perRow;
            int rowStart = row * perRow;
            int rowCount = Math.min(perRow, actions.size() - rowStart);
            int rowWidth = rowCount * ACTION_BUTTON_SIZE + (rowCount - 1) * ACTION_BUTTON_GAP;
            int x = cardX + (cardWidth - rowWidth) / 2 + col * (ACTION_BUTTON_SIZE + ACTION_BUTTON_GAP);
            int buttonY = y + row * (ACTION_BUTTON_SIZE + ACTION_BUTTON_GAP);
            boolean hovered = this.lastMouseX >= x
                && this.lastMouseY >= buttonY
                && this.lastMouseX < x + ACTION_BUTTON_SIZE
                && this.lastMouseY < buttonY + ACTION_BUTTON_SIZE;

            NineSlice slice = action.danger
                ? (hovered ? BUTTON_DANGER_HOVER_SLICE : BUTTON_DANGER_SLICE)
                : (hovered ? BUTTON_HOVER_SLICE : BUTTON_NORMAL_SLICE);
            this.drawNineSlice(slice, x, buttonY, ACTION_BUTTON_SIZE, ACTION_BUTTON_SIZE);
            Gui.func_73734_a(x + 2, buttonY + 2, x + ACTION_BUTTON_SIZE - 2, buttonY + ACTION_BUTTON_SIZE - 2,
                action.enabled ? (hovered ? 0x22000000 : 0x44000000) : 0xAA080806);
            this.drawActionIcon(action.action, x + 5, buttonY + 5, ACTION_ICON_SIZE, action.enabled ? action.color : 0xFF66645A);
            // Each button is recorded with the rectangle just drawn, so handleActionButtonClick
            // tests exactly what is on screen.
            this.actionButtons.add(new ActionButton(action.action, x, buttonY, ACTION_BUTTON_SIZE, ACTION_BUTTON_SIZE, action.enabled, action.disabledFeedbackCode));

            if (hovered) {
                hoveredAction = action;
                hoveredX = x;
                hoveredY = buttonY;
            }
        }

        // The hovered button's tooltip is drawn after all buttons so none covers it.
        if (hoveredAction != null) {
            this.drawActionMiniTooltip(hoveredAction, cardX, cardY, cardWidth, hoveredX, hoveredY);
        }
    }

    /**
     * Takes the atlas cell at iconIndex × 64 pixels across and tints it with color; disabled
     * buttons get a fixed dim colour from the caller.
     */
    private void drawActionIcon(int action, int x, int y, int size, int color) {
        int iconIndex = this.getActionIconIndex(action);
        this.drawTexturedRectPixelsTinted(
            TEX_ACTION_ICONS,
            x,
            y,
            size,
            size,
            iconIndex * ACTION_ICON_CELL_SIZE,
            0,
            ACTION_ICON_CELL_SIZE,
            ACTION_ICON_CELL_SIZE,
            ACTION_ICON_ATLAS_WIDTH,
            ACTION_ICON_ATLAS_HEIGHT,
            color);
    }

    private int getActionIconIndex(int action) {
        if (action == ACTION_DROP_ONE) return 0;
        if (action == ACTION_DROP_ALL) return 1;
        if (action == ACTION_EQUIP) return 2;
        if (action == ACTION_UNEQUIP) return 3;
        if (action == ACTION_USE_QUICK) return 4;
        if (action == ACTION_CLEAR_QUICK) return 5;
        if (action == ACTION_UNLOAD) return 6;
        // Any other value maps to the last cell, 7.
        return 7;
    }

    /**
     * An enabled button shows its label; a disabled one shows the message for its
     * disabledFeedbackCode. Text width lies between 42 and card width - 18, with up to 2 lines.
     * The box is centred over the button, kept 6 pixels inside the card sides, 4 pixels above the
     * button, and no higher than 6 pixels below the card top.
     */
    private void drawActionMiniTooltip(ActionEntry action, int cardX, int cardY, int cardWidth, int buttonX, int buttonY) {
        String text = action.enabled
            ? action.label
            : I18n.func_135052_a(StalkerInventoryFeedback.getTranslationKey(action.disabledFeedbackCode));
        int textWidth = Math.min(cardWidth - 18, Math.max(42, this.field_146289_q.func_78256_a(text)));
        List<String> lines = this.field_146289_q.func_78271_c(text, textWidth);
        int lineCount = Math.min(2, Math.max(1, lines.size()));
        int boxW = textWidth + 10;
        int boxH = 8 + lineCount * 10;
        int x = Math.max(cardX + 6, Math.min(buttonX + ACTION_BUTTON_SIZE / 2 - boxW / 2, cardX + cardWidth - boxW - 6));
        int y = Math.max(cardY + 6, buttonY - boxH - 4);
        this.drawNineSlice(TOOLTIP_SLICE, x, y, boxW, boxH);
        Gui.func_73734_a(x + 3, y + 3, x + boxW - 3, y + boxH - 3, 0xF00B0D0A);
        for (int i = 0; i < lineCount; i++) {
            this.field_146289_q.func_78276_b(lines.get(i), x + 5, y + 4 + i * 10, action.enabled ? 0xFFE8DEC0 : 0xFF9F9A82);
        }
    }

    /**
     * Inventory slot: equip when any equipment slot accepts the stack, unload for weapons, then
     * drops. Equipment slot: unequip, then drops. Quick slot: use, unload for weapons, clear, then
     * drops. This order is the button order on the card. Disabled entries still appear and report
     * their code when clicked.
     */
    private List<ActionEntry> getActionsForSlot(SlotView slot, ItemStack stack) {
        List<ActionEntry> actions = new ArrayList<ActionEntry>();
        if (slot == null || stack == null) {
            return actions;
        }

        if (slot.type == SLOT_INVENTORY) {
            if (this.findFirstAcceptingEquipmentSlot(stack) >= 0) {
                actions.add(ActionEntry.enabled(ACTION_EQUIP, I18n.func_135052_a("stalkerbettercore.inventory.action.equip"), 0xFFE4D37F, false));
            }
            if (StalkerItemClassifier.getCategory(stack) == StalkerItemCategory.WEAPON) {
                actions.add(ActionEntry.of(
                    ACTION_UNLOAD,
                    I18n.func_135052_a("stalkerbettercore.inventory.action.unload"),
                    0xFFE4D37F,
                    false,
                    StalkerInventoryItemActions.canUnloadWeapon(stack),
                    this.getUnloadDisabledFeedbackCode(stack)));
            }
            this.addDropActions(actions, stack);
        } else if (slot.type == SLOT_EQUIPMENT) {
            actions.add(ActionEntry.enabled(ACTION_UNEQUIP, I18n.func_135052_a("stalkerbettercore.inventory.action.unequip"), 0xFFE4D37F, false));
            this.addDropActions(actions, stack);
        } else if (slot.type == SLOT_QUICK) {
            StalkerItemStats stats = StalkerItemRules.getStats(stack);
            actions.add(ActionEntry.of(
                ACTION_USE_QUICK,
                I18n.func_135052_a("stalkerbettercore.inventory.action.use"),
                0xFFE4D37F,
                false,
                stats.isQuickUsable() || Config.quickSlotVanillaRightClickEnabled,
                StalkerInventoryFeedback.CANNOT_USE));
            if (StalkerItemClassifier.getCategory(stack) == StalkerItemCategory.WEAPON) {
                actions.add(ActionEntry.of(
                    ACTION_UNLOAD,
                    I18n.func_135052_a("stalkerbettercore.inventory.action.unload"),
                    0xFFE4D37F,
                    false,
                    StalkerInventoryItemActions.canUnloadWeapon(stack),
                    this.getUnloadDisabledFeedbackCode(stack)));
            }
            actions.add(ActionEntry.enabled(ACTION_CLEAR_QUICK, I18n.func_135052_a("stalkerbettercore.inventory.action.clear_quick"), 0xFFB8B09B, false));
            this.addDropActions(actions, stack);
        }
        return actions;
    }

    /**
     * Drop actions are marked as danger buttons. Drop-all is offered only for stacks of more than
     * one.
     */
    private void addDropActions(List<ActionEntry> actions, ItemStack stack) {
        actions.add(ActionEntry.enabled(ACTION_DROP_ONE, I18n.func_135052_a("stalkerbettercore.inventory.action.drop_one"), 0xFFC66055, true));
        if (stack != null && stack.field_77994_a > 1) {
            actions.add(ActionEntry.enabled(ACTION_DROP_ALL, I18n.func_135052_a("stalkerbettercore.inventory.action.drop_all"), 0xFFC66055, true));
        }
    }

    /**
     * Reason shown for a disabled unload, checked in this order: no loaded ammo, then unknown ammo
     * stack, otherwise a general refusal.
     */
    private int getUnloadDisabledFeedbackCode(ItemStack stack) {
        if (StalkerInventoryItemActions.getLoadedAmmo(stack) <= 0) {
            return StalkerInventoryFeedback.NO_AMMO;
        }
        if (StalkerInventoryItemActions.getLoadedAmmoStack(stack) == null) {
            return StalkerInventoryFeedback.AMMO_TYPE_UNKNOWN;
        }
        return StalkerInventoryFeedback.CANNOT_UNLOAD;
    }

    /**
     * A click on a disabled button pushes its feedback as an error; either way the click is
     * consumed.
     */
    private boolean handleActionButtonClick(int mouseX, int mouseY) {
        for (ActionButton button : this.actionButtons) {
            if (mouseX >= button.x
                && mouseY >= button.y
                && mouseX < button.x + button.w
                && mouseY < button.y + button.h) {
                if (!button.enabled) {
                    ClientStalkerState.pushInventoryFeedback(button.disabledFeedbackCode, true);
                    return true;
                }
                this.performPinnedAction(button.action);
                return true;
            }
        }
        return false;
    }

    /**
     * Looks up the pinned slot and stack again at click time; if the stack is gone, only the pin
     * is cleared. Each action checks the slot kind it needs; unload accepts a quick slot because
     * getInventorySlotForSlot follows its binding. After any action the selection and pin are
     * cleared, closing the card.
     */
    private void performPinnedAction(int action) {
        SlotView slot = this.getPinnedSlot();
        ItemStack stack = this.getStackForSlot(slot);
        if (slot == null || stack == null) {
            this.clearPinnedTooltip();
            return;
        }

        int inventorySlot = this.getInventorySlotForSlot(slot);
        if (action == ACTION_EQUIP && inventorySlot >= 0) {
            int equipmentSlot = this.findFirstAcceptingEquipmentSlot(stack);
            if (equipmentSlot >= 0) {
                this.sendInventoryAction(StalkerInventoryAction.EQUIP_FROM_INVENTORY, equipmentSlot, inventorySlot);
            } else {
                ClientStalkerState.pushInventoryFeedback(StalkerInventoryFeedback.CANNOT_EQUIP, true);
            }
        } else if (action == ACTION_UNEQUIP && slot.type == SLOT_EQUIPMENT) {
            this.sendInventoryAction(StalkerInventoryAction.UNEQUIP_TO_INVENTORY, slot.index, -1);
        } else if (action == ACTION_UNLOAD && inventorySlot >= 0) {
            this.sendInventoryAction(StalkerInventoryAction.UNLOAD_WEAPON_INVENTORY_SLOT, inventorySlot, -1);
        } else if (action == ACTION_USE_QUICK && slot.type == SLOT_QUICK) {
            this.sendUseQuickSlot(slot.index);
        } else if (action == ACTION_CLEAR_QUICK && slot.type == SLOT_QUICK) {
            this.sendInventoryAction(StalkerInventoryAction.CLEAR_QUICK_SLOT, slot.index, -1);
        } else if (action == ACTION_DROP_ONE) {
            this.dropSlot(slot, false);
        } else if (action == ACTION_DROP_ALL) {
            this.dropSlot(slot, true);
        }

        this.selectedInventorySlot = -1;
        this.clearPinnedTooltip();
    }

    /**
     * Equipment slots use DROP_EQUIPMENT_SLOT. Inventory slots and bound quick slots use
     * DROP_INVENTORY_SLOT on the underlying inventory index. The third value is 1 for the whole
     * stack and 0 for one item.
     */
    private void dropSlot(SlotView slot, boolean wholeStack) {
        if (slot == null) {
            return;
        }
        if (slot.type == SLOT_EQUIPMENT) {
            this.sendInventoryAction(StalkerInventoryAction.DROP_EQUIPMENT_SLOT, slot.index, wholeStack ? 1 : 0);
            return;
        }

        int inventorySlot = this.getInventorySlotForSlot(slot);
        if (inventorySlot >= 0) {
            this.sendInventoryAction(StalkerInventoryAction.DROP_INVENTORY_SLOT, inventorySlot, wholeStack ? 1 : 0);
        }
    }

    /**
     * Maps a view slot to a main-inventory index: itself for inventory slots, the binding for
     * quick slots, -1 for equipment slots or null.
     */
    private int getInventorySlotForSlot(SlotView slot) {
        if (slot == null) {
            return -1;
        }
        if (slot.type == SLOT_INVENTORY) {
            return slot.index;
        }
        if (slot.type == SLOT_QUICK) {
            return this.getQuickBinding(slot.index);
        }
        return -1;
    }

    /**
     * Out-of-range quick indexes give -1, like an unbound slot.
     */
    private int getQuickBinding(int quickSlot) {
        int[] bindings = ClientStalkerState.getQuickSlotInventorySlots();
        return quickSlot >= 0 && quickSlot < bindings.length ? bindings[quickSlot] : -1;
    }

    /**
     * Pinning the slot that is already pinned unpins it. The anchor sits 7 pixels right of the
     * slot; with the mouse inside the slot, Math.min gives the slot top. Scrolling starts over for
     * the new card.
     */
    private void pinSlot(SlotView slot, int mouseX, int mouseY) {
        if (this.isPinned(slot)) {
            this.clearPinnedTooltip();
            return;
        }

        this.pinnedSlotType = slot.type;
        this.pinnedSlotIndex = slot.index;
        this.pinnedAnchorX = slot.x + SLOT_SIZE + 7;
        this.pinnedAnchorY = Math.min(mouseY, slot.y);
        this.pinnedScrollOffset = 0;
        this.pinnedMaxScrollOffset = 0;
    }

    /**
     * Resets every piece of pin state and drops the card's buttons so they cannot receive clicks.
     */
    private void clearPinnedTooltip() {
        this.pinnedSlotType = -1;
        this.pinnedSlotIndex = -1;
        this.pinnedCardX = -1;
        this.pinnedScrollOffset = 0;
        this.pinnedMaxScrollOffset = 0;
        this.actionButtons.clear();
    }

    /**
     * False whenever no card is drawn (pinnedCardX < 0).
     */
    private boolean isInsidePinnedCard(int mouseX, int mouseY) {
        return this.pinnedCardX >= 0
            && mouseX >= this.pinnedCardX
            && mouseY >= this.pinnedCardY
            && mouseX < this.pinnedCardX + this.pinnedCardW
            && mouseY < this.pinnedCardY + this.pinnedCardH;
    }

    private int drawItemRuleSummary(int lineY, int x, int width, ItemStack stack, StalkerItemStats stats) {
        if (stats == null) {
            return lineY;
        }

        if (stats.getItemClass().length() > 0) {
            lineY = this.drawStatLine(lineY, x, width, "stalkerbettercore.inventory.details.class", this.getLocalizedItemClass(stats.getItemClass()), 0xFF9F9A82);
        }
        if (StalkerItemRules.hasVisibleCondition(stack)) {
            lineY = this.drawStatLine(lineY, x, width, "stalkerbettercore.inventory.details.condition",
                String.format(Locale.US, "%.0f%%", StalkerItemRules.getConditionRatio(stack) * 100.0F),
                this.getConditionColor(StalkerItemRules.getConditionRatio(stack)));
        }
        if (stats.isQuickUsable()) {
            lineY = this.drawStatLine(lineY, x, width, "stalkerbettercore.inventory.details.quick_use", I18n.func_135052_a("stalkerbettercore.inventory.details.yes"), 0xFF8DBB73);
        }
        String useSummary = this.getUseEffectSummary(stats);
        if (useSummary.length() > 0) {
            lineY = this.drawStatLine(lineY, x, width, "stalkerbettercore.inventory.details.use_effect", useSummary, 0xFFE4D37F);
        }
        return lineY;
    }

    /**
     * Highlighted when selected, pinned or hovered. Only quick slots can be locked; for them
     * active means unlocked, for other slots it means filled. Layers: outline, border, fill, top
     * sheen, and on highlight a top line and bottom line.
     */
    private void drawSlotFrame(SlotView slot, int mouseX, int mouseY, boolean selected, boolean active) {
        boolean highlighted = selected || this.isPinned(slot) || this.isInside(slot, mouseX, mouseY);
        boolean locked = slot.type == SLOT_QUICK && !active;
        int border = highlighted ? 0xFFE4A23B : locked ? 0xFF3D3B33 : active ? 0xFF77705E : 0xFF4B493F;
        int fill = locked ? 0xAA060706 : active ? 0xDD111610 : 0xCC090B09;
        Gui.func_73734_a(slot.x - 1, slot.y - 1, slot.x + SLOT_SIZE + 1, slot.y + SLOT_SIZE + 1, 0xFF050605);
        Gui.func_73734_a(slot.x, slot.y, slot.x + SLOT_SIZE, slot.y + SLOT_SIZE, border);
        Gui.func_73734_a(slot.x + 1, slot.y + 1, slot.x + SLOT_SIZE - 1, slot.y + SLOT_SIZE - 1, fill);
        Gui.func_73734_a(slot.x + 2, slot.y + 2, slot.x + SLOT_SIZE - 2, slot.y + 3, 0x334D5C50);
        if (highlighted) {
            Gui.func_73734_a(slot.x + 1, slot.y + 1, slot.x + SLOT_SIZE - 1, slot.y + 2, 0xFFE4D37F);
            Gui.func_73734_a(slot.x + 1, slot.y + SLOT_SIZE - 2, slot.x + SLOT_SIZE - 1, slot.y + SLOT_SIZE - 1, 0xAAE4A23B);
        }
    }

    /**
     * Item rendering runs with the lighting from func_74520_c and depth testing on, through
     * func_82406_b then func_77021_b. Lighting is switched off afterwards so later flat GUI
     * drawing is not lit.
     */
    private void drawItemStack(ItemStack stack, int x, int y) {
        if (stack == null) {
            return;
        }
        RenderHelper.func_74520_c();
        GL11.glEnable(GL11.GL_DEPTH_TEST);
        RenderItem.getInstance().func_82406_b(this.field_146289_q, this.field_146297_k.func_110434_K(), stack, x, y);
        RenderItem.getInstance().func_77021_b(this.field_146289_q, this.field_146297_k.func_110434_K(), stack, x, y);
        RenderHelper.func_74518_a();
        GL11.glDisable(GL11.GL_LIGHTING);
    }

    /**
     * Draws the whole texture (0..1 in both directions).
     */
    private void drawTexturedRect(ResourceLocation texture, int x, int y, int w, int h) {
        this.drawTexturedRect(texture, x, y, w, h, 0.0F, 0.0F, 1.0F, 1.0F);
    }

    /**
     * Binds the texture, enables alpha blending and sets the colour to white so an earlier tint
     * does not carry over. Then it emits one quad at depth field_73735_i. Empty sizes or a null
     * texture draw nothing.
     */
    private void drawTexturedRect(ResourceLocation texture, int x, int y, int w, int h,
                                  float u0, float v0, float u1, float v1) {
        if (texture == null || w <= 0 || h <= 0) {
            return;
        }

        this.field_146297_k.func_110434_K().func_110577_a(texture);
        GL11.glEnable(GL11.GL_BLEND);
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
        GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);

        Tessellator tessellator = Tessellator.field_78398_a;
        tessellator.func_78382_b();
        tessellator.func_78374_a(x, y + h, this.field_73735_i, u0, v1);
        tessellator.func_78374_a(x + w, y + h, this.field_73735_i, u1, v1);
        tessellator.func_78374_a(x + w, y, this.field_73735_i, u1, v0);
        tessellator.func_78374_a(x, y, this.field_73735_i, u0, v0);
        tessellator.func_78381_a();
    }

    /**
     * Corner sizes are limited so opposite corners never exceed the target: left at most half the
     * width, right at most what is left after that. Example: the 360 x 236 panel with 24-pixel
     * borders has a 312 x 188 centre stretched from the 432 x 272 source centre. Corners are
     * always drawn; edges and centre only when space is left.
     */
    private void drawNineSlice(NineSlice slice, int x, int y, int w, int h) {
        if (slice == null || slice.texture == null || w <= 0 || h <= 0) {
            return;
        }

        int left = Math.min(slice.left, w / 2);
        int right = Math.min(slice.right, w - left);
        int top = Math.min(slice.top, h / 2);
        int bottom = Math.min(slice.bottom, h - top);
        int centerW = Math.max(0, w - left - right);
        int centerH = Math.max(0, h - top - bottom);
        int sourceCenterW = Math.max(0, slice.textureWidth - slice.left - slice.right);
        int sourceCenterH = Math.max(0, slice.textureHeight - slice.top - slice.bottom);

        // Corners
        this.drawTexturedRectPixels(slice.texture, x, y, left, top,
            0, 0, slice.left, slice.top, slice.textureWidth, slice.textureHeight);
        this.drawTexturedRectPixels(slice.texture, x + left + centerW, y, right, top,
            slice.textureWidth - slice.right, 0, slice.right, slice.top, slice.textureWidth, slice.textureHeight);
        this.drawTexturedRectPixels(slice.texture, x, y + top + centerH, left, bottom,
            0, slice.textureHeight - slice.bottom, slice.left, slice.bottom, slice.textureWidth, slice.textureHeight);
        this.drawTexturedRectPixels(slice.texture, x + left + centerW, y + top + centerH, right, bottom,
            slice.textureWidth - slice.right, slice.textureHeight - slice.bottom,
            slice.right, slice.bottom, slice.textureWidth, slice.textureHeight);

        // Top and bottom edges
        if (centerW > 0) {
            this.drawTexturedRectPixels(slice.texture, x + left, y, centerW, top,
                slice.left, 0, sourceCenterW, slice.top, slice.textureWidth, slice.textureHeight);
            this.drawTexturedRectPixels(slice.texture, x + left, y + top + centerH, centerW, bottom,
                slice.left, slice.textureHeight - slice.bottom, sourceCenterW, slice.bottom,
                slice.textureWidth, slice.textureHeight);
        }
        // Left and right edges
        if (centerH > 0) {
            this.drawTexturedRectPixels(slice.texture, x, y + top, left, centerH,
                0, slice.top, slice.left, sourceCenterH, slice.textureWidth, slice.textureHeight);
            this.drawTexturedRectPixels(slice.texture, x + left + centerW, y + top, right, centerH,
                slice.textureWidth - slice.right, slice.top, slice.right, sourceCenterH,
                slice.textureWidth, slice.textureHeight);
        }
        if (centerW > 0 && centerH > 0) {
            this.drawTexturedRectPixels(slice.texture, x + left, y + top, centerW, centerH,
                slice.left, slice.top, sourceCenterW, sourceCenterH, slice.textureWidth, slice.textureHeight);
        }
    }

    /**
     * Turns a pixel rectangle of the source image into texture coordinates. Example: atlas cell 2
     * at u = 128, width 64 of 512 gives 0.25 to 0.375.
     */
    private void drawTexturedRectPixels(ResourceLocation texture, int x, int y, int w, int h,
                                        int u, int v, int srcW, int srcH,
                                        int textureW, int textureH) {
        if (w <= 0 || h <= 0 || srcW <= 0 || srcH <= 0) {
            return;
        }

        this.drawTexturedRect(texture, x, y, w, h,
            u / (float)textureW, v / (float)textureH,
            (u + srcW) / (float)textureW, (v + srcH) / (float)textureH);
    }

    /**
     * Splits the ARGB colour into four 0..1 channels for glColor4f and resets the colour to white
     * afterwards. Linear filtering is set on the bound texture so the 64-pixel icons scale
     * smoothly down to 14 pixels.
     */
    private void drawTexturedRectPixelsTinted(ResourceLocation texture, int x, int y, int w, int h,
                                              int u, int v, int srcW, int srcH,
                                              int textureW, int textureH, int color) {
        if (texture == null || w <= 0 || h <= 0 || srcW <= 0 || srcH <= 0) {
            return;
        }

        this.field_146297_k.func_110434_K().func_110577_a(texture);
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_LINEAR);
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, GL11.GL_LINEAR);
        GL11.glEnable(GL11.GL_BLEND);
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
        float alpha = ((color >> 24) & 0xFF) / 255.0F;
        float red = ((color >> 16) & 0xFF) / 255.0F;
        float green = ((color >> 8) & 0xFF) / 255.0F;
        float blue = (color & 0xFF) / 255.0F;
        GL11.glColor4f(red, green, blue, alpha);

        float u0 = u / (float)textureW;
        float v0 = v / (float)textureH;
        float u1 = (u + srcW) / (float)textureW;
        float v1 = (v + srcH) / (float)textureH;
        Tessellator tessellator = Tessellator.field_78398_a;
        tessellator.func_78382_b();
        tessellator.func_78374_a(x, y + h, this.field_73735_i, u0, v1);
        tessellator.func_78374_a(x + w, y + h, this.field_73735_i, u1, v1);
        tessellator.func_78374_a(x + w, y, this.field_73735_i, u1, v0);
        tessellator.func_78374_a(x, y, this.field_73735_i, u0, v0);
        tessellator.func_78381_a();
        GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
    }

    private int drawWrappedString(String text, int x, int y, int width, int color, int maxLines) {
        List<String> lines = this.field_146289_q.func_78271_c(text == null ? "" : text, width);
        int drawn = 0;
        for (String line : lines) {
            if (drawn >= maxLines) {
                break;
            }
            this.field_146289_q.func_78276_b(line, x, y, color);
            y += 10;
            drawn++;
        }
        return y;
    }

    private int drawStatLine(int lineY, int x, int width, String translationKey, String value, int color) {
        if (lineY >= this.getPanelY() + 190) {
            return lineY;
        }
        this.field_146289_q.func_78276_b(I18n.func_135052_a(translationKey, value), x + 6, lineY, color);
        return lineY + 10;
    }

    private int drawSignedWeightLine(int lineY, int x, int width, String translationKey, float value) {
        if (value == 0.0F) {
            return lineY;
        }
        return this.drawStatLine(lineY, x, width, translationKey, this.formatSignedWeight(value), value > 0.0F ? 0xFF8DBB73 : 0xFFC66055);
    }

    private int drawPercentLine(int lineY, int x, int width, String translationKey, float value) {
        if (value == 0.0F) {
            return lineY;
        }
        return this.drawStatLine(lineY, x, width, translationKey, this.formatSignedPercent(value), value > 0.0F ? 0xFF8DBB73 : 0xFFC66055);
    }

    private ItemStack getHoveredStack(int mouseX, int mouseY) {
        SlotView slot = this.getSlotAt(mouseX, mouseY);
        return this.getStackForSlot(slot);
    }

    /**
     * Quick slots resolve through their binding; an unbound slot gives -1, which getMainStack
     * turns into null.
     */
    private ItemStack getStackForSlot(SlotView slot) {
        if (slot == null) {
            return null;
        }
        if (slot.type == SLOT_INVENTORY) {
            return this.getMainStack(slot.index);
        }
        if (slot.type == SLOT_EQUIPMENT) {
            return this.getEquipmentStack(slot.index);
        }
        if (slot.type == SLOT_QUICK) {
            return this.getMainStack(this.getQuickBinding(slot.index));
        }
        return null;
    }

    /**
     * Runs from a key event, so slots are laid out first. The pinned slot wins over the hovered
     * one, and a request is sent only when that slot holds a stack. The selection is cleared when
     * its slot was the one dropped from, even for a single item.
     */
    private void dropHoveredSlot(boolean wholeStack) {
        this.layoutSlots();
        SlotView slot = this.getPinnedSlot();
        if (slot == null) {
            slot = this.getSlotAt(this.lastMouseX, this.lastMouseY);
        }
        if (slot == null) {
            return;
        }

        if (slot.type == SLOT_INVENTORY && this.getMainStack(slot.index) != null) {
            this.sendInventoryAction(StalkerInventoryAction.DROP_INVENTORY_SLOT, slot.index, wholeStack ? 1 : 0);
            if (this.selectedInventorySlot == slot.index) {
                this.selectedInventorySlot = -1;
            }
        } else if (slot.type == SLOT_EQUIPMENT && this.getEquipmentStack(slot.index) != null) {
            this.sendInventoryAction(StalkerInventoryAction.DROP_EQUIPMENT_SLOT, slot.index, wholeStack ? 1 : 0);
        } else if (slot.type == SLOT_QUICK && this.getStackForSlot(slot) != null) {
            this.sendInventoryAction(StalkerInventoryAction.DROP_INVENTORY_SLOT, this.getQuickBinding(slot.index), wholeStack ? 1 : 0);
        }
    }

    /**
     * Two passes in StalkerEquipmentSlot order: first an accepting slot that is currently empty,
     * then any accepting slot. -1 means no slot accepts the stack.
     */
    private int findFirstAcceptingEquipmentSlot(ItemStack stack) {
        ItemStack[] equipment = ClientStalkerState.getEquipmentInventory();
        // Prefer an empty accepting slot, otherwise the first accepting one
        for (StalkerEquipmentSlot slot : StalkerEquipmentSlot.values()) {
            if (slot.accepts(stack) && slot.getIndex() < equipment.length && equipment[slot.getIndex()] == null) {
                return slot.getIndex();
            }
        }
        for (StalkerEquipmentSlot slot : StalkerEquipmentSlot.values()) {
            if (slot.accepts(stack)) {
                return slot.getIndex();
            }
        }
        return -1;
    }

    /**
     * Bounds-checked read; -1 and any index past the array give null.
     */
    private ItemStack getMainStack(int index) {
        ItemStack[] main = ClientStalkerState.getMainInventory();
        return index >= 0 && index < main.length ? main[index] : null;
    }

    private ItemStack getEquipmentStack(int index) {
        ItemStack[] equipment = ClientStalkerState.getEquipmentInventory();
        return index >= 0 && index < equipment.length ? equipment[index] : null;
    }

    /**
     * Lists accepted slot names separated by commas, or a dark-grey "none" text when there are
     * none.
     */
    private String getAcceptedSlotName(ItemStack stack) {
        List<StalkerEquipmentSlot> acceptedSlots = StalkerItemRules.getAcceptedSlots(stack);
        if (!acceptedSlots.isEmpty()) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < acceptedSlots.size(); i++) {
                if (i > 0) {
                    builder.append(", ");
                }
                builder.append(I18n.func_135052_a(acceptedSlots.get(i).getTranslationKey()));
            }
            return builder.toString();
        }
        return EnumChatFormatting.DARK_GRAY + I18n.func_135052_a("stalkerbettercore.inventory.details.slot.none");
    }

    /**
     * Whole-stack weight from StalkerItemRules with one decimal, e.g. "2.5 kg".
     */
    private String getStackWeight(ItemStack stack) {
        return String.format(Locale.US, "%.1f kg", StalkerItemRules.getWeight(stack));
    }

    private String getSingleWeight(ItemStack stack) {
        return String.format(Locale.US, "%.2f kg", StalkerItemRules.getStats(stack).getWeightPerItem());
    }

    /**
     * Always signed: 2.5 gives "+2.5 kg".
     */
    private String formatSignedWeight(float value) {
        return String.format(Locale.US, "%+.1f kg", value);
    }

    /**
     * Values are fractions: 0.15 gives "+15%".
     */
    private String formatSignedPercent(float value) {
        return String.format(Locale.US, "%+.0f%%", value * 100.0F);
    }

    /**
     * Lower-cases the class and turns '-', ':' and '.' into '_' to build a key; "Assault-Rifle"
     * gives class.assault_rifle. When no translation exists (I18n returns the key), the raw class
     * text is shown.
     */
    private String getLocalizedItemClass(String itemClass) {
        String normalized = itemClass == null ? "" : itemClass.toLowerCase(Locale.ROOT)
            .replace('-', '_')
            .replace(':', '_')
            .replace('.', '_')
            .trim();
        String key = "stalkerbettercore.inventory.details.class." + normalized;
        String translated = I18n.func_135052_a(key);
        return translated.equals(key) ? itemClass : translated;
    }

    /**
     * 0.70 and above uses the good colour, 0.35 and above the middle colour, anything lower the
     * poor colour.
     */
    private int getConditionColor(float condition) {
        if (condition >= 0.70F) {
            return 0xFF8DBB73;
        }
        if (condition >= 0.35F) {
            return 0xFFD8A646;
        }
        return 0xFFC66055;
    }

    /**
     * Non-zero use effects joined with commas; food is an integer printed with %+d, the others are
     * floats rounded to whole numbers.
     */
    private String getUseEffectSummary(StalkerItemStats stats) {
        List<String> parts = new ArrayList<String>();
        this.addUseEffect(parts, "stalkerbettercore.inventory.details.effect.health", stats.getUseHealth());
        if (stats.getUseFood() != 0) {
            parts.add(I18n.func_135052_a("stalkerbettercore.inventory.details.effect.food", String.format(Locale.US, "%+d", stats.getUseFood())));
        }
        this.addUseEffect(parts, "stalkerbettercore.inventory.details.effect.radiation", stats.getUseRadiation());
        this.addUseEffect(parts, "stalkerbettercore.inventory.details.effect.bleeding", stats.getUseBleeding());
        this.addUseEffect(parts, "stalkerbettercore.inventory.details.effect.wounds", stats.getUseWounds());
        this.addUseEffect(parts, "stalkerbettercore.inventory.details.effect.psi", stats.getUsePsi());
        return this.join(parts, ", ");
    }

    private void addUseEffect(List<String> parts, String translationKey, float value) {
        if (value != 0.0F) {
            parts.add(I18n.func_135052_a(translationKey, String.format(Locale.US, "%+.0f", value)));
        }
    }

    /**
     * Puts delimiter only between parts; an empty list gives "".
     */
    private String join(List<String> parts, String delimiter) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < parts.size(); i++) {
            if (i > 0) {
                builder.append(delimiter);
            }
            builder.append(parts.get(i));
        }
        return builder.toString();
    }

    /**
     * The request id is taken even when the network channel is null. The two slot values mean
     * different things per action: source and target inventory slots for moves, equipment and
     * inventory slot for equip, and a slot plus a 0/1 whole-stack flag for drops.
     */
    private void sendInventoryAction(int action, int quickOrEquipmentSlot, int inventorySlot) {
        int requestId = ClientStalkerState.beginInventoryActionRequest();
        if (StalkerBetterCore.network != null) {
            StalkerBetterCore.network.sendToServer(new PacketStalkerInventoryAction(action, quickOrEquipmentSlot, inventorySlot, requestId));
        }
    }

    /**
     * Same request-id step as sendInventoryAction, but sends PacketUseQuickSlot with a quick slot
     * index or -1.
     */
    private void sendUseQuickSlot(int quickSlot) {
        int requestId = ClientStalkerState.beginInventoryActionRequest();
        if (StalkerBetterCore.network != null) {
            StalkerBetterCore.network.sendToServer(new PacketUseQuickSlot(quickSlot, requestId));
        }
    }

    // Keys 1..8 map to quick slots 0..7
    private int getNumberKeyQuickSlot(int keyCode) {
        // Depends on KEY_1 through KEY_8 being consecutive key codes in LWJGL.
        if (keyCode >= Keyboard.KEY_1 && keyCode <= Keyboard.KEY_8) {
            return keyCode - Keyboard.KEY_1;
        }
        return -1;
    }

    /**
     * Clears the list on every call; on other tabs it stays empty, so getSlotAt and getPinnedSlot
     * find nothing there. Order: 4 equipment slots 25 pixels apart vertically, artifact slots in a
     * row, 27 main slots, 9 hotbar slots, then the quick slots.
     */
    private void layoutSlots() {
        this.slots.clear();
        if (this.activeTab != TAB_INVENTORY) {
            return;
        }

        int panelX = this.getPanelX();
        int panelY = this.getPanelY();
        int equipmentX = panelX + EQUIPMENT_X_OFFSET;
        this.addEquipmentSlot(StalkerEquipmentSlot.BODY_ARMOR, equipmentX, panelY + CONTENT_SLOT_Y_OFFSET);
        this.addEquipmentSlot(StalkerEquipmentSlot.HELMET, equipmentX, panelY + CONTENT_SLOT_Y_OFFSET + 25);
        this.addEquipmentSlot(StalkerEquipmentSlot.DETECTOR, equipmentX, panelY + CONTENT_SLOT_Y_OFFSET + 50);
        this.addEquipmentSlot(StalkerEquipmentSlot.BOLTS, equipmentX, panelY + CONTENT_SLOT_Y_OFFSET + 75);
        // Five artifact positions from ARTIFACT_1 onward; addEquipmentSlot skips an index for
        // which fromIndex gives null.
        for (int i = 0; i < 5; i++) {
            this.addEquipmentSlot(
                StalkerEquipmentSlot.fromIndex(StalkerEquipmentSlot.ARTIFACT_1.getIndex() + i),
                equipmentX + i * (SLOT_SIZE + SLOT_GAP),
                panelY + ARTIFACT_SLOT_Y_OFFSET);
        }

        // Main inventory rows (indices 9..35), then the hotbar row (0..8) beneath
        int invX = panelX + INVENTORY_X_OFFSET;
        int invY = panelY + CONTENT_SLOT_Y_OFFSET;
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                int index = 9 + row * 9 + col;
                this.slots.add(new SlotView(SLOT_INVENTORY, index, invX + col * (SLOT_SIZE + SLOT_GAP), invY + row * (SLOT_SIZE + SLOT_GAP)));
            }
        }
        for (int col = 0; col < 9; col++) {
            // invY + 69 is three rows of 23, so the hotbar row sits right under the third main row
            // at the same pitch.
            this.slots.add(new SlotView(SLOT_INVENTORY, col, invX + col * (SLOT_SIZE + SLOT_GAP), invY + 69));
        }

        int quickY = panelY + QUICK_SLOT_Y_OFFSET;
        for (int i = 0; i < StalkerInventoryStacks.QUICK_SLOT_COUNT; i++) {
            this.slots.add(new SlotView(SLOT_QUICK, i, invX + i * (SLOT_SIZE + SLOT_GAP), quickY));
        }
    }

    /**
     * Null slots are skipped, leaving a gap at that position.
     */
    private void addEquipmentSlot(StalkerEquipmentSlot slot, int x, int y) {
        if (slot != null) {
            this.slots.add(new SlotView(SLOT_EQUIPMENT, slot.getIndex(), x, y));
        }
    }

    /**
     * Returns the first slot containing the point; slots do not overlap, so at most one matches.
     */
    private SlotView getSlotAt(int mouseX, int mouseY) {
        for (SlotView slot : this.slots) {
            if (this.isInside(slot, mouseX, mouseY)) {
                return slot;
            }
        }
        return null;
    }

    /**
     * Finds the pinned slot by kind and index in the current layout, giving its current position
     * after a resize.
     */
    private SlotView getPinnedSlot() {
        if (this.pinnedSlotType < 0) {
            return null;
        }
        for (SlotView slot : this.slots) {
            if (this.isPinned(slot)) {
                return slot;
            }
        }
        return null;
    }

    private boolean isPinned(SlotView slot) {
        return slot != null && slot.type == this.pinnedSlotType && slot.index == this.pinnedSlotIndex;
    }

    private boolean isInside(SlotView slot, int mouseX, int mouseY) {
        return mouseX >= slot.x && mouseY >= slot.y && mouseX < slot.x + SLOT_SIZE && mouseY < slot.y + SLOT_SIZE;
    }

    /**
     * Integer centring; an odd leftover pixel goes to the right or bottom.
     */
    private int getPanelX() {
        return (this.field_146294_l - PANEL_WIDTH) / 2;
    }

    private int getPanelY() {
        return (this.field_146295_m - PANEL_HEIGHT) / 2;
    }

    /**
     * type is one of the SLOT_ constants; index points into the main inventory, equipment or quick
     * bindings depending on type; x and y are the slot's top-left in screen pixels.
     */
    private static final class SlotView {
        private final int type;
        private final int index;
        private final int x;
        private final int y;

        private SlotView(int type, int index, int x, int y) {
            this.type = type;
            this.index = index;
            this.x = x;
            this.y = y;
        }
    }

    /**
     * A button exactly as drawn, kept for the next click: its action id, rectangle, whether it is
     * enabled, and the feedback code to push when it is not.
     */
    private static final class ActionButton {
        private final int action;
        private final int x;
        private final int y;
        private final int w;
        private final int h;
        private final boolean enabled;
        private final int disabledFeedbackCode;

        private ActionButton(int action, int x, int y, int w, int h, boolean enabled, int disabledFeedbackCode) {
            this.action = action;
            this.x = x;
            this.y = y;
            this.w = w;
            this.h = h;
            this.enabled = enabled;
            this.disabledFeedbackCode = disabledFeedbackCode;
        }
    }

    /**
     * Source image plus its pixel size and the four border widths that stay unstretched.
     */
    private static final class NineSlice {
        private final ResourceLocation texture;
        private final int textureWidth;
        private final int textureHeight;
        private final int left;
        private final int top;
        private final int right;
        private final int bottom;

        private NineSlice(ResourceLocation texture, int textureWidth, int textureHeight,
                          int left, int top, int right, int bottom) {
            this.texture = texture;
            this.textureWidth = textureWidth;
            this.textureHeight = textureHeight;
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
        }
    }

    /**
     * A button before layout: action id, tooltip label, icon tint, whether it uses the danger
     * frame, and the code explaining why it is disabled.
     */
    private static final class ActionEntry {
        private final int action;
        private final String label;
        private final int color;
        private final boolean danger;
        private final boolean enabled;
        private final int disabledFeedbackCode;

        private ActionEntry(int action, String label, int color, boolean danger, boolean enabled, int disabledFeedbackCode) {
            this.action = action;
            this.label = label;
            this.color = color;
            this.danger = danger;
            this.enabled = enabled;
            this.disabledFeedbackCode = disabledFeedbackCode;
        }

        /**
         * Shortcut for an enabled entry with StalkerInventoryFeedback.NONE as its code.
         */
        private static ActionEntry enabled(int action, String label, int color, boolean danger) {
            return of(action, label, color, danger, true, StalkerInventoryFeedback.NONE);
        }

        private static ActionEntry of(int action, String label, int color, boolean danger, boolean enabled, int disabledFeedbackCode) {
            return new ActionEntry(action, label, color, danger, enabled, disabledFeedbackCode);
        }
    }

    /**
     * One logical card line; maxLines limits how many wrapped lines it may produce and is raised
     * to at least 1.
     */
    private static final class CardLine {
        private final String text;
        private final int color;
        private final int maxLines;

        private CardLine(String text, int color, int maxLines) {
            this.text = text;
            this.color = color;
            this.maxLines = Math.max(1, maxLines);
        }
    }

    /**
     * One wrapped line ready to draw.
     */
    private static final class CardRenderLine {
        private final String text;
        private final int color;

        private CardRenderLine(String text, int color) {
            this.text = text;
            this.color = color;
        }
    }

    /**
     * Top-left corner of a card. penalty is the base cost of a pinned-card candidate; floating
     * placements use 0.
     */
    private static final class CardPlacement {
        private final int x;
        private final int y;
        private final int penalty;

        private CardPlacement(int x, int y) {
            this(x, y, 0);
        }

        private CardPlacement(int x, int y, int penalty) {
            this.x = x;
            this.y = y;
            this.penalty = penalty;
        }
    }

    /**
     * A protection label key and its value, sorted by absolute value in getTopProtectionSummary.
     */
    private static final class ProtectionEntry {
        private final String translationKey;
        private final float value;

        private ProtectionEntry(String translationKey, float value) {
            this.translationKey = translationKey;
            this.value = value;
        }
    }
}
