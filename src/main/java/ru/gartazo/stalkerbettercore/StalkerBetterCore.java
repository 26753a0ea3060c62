/*
 * Declares the mod to FML and hands each lifecycle event (pre-init, init, post-init, server
 * starting) to the side-specific proxy, in the order FML fires them. All setup work lives in the
 * proxy rather than here.
 */
package ru.gartazo.stalkerbettercore;

import cpw.mods.fml.common.Mod;
import cpw.mods.fml.common.SidedProxy;
import cpw.mods.fml.common.event.FMLInitializationEvent;
import cpw.mods.fml.common.event.FMLPostInitializationEvent;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;
import cpw.mods.fml.common.event.FMLServerStartingEvent;
import cpw.mods.fml.common.network.simpleimpl.SimpleNetworkWrapper;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod(modid = StalkerBetterCore.MODID, version = Tags.VERSION, name = "StalkerBetterCore", acceptedMinecraftVersions = "[1.7.10]")
public class StalkerBetterCore {

    public static final String MODID = "stalkerbettercore";
    public static final Logger LOG = LogManager.getLogger(MODID);

    /**
     * FML sets this to the loaded mod object before any event handler runs.
     */
    @Mod.Instance(MODID)
    public static StalkerBetterCore instance;

    /**
     * FML fills this before preInit, with ClientProxy on the client and CommonProxy on a dedicated
     * server. This is why the handlers below call it without a null check.
     */
    @SidedProxy(
            clientSide = "ru.gartazo.stalkerbettercore.client.ClientProxy",
            serverSide = "ru.gartazo.stalkerbettercore.CommonProxy")
    public static CommonProxy proxy;

    public static SimpleNetworkWrapper network;

    @Mod.EventHandler
    public void preInit(FMLPreInitializationEvent event) {
        proxy.preInit(event);
    }

    @Mod.EventHandler
    public void init(FMLInitializationEvent event) {
        proxy.init(event);
    }

    @Mod.EventHandler
    public void postInit(FMLPostInitializationEvent event) {
        proxy.postInit(event);
    }

    @Mod.EventHandler
    public void serverStarting(FMLServerStartingEvent event) {
        proxy.serverStarting(event);
    }
}
