/*
 * Sets up the mod's shared state as the loader moves through its lifecycle. preInit reads the
 * config file, registers items and entities, creates the network channel and its messages, and
 * then attaches one player event handler to both event buses. serverStarting adds the mod command.
 * init and postInit do nothing here and are left as override points. The four handle methods are
 * empty on this base proxy, so any message routed to them is dropped unless a subclass overrides
 * them.
 */
package ru.gartazo.stalkerbettercore;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.event.FMLInitializationEvent;
import cpw.mods.fml.common.event.FMLPostInitializationEvent;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;
import cpw.mods.fml.common.event.FMLServerStartingEvent;
import cpw.mods.fml.common.network.NetworkRegistry;

import java.io.File;

import net.minecraftforge.common.MinecraftForge;

import ru.gartazo.stalkerbettercore.command.CommandStalkerBetterCore;
import ru.gartazo.stalkerbettercore.config.Config;
import ru.gartazo.stalkerbettercore.entity.StalkerEntities;
import ru.gartazo.stalkerbettercore.item.StalkerItems;
import ru.gartazo.stalkerbettercore.network.PacketStalkerInventoryFeedback;
import ru.gartazo.stalkerbettercore.network.PacketSyncEquipmentVisual;
import ru.gartazo.stalkerbettercore.network.PacketSyncPlayerData;
import ru.gartazo.stalkerbettercore.network.PacketSyncStalkerInventory;
import ru.gartazo.stalkerbettercore.network.StalkerNetwork;
import ru.gartazo.stalkerbettercore.player.StalkerPlayerEventHandler;
import ru.gartazo.stalkerbettercore.zone.RadiationService;
import ru.gartazo.stalkerbettercore.zone.ZoneProviders;

public class CommonProxy {

    public void preInit(FMLPreInitializationEvent event) {
        File configFile = new File(event.getModConfigurationDirectory(), "stalkerbettercore.cfg");
        // Config is loaded first, so it is in place before any later step in this method runs.
        Config.synchronizeConfiguration(configFile);
        StalkerItems.register();
        StalkerEntities.register();

        // The channel must exist before registerMessages. Client code checks
        // StalkerBetterCore.network for null before every send, so nothing is sent before this
        // point.
        StalkerBetterCore.network = NetworkRegistry.INSTANCE.newSimpleChannel("SBCore");
        StalkerNetwork.registerMessages(StalkerBetterCore.network);

        // A single handler instance, holding a RadiationService built on the server zone provider,
        // is put on both the Forge bus and the FML bus. Each bus then delivers its own event types
        // to the same object.
        StalkerPlayerEventHandler playerEvents = new StalkerPlayerEventHandler(new RadiationService(ZoneProviders.createServerProvider()));
        MinecraftForge.EVENT_BUS.register(playerEvents);
        FMLCommonHandler.instance().bus().register(playerEvents);

        StalkerBetterCore.LOG.info(
                "{} {} bootstrapped: channel={}, config={}",
                "StalkerBetterCore",
                Tags.VERSION,
                "SBCore",
                configFile.getName());
    }

    public void init(FMLInitializationEvent event) {}

    public void postInit(FMLPostInitializationEvent event) {}

    public void serverStarting(FMLServerStartingEvent event) {
        event.registerServerCommand(new CommandStalkerBetterCore());
    }

    /**
     * Empty on the common side; ClientProxy overrides this method and the three below it.
     */
    public void handlePlayerDataSync(PacketSyncPlayerData message) {}

    public void handleStalkerInventorySync(PacketSyncStalkerInventory message) {}

    public void handleStalkerInventoryFeedback(PacketStalkerInventoryFeedback message) {}

    public void handleEquipmentVisualSync(PacketSyncEquipmentVisual message) {}
}
