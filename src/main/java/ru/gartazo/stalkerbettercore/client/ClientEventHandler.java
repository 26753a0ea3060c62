/*
 * Client-side glue for the mod's interaction, quick-slot and inventory features. Key presses
 * become packets to the server: the interact key acts on the current target, the number keys 1 to
 * 8 select or use quick slots, and the map key opens the custom inventory on its map view. Opening
 * the vanilla inventory is replaced by GuiStalkerInventory after inventory data is requested. On
 * each overlay render, the same target lookup drives an on-screen prompt. Vanilla right-click
 * handling of interactive entities and blocks is cancelled, so those targets are reached through
 * the interact key and its packets.
 */
package ru.gartazo.stalkerbettercore.client;

import cpw.mods.fml.common.eventhandler.EventPriority;
import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import cpw.mods.fml.common.gameevent.InputEvent;

import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.inventory.GuiInventory;
import net.minecraft.client.resources.I18n;
import net.minecraft.client.settings.GameSettings;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.util.Vec3;
import net.minecraftforge.client.event.GuiOpenEvent;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.event.entity.player.EntityInteractEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.world.WorldEvent;

import org.lwjgl.input.Keyboard;
import org.lwjgl.opengl.GL11;

import ru.gartazo.stalkerbettercore.StalkerBetterCore;
import ru.gartazo.stalkerbettercore.config.Config;
import ru.gartazo.stalkerbettercore.entity.physics.StalkerManualPickupEntity;
import ru.gartazo.stalkerbettercore.network.PacketInteractBlock;
import ru.gartazo.stalkerbettercore.network.PacketInteractEntity;
import ru.gartazo.stalkerbettercore.network.PacketOpenStalkerInventory;
import ru.gartazo.stalkerbettercore.network.PacketPickupEntityItem;
import ru.gartazo.stalkerbettercore.network.PacketSelectQuickSlot;
import ru.gartazo.stalkerbettercore.network.PacketUseQuickSlot;
import ru.gartazo.stalkerbettercore.player.StalkerInteractionRules;

public final class ClientEventHandler {

    /**
     * The bindings are static so that ClientProxy can register them and this class can poll them.
     * Their defaults are F, X and M.
     */
    public static final KeyBinding INTERACT_KEY = new KeyBinding(
            "key.stalkerbettercore.interact",
            Keyboard.KEY_F,
            "key.categories.stalkerbettercore");

    public static final KeyBinding USE_QUICK_SLOT_KEY = new KeyBinding(
            "key.stalkerbettercore.quick_use",
            Keyboard.KEY_X,
            "key.categories.stalkerbettercore");

    public static final KeyBinding OPEN_MAP_KEY = new KeyBinding(
            "key.stalkerbettercore.open_map",
            Keyboard.KEY_M,
            "key.categories.stalkerbettercore");

    @SubscribeEvent
    public void onKeyInput(InputEvent.KeyInputEvent event) {
        // Each check is independent, so one key event can trigger several branches. The interact
        // binding is ignored while the prompt is disabled in config.
        if (Config.interactionPromptEnabled && INTERACT_KEY.func_151468_f()) {
            performFocusedInteraction();
        }
        if (OPEN_MAP_KEY.func_151468_f()) {
            openMapScreen();
        }
        if (USE_QUICK_SLOT_KEY.func_151468_f()) {
            // The quick-use key has no slot of its own, so it sends -1 instead of the 0 to 7
            // indices the number keys produce.
            sendUseQuickSlot(-1);
        }
        int quickSlot = getNumberKeyQuickSlot();
        // Number keys act only while no screen is open. With Shift held they use the slot;
        // otherwise they select it. Example: pressing 3 gives KEY_3 - KEY_1 = 2, so slot 2.
        if (quickSlot >= 0 && Minecraft.func_71410_x().field_71462_r == null) {
            if (isShiftDown()) {
                sendUseQuickSlot(quickSlot);
            } else {
                sendSelectQuickSlot(quickSlot);
            }
        }
    }

    @SubscribeEvent
    public void onGuiOpen(GuiOpenEvent event) {
        Minecraft mc = Minecraft.func_71410_x();
        // Only the vanilla player inventory is replaced, and only when the feature is enabled and
        // a player exists.
        if (!Config.customInventoryEnabled
                || !(event.gui instanceof GuiInventory)
                || mc.field_71439_g == null) {
            return;
        }
        // Creative players holding left Alt keep the vanilla inventory
        if (mc.field_71442_b != null && mc.field_71442_b.func_78758_h() && Keyboard.isKeyDown(Keyboard.KEY_LMENU)) {
            return;
        }

        // Marks the request, asks the server for data, then swaps the screen by assigning
        // event.gui. If the channel is still null, the custom screen opens anyway but no request
        // is sent.
        ClientStalkerState.markInventoryRequested();
        if (StalkerBetterCore.network != null) {
            StalkerBetterCore.network.sendToServer(new PacketOpenStalkerInventory());
        }
        event.gui = new GuiStalkerInventory();
    }

    private static void openMapScreen() {
        Minecraft mc = Minecraft.func_71410_x();
        // Unlike the inventory path, this refuses to open over an existing screen. It repeats the
        // same request steps but shows the map view.
        if (!Config.customInventoryEnabled || mc.field_71439_g == null || mc.field_71462_r != null) {
            return;
        }
        ClientStalkerState.markInventoryRequested();
        if (StalkerBetterCore.network != null) {
            StalkerBetterCore.network.sendToServer(new PacketOpenStalkerInventory());
        }
        mc.func_147108_a(GuiStalkerInventory.openMap());
    }

    @SubscribeEvent
    public void onWorldUnload(WorldEvent.Unload event) {
        // Cached equipment visuals are cleared when a world with field_72995_K set unloads, so
        // entries keyed by entity ids from that world are not kept.
        if (event.world != null && event.world.field_72995_K) {
            ClientStalkerState.clearEquipmentVisuals();
        }
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public void onRenderOverlay(RenderGameOverlayEvent.Post event) {
        // Runs only for the ALL element, and at LOWEST priority, so other handlers of this event
        // run before it.
        if (!Config.interactionPromptEnabled || event.type != RenderGameOverlayEvent.ElementType.ALL) {
            return;
        }

        Minecraft mc = Minecraft.func_71410_x();
        if (mc.field_71439_g == null || mc.field_71462_r != null) {
            return;
        }

        // Recomputes the target on every pass through getMouseOver, which restores the targeting
        // fields it touches.
        FocusedInteraction interaction = getFocusedInteraction();
        if (interaction == null) {
            return;
        }

        // The attribute push means glPopAttrib undoes the depth, blend and colour changes made
        // below. Depth testing is off so the text is not hidden by the world.
        GL11.glPushAttrib(GL11.GL_ENABLE_BIT | GL11.GL_COLOR_BUFFER_BIT | GL11.GL_DEPTH_BUFFER_BIT);
        GL11.glDisable(GL11.GL_DEPTH_TEST);
        GL11.glEnable(GL11.GL_BLEND);
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
        GL11.glEnable(GL11.GL_TEXTURE_2D);
        GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
        drawInteractionPrompt(mc, event.resolution.func_78326_a(), event.resolution.func_78328_b(), interaction);
        GL11.glPopAttrib();
    }

    @SubscribeEvent
    public void onInteractEntity(EntityInteractEvent event) {
        // Entities that StalkerInteractionRules marks interactive get their vanilla right-click
        // cancelled. When the prompt feature is disabled, vanilla handling is left untouched.
        if (!Config.interactionPromptEnabled
                || event.entityPlayer == null
                || event.entityPlayer.field_70170_p == null
                || !event.entityPlayer.field_70170_p.field_72995_K) {
            return;
        }

        if (StalkerInteractionRules.isInteractiveEntity(event.target)) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public void onPlayerInteract(PlayerInteractEvent event) {
        // Unlike entity interaction, there is no config check here, so block cancellation applies
        // even with the prompt disabled.
        if (event.entityPlayer == null
                || event.entityPlayer.field_70170_p == null
                || !event.entityPlayer.field_70170_p.field_72995_K) {
            return;
        }

        // Only right-clicks on a block are considered; every other action passes through.
        if (event.action != PlayerInteractEvent.Action.RIGHT_CLICK_BLOCK) {
            return;
        }
        if (StalkerInteractionRules.shouldBlockVanillaBlockActivation(event.world, event.x, event.y, event.z)) {
            event.setCanceled(true);
        }
    }

    private static void performFocusedInteraction() {
        Minecraft mc = Minecraft.func_71410_x();
        if (mc.field_71439_g == null || mc.field_71441_e == null || mc.field_71462_r != null) {
            return;
        }

        // Uses the same lookup as the prompt, so the key acts on the target the prompt shows.
        MovingObjectPosition mop = getMouseOver();
        FocusedInteraction interaction = FocusedInteraction.from(mc, mop);
        // The press is dropped when there is no target, when mc.func_147114_u() is null, or when
        // the channel is missing.
        if (interaction == null || mc.func_147114_u() == null || StalkerBetterCore.network == null) {
            return;
        }

        // Dropped items are tested first because other entity targets also carry an entity; only
        // the entity id is sent. A StalkerManualPickupEntity is shown with an item prompt but is
        // sent as PacketInteractEntity. Block targets send position, side and hit offsets already
        // clamped to 0..1.
        if (interaction.entity instanceof EntityItem) {
            StalkerBetterCore.network.sendToServer(new PacketPickupEntityItem(interaction.entity.func_145782_y()));
        } else if (interaction.entity != null) {
            StalkerBetterCore.network.sendToServer(new PacketInteractEntity(interaction.entity.func_145782_y()));
        } else if (interaction.blockInteraction) {
            StalkerBetterCore.network.sendToServer(new PacketInteractBlock(
                    interaction.x,
                    interaction.y,
                    interaction.z,
                    interaction.side,
                    interaction.hitX,
                    interaction.hitY,
                    interaction.hitZ));
        }
    }

    private static void drawInteractionPrompt(Minecraft mc, int screenWidth, int screenHeight, FocusedInteraction interaction) {
        // keyToken is the trimmed key text wrapped in "[ " and " ]".
        String keyToken = "[ " + GameSettings.func_74298_c(INTERACT_KEY.func_151463_i()).trim() + " ]";
        int centerX = screenWidth / 2;
        // The prompt sits 18 units below the screen centre. Example: a 427x240 scaled screen gives
        // centerX 213 and y 138.
        int y = screenHeight / 2 + 18;

        if (interaction.kind == PromptKind.BLOCK) {
            drawCenteredPromptLine(mc, centerX, y, trimToWidth(mc, interaction.title + " " + keyToken, 150));
            return;
        }

        drawCenteredPromptLine(mc, centerX, y, trimToWidth(mc, interaction.title, 150));
        String hintKey = interaction.kind == PromptKind.ITEM
                ? "stalkerbettercore.interaction.prompt.pickup_key"
                : "stalkerbettercore.interaction.prompt.press_key";
        drawCenteredPromptLine(mc, centerX, y + 10, trimToWidth(mc, I18n.func_135052_a(hintKey, keyToken), 150));
    }

    private static void drawCenteredPromptLine(Minecraft mc, int centerX, int y, String text) {
        // Centres the text by shifting left by half its measured width; 0xFFFFFFFF is opaque
        // white.
        int x = centerX - mc.field_71466_p.func_78256_a(text) / 2;
        mc.field_71466_p.func_78261_a(text, x, y, 0xFFFFFFFF);
    }

    private static String trimToWidth(Minecraft mc, String text, int maxWidth) {
        // Null becomes an empty string, and text within maxWidth is returned unchanged.
        if (text == null) {
            return "";
        }
        if (mc.field_71466_p.func_78256_a(text) <= maxWidth) {
            return text;
        }
        // Longer text is cut at maxWidth - 12 (138 for 150) before "..." is added. Math.max keeps
        // that width from going negative when maxWidth is under 12.
        return mc.field_71466_p.func_78269_a(text, Math.max(0, maxWidth - 12)) + "...";
    }

    private static void sendSelectQuickSlot(int slot) {
        if (StalkerBetterCore.network != null) {
            StalkerBetterCore.network.sendToServer(new PacketSelectQuickSlot(slot));
        }
    }

    private static void sendUseQuickSlot(int slot) {
        // Requests are dropped while any screen is open. Each sent request takes a fresh id from
        // ClientStalkerState.beginBackgroundActionRequest, and feedback packets carry a request id
        // back through ClientProxy.
        if (StalkerBetterCore.network != null && Minecraft.func_71410_x().field_71462_r == null) {
            StalkerBetterCore.network.sendToServer(new PacketUseQuickSlot(
                    slot,
                    ClientStalkerState.beginBackgroundActionRequest()));
        }
    }

    private static int getNumberKeyQuickSlot() {
        // Reads the current LWJGL keyboard event. Key releases return -1, and only keys 1 to 8 map
        // to slots 0 to 7.
        if (!Keyboard.getEventKeyState()) {
            return -1;
        }
        int key = Keyboard.getEventKey();
        if (key >= Keyboard.KEY_1 && key <= Keyboard.KEY_8) {
            return key - Keyboard.KEY_1;
        }
        return -1;
    }

    private static boolean isShiftDown() {
        return Keyboard.isKeyDown(Keyboard.KEY_LSHIFT) || Keyboard.isKeyDown(Keyboard.KEY_RSHIFT);
    }

    private static FocusedInteraction getFocusedInteraction() {
        return FocusedInteraction.from(Minecraft.func_71410_x(), getMouseOver());
    }

    private static MovingObjectPosition getMouseOver() {
        Minecraft mc = Minecraft.func_71410_x();
        // When mc.field_71460_t is null no fresh trace is run, and the stored field_71476_x is
        // returned as is.
        if (mc.field_71460_t == null) {
            return mc.field_71476_x;
        }

        // Re-run the ray trace, then restore the client's own targeting state
        MovingObjectPosition previousMouseOver = mc.field_71476_x;
        Entity previousPointedEntity = mc.field_147125_j;
        // The trace overwrites field_71476_x and field_147125_j. Because the restore is in a
        // finally block, the saved values come back even if the trace or the pickup search throws.
        try {
            mc.field_71460_t.func_78473_a(1.0F);
            MovingObjectPosition mouseOver = mc.field_71476_x;
            MovingObjectPosition pickupMouseOver = getManualPickupMouseOver(mc, mouseOver);
            // A hit from the widened pickup search takes precedence over the ordinary trace
            // result.
            return pickupMouseOver == null ? mouseOver : pickupMouseOver;
        } finally {
            mc.field_71476_x = previousMouseOver;
            mc.field_147125_j = previousPointedEntity;
        }
    }

    private static MovingObjectPosition getManualPickupMouseOver(Minecraft mc, MovingObjectPosition currentMouseOver) {
        if (mc.field_71441_e == null
                || mc.field_71451_h == null
                || mc.field_71442_b == null) {
            return null;
        }

        EntityLivingBase viewer = mc.field_71451_h;
        double reach = mc.field_71442_b.func_78757_d();
        // Reach starts from func_78757_d(). It is capped at 3 when func_78749_i() is false and
        // forced to 6 when it is true.
        if (!mc.field_71442_b.func_78749_i()) {
            reach = Math.min(reach, 3.0D);
        } else {
            reach = 6.0D;
        }

        Vec3 start = viewer.func_70666_h(1.0F);
        Vec3 look = viewer.func_70676_i(1.0F);
        Vec3 end = start.func_72441_c(look.field_72450_a * reach, look.field_72448_b * reach, look.field_72449_c * reach);
        // bestDistance shrinks to the ordinary hit's distance, so a pickup target must be no
        // farther away than that hit. Example: with reach 3 and a block hit at 2.1, an item hit at
        // 2.4 is rejected and one at 1.8 is accepted.
        double bestDistance = reach;
        if (currentMouseOver != null && currentMouseOver.field_72307_f != null) {
            bestDistance = Math.min(bestDistance, start.func_72438_d(currentMouseOver.field_72307_f));
        }

        Entity pointedEntity = null;
        Vec3 pointedHit = null;
        // The search box is the viewer's box stretched along the look vector by reach, then padded
        // by 1 on every axis, so entities close to the ray are included.
        AxisAlignedBB searchBox = viewer.field_70121_D.func_72321_a(
                look.field_72450_a * reach,
                look.field_72448_b * reach,
                look.field_72449_c * reach).func_72314_b(1.0D, 1.0D, 1.0D);
        List<Entity> entities = mc.field_71441_e.func_72839_b(viewer, searchBox);

        for (Entity entity : entities) {
            // Skips dead entities and anything that is neither a dropped item nor a pickup-ready
            // StalkerManualPickupEntity.
            if (entity == null || entity.field_70128_L || !isManualPickupRayTarget(entity)) {
                continue;
            }

            // Hit boxes are enlarged for easier aiming: items by 0.35, other targets by
            // func_70111_Y() + 0.2 with a minimum of 0.2.
            double expansion = entity instanceof EntityItem ? 0.35D : Math.max(0.2D, entity.func_70111_Y() + 0.2D);
            AxisAlignedBB hitBox = entity.field_70121_D.func_72314_b(expansion, expansion, expansion);
            MovingObjectPosition hit = hitBox.func_72327_a(start, end);
            // If the eye is already inside an enlarged box, that entity is taken at distance 0.
            // Only a later entity whose box also contains the eye, or one hit at exactly 0, can
            // replace it.
            if (hitBox.func_72318_a(start)) {
                pointedEntity = entity;
                pointedHit = hit == null ? start : hit.field_72307_f;
                bestDistance = 0.0D;
                continue;
            }
            if (hit == null) {
                continue;
            }

            double distance = start.func_72438_d(hit.field_72307_f);
            // Because the comparison is <=, a later entity at the same distance replaces an
            // earlier one.
            if (distance <= bestDistance) {
                pointedEntity = entity;
                pointedHit = hit.field_72307_f;
                bestDistance = distance;
            }
        }

        return pointedEntity == null ? null : new MovingObjectPosition(pointedEntity, pointedHit);
    }

    private static boolean isManualPickupRayTarget(Entity entity) {
        // && binds tighter than ||, so the readiness check applies only to
        // StalkerManualPickupEntity.
        return entity instanceof EntityItem
                || entity instanceof StalkerManualPickupEntity && ((StalkerManualPickupEntity) entity).isPickupReady();
    }

    /**
     * ITEM covers both dropped items and manual pickup entities; only BLOCK puts the key token on
     * the title line.
     */
    private enum PromptKind {
        ENTITY,
        ITEM,
        BLOCK
    }

    /**
     * Immutable description of one target. Entity and item targets set entity and fill the block
     * fields with 0, and the hit fields with 0.5. Block targets set blockInteraction with a null
     * entity.
     */
    private static final class FocusedInteraction {

        private final Entity entity;
        private final boolean blockInteraction;
        private final int x;
        private final int y;
        private final int z;
        private final int side;
        private final float hitX;
        private final float hitY;
        private final float hitZ;
        private final String title;
        private final PromptKind kind;

        private FocusedInteraction(
                Entity entity,
                boolean blockInteraction,
                int x,
                int y,
                int z,
                int side,
                float hitX,
                float hitY,
                float hitZ,
                String title,
                PromptKind kind) {
            this.entity = entity;
            this.blockInteraction = blockInteraction;
            this.x = x;
            this.y = y;
            this.z = z;
            this.side = side;
            this.hitX = hitX;
            this.hitY = hitY;
            this.hitZ = hitZ;
            this.title = title;
            this.kind = kind;
        }

        private static FocusedInteraction from(Minecraft mc, MovingObjectPosition mop) {
            // Missing client state, a null result or a null hit type yields no interaction.
            if (mc == null || mc.field_71439_g == null || mop == null || mop.field_72313_a == null) {
                return null;
            }

            // An entity counts only if StalkerInteractionRules accepts it. Its title is checked in
            // this order: the item stack name, then the pickup entity's display name, then the
            // entity's own name.
            if (mop.field_72313_a == MovingObjectPosition.MovingObjectType.ENTITY
                    && StalkerInteractionRules.isInteractiveEntity(mop.field_72308_g)) {
                if (mop.field_72308_g instanceof EntityItem) {
                    ItemStackName itemStackName = ItemStackName.from((EntityItem) mop.field_72308_g);
                    return new FocusedInteraction(
                            mop.field_72308_g,
                            false,
                            0,
                            0,
                            0,
                            0,
                            0.5F,
                            0.5F,
                            0.5F,
                            itemStackName.title,
                            PromptKind.ITEM);
                }
                if (mop.field_72308_g instanceof StalkerManualPickupEntity) {
                    StalkerManualPickupEntity pickupEntity = (StalkerManualPickupEntity) mop.field_72308_g;
                    return new FocusedInteraction(
                            mop.field_72308_g,
                            false,
                            0,
                            0,
                            0,
                            0,
                            0.5F,
                            0.5F,
                            0.5F,
                            pickupEntity.getPickupDisplayName(),
                            PromptKind.ITEM);
                }
                return new FocusedInteraction(
                        mop.field_72308_g,
                        false,
                        0,
                        0,
                        0,
                        0,
                        0.5F,
                        0.5F,
                        0.5F,
                        mop.field_72308_g.func_70005_c_(),
                        PromptKind.ENTITY);
            }

            // Hit offsets are the hit point minus the block coordinates; without a hit vector each
            // offset is 0.5. Example: a hit at x 10.7 on block x 10 gives 0.7.
            if (mop.field_72313_a == MovingObjectPosition.MovingObjectType.BLOCK
                    && StalkerInteractionRules.isInteractiveBlock(mc.field_71441_e, mop.field_72311_b, mop.field_72312_c, mop.field_72309_d)) {
                Block block = mc.field_71441_e.func_147439_a(mop.field_72311_b, mop.field_72312_c, mop.field_72309_d);
                return new FocusedInteraction(
                        null,
                        true,
                        mop.field_72311_b,
                        mop.field_72312_c,
                        mop.field_72309_d,
                        mop.field_72310_e,
                        hitPart(mop.field_72307_f == null ? 0.5D : mop.field_72307_f.field_72450_a - mop.field_72311_b),
                        hitPart(mop.field_72307_f == null ? 0.5D : mop.field_72307_f.field_72448_b - mop.field_72312_c),
                        hitPart(mop.field_72307_f == null ? 0.5D : mop.field_72307_f.field_72449_c - mop.field_72309_d),
                        block.func_149732_F(),
                        PromptKind.BLOCK);
            }

            // Misses and non-interactive targets return null, which hides the prompt and makes the
            // interact key do nothing.
            return null;
        }

        private static float hitPart(double value) {
            // Clamps an offset to 0..1, so -0.01 becomes 0 and 1.2 becomes 1.
            return (float) Math.max(0.0D, Math.min(1.0D, value));
        }
    }

    private static final class ItemStackName {

        private final String title;

        private ItemStackName(String title) {
            this.title = title;
        }

        private static ItemStackName from(EntityItem entityItem) {
            // Falls back to the entity's own name when func_92059_d() returns null.
            if (entityItem.func_92059_d() == null) {
                return new ItemStackName(entityItem.func_70005_c_());
            }
            return new ItemStackName(entityItem.func_92059_d().func_82833_r());
        }
    }
}
