/*
 * Client proxy that extends the common setup. On init it registers the three key bindings and the
 * entity renderers, attaches the event handler and HUD overlay, and then tries to install the
 * equipment render hooks. Its packet-handler overrides pass received data into ClientStalkerState
 * in place of the empty common versions.
 */
package ru.gartazo.stalkerbettercore.client;

import cpw.mods.fml.client.registry.ClientRegistry;
import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.event.FMLInitializationEvent;

import net.minecraft.client.Minecraft;
import net.minecraftforge.common.MinecraftForge;

import ru.gartazo.stalkerbettercore.CommonProxy;
import ru.gartazo.stalkerbettercore.StalkerBetterCore;
import ru.gartazo.stalkerbettercore.client.equipment.EquipmentRenderHooks;
import ru.gartazo.stalkerbettercore.client.hud.StalkerHudOverlay;
import ru.gartazo.stalkerbettercore.equipment.EquipmentVisualResolver;
import ru.gartazo.stalkerbettercore.network.PacketStalkerInventoryFeedback;
import ru.gartazo.stalkerbettercore.network.PacketSyncEquipmentVisual;
import ru.gartazo.stalkerbettercore.network.PacketSyncPlayerData;
import ru.gartazo.stalkerbettercore.network.PacketSyncStalkerInventory;

public final class ClientProxy extends CommonProxy {

    private final ClientEventHandler clientEvents = new ClientEventHandler();
    private final StalkerHudOverlay hudOverlay = new StalkerHudOverlay();

    @Override
    public void init(FMLInitializationEvent event) {
        super.init(event);
        ClientRegistry.registerKeyBinding(ClientEventHandler.INTERACT_KEY);
        ClientRegistry.registerKeyBinding(ClientEventHandler.USE_QUICK_SLOT_KEY);
        ClientRegistry.registerKeyBinding(ClientEventHandler.OPEN_MAP_KEY);
        StalkerEntityRenderers.register();
        // clientEvents goes on both buses because its key-input events come from the FML bus,
        // while its GUI, overlay, world and interaction events come from the Forge bus.
        MinecraftForge.EVENT_BUS.register(clientEvents);
        MinecraftForge.EVENT_BUS.register(hudOverlay);
        FMLCommonHandler.instance().bus().register(clientEvents);
        // Any Throwable from hook registration, including linkage errors, is logged as a warning,
        // so the rest of client init has already completed and loading continues.
        try {
            EquipmentRenderHooks.register();
        } catch (Throwable t) {
            StalkerBetterCore.LOG.warn("Failed to register equipment visual renderer", t);
        }
    }

    @Override
    public void handlePlayerDataSync(PacketSyncPlayerData message) {
        ClientStalkerState.updatePlayer(message.toSnapshot());
    }

    @Override
    public void handleStalkerInventorySync(PacketSyncStalkerInventory message) {
        ClientStalkerState.updateInventory(message);
        // The inventory is always stored. The local player's equipment visual is refreshed only
        // when a player exists; it is keyed by that player's entity id and derived from the synced
        // equipment inventory.
        if (Minecraft.func_71410_x().field_71439_g != null) {
            ClientStalkerState.updateEquipmentVisual(
                    Minecraft.func_71410_x().field_71439_g.func_145782_y(),
                    EquipmentVisualResolver.fromInventory(message.getEquipmentInventory()));
        }
    }

    @Override
    public void handleStalkerInventoryFeedback(PacketStalkerInventoryFeedback message) {
        // Passes the code, error flag and request id through unchanged.
        ClientStalkerState.pushInventoryFeedback(
                message.getCode(),
                message.isError(),
                message.getRequestId());
    }

    @Override
    public void handleEquipmentVisualSync(PacketSyncEquipmentVisual message) {
        // Visuals are stored for whatever entity id the packet names, not only the local player.
        ClientStalkerState.updateEquipmentVisual(message.getEntityId(), message.toSnapshot());
    }
}
