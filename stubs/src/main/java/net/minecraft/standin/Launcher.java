// Stand-in for Minecraft 1.7.10 / Forge (host of StalkerBetterCore): not the real game code.
package net.minecraft.standin;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.Mod;
import cpw.mods.fml.common.SidedProxy;
import cpw.mods.fml.common.event.FMLInitializationEvent;
import cpw.mods.fml.common.event.FMLPostInitializationEvent;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;
import cpw.mods.fml.common.event.FMLServerStartingEvent;
import cpw.mods.fml.common.gameevent.PlayerEvent;
import cpw.mods.fml.common.network.simpleimpl.SimpleNetworkWrapper;
import cpw.mods.fml.common.registry.GameRegistry;
import cpw.mods.fml.relauncher.Side;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.function.Function;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityClientPlayerMP;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.world.World;

import org.bukkit.Bukkit;
import org.bukkit.Location;

/**
 * Starts single-player Minecraft as the stand-in plays it: finds the {@code @Mod} class among the classes it is
 * given, runs FML's lifecycle on it, starts the integrated server world and the client, logs the player in, then
 * reads console lines from standard input.
 */
public final class Launcher {
    public static final String PLAYER_NAME = "Player";

    private Launcher() {
    }

    public static void main(String[] args) throws Exception {
        start(new File(args.length > 0 ? args[0] : "mod/target/classes"), new File(args.length > 1 ? args[1] : "run"));
        Console console = new Console(System.out);
        console.run(new BufferedReader(new InputStreamReader(System.in, "UTF-8")));
        System.exit(0);
    }

    /** Loads the mod found in {@code modClasses} (a class folder or a jar) and logs the player into a new world. */
    public static void start(File modClasses, File runDir) throws Exception {
        Class<?> modClass = findModClass(modClasses);
        Mod mod = modClass.getAnnotation(Mod.class);
        GameRegistry.activeModId = mod.modid();
        FMLCommonHandler.instance().setEffectiveSide(Side.CLIENT);

        Object instance = modClass.newInstance();
        for (Field field : modClass.getDeclaredFields()) {
            field.setAccessible(true);
            if (field.isAnnotationPresent(Mod.Instance.class)) {
                field.set(null, instance);
            }
            SidedProxy proxy = field.getAnnotation(SidedProxy.class);
            if (proxy != null) {
                field.set(null, Class.forName(proxy.clientSide()).newInstance());
            }
        }

        File configDir = new File(runDir, "config");
        configDir.mkdirs();
        fire(instance, new FMLPreInitializationEvent(configDir));
        fire(instance, new FMLInitializationEvent());
        fire(instance, new FMLPostInitializationEvent());

        World server = new World(false);
        Host.serverWorld = server;
        Bukkit.playerLocator = new Function<String, Location>() {
            @Override
            public Location apply(String name) {
                EntityPlayerMP player = Host.serverPlayer;
                return player == null || !player.func_70005_c_().equals(name) ? null
                        : new Location(Bukkit.getWorld("world"), player.field_70165_t, player.field_70163_u, player.field_70161_v);
            }
        };
        FMLCommonHandler.instance().setEffectiveSide(Side.SERVER);
        fire(instance, new FMLServerStartingEvent());
        logIn(new EntityPlayerMP(server, PLAYER_NAME), null);
    }

    /** Puts the player into the server world, gives the client its own player and world view, fires the login event. */
    public static void logIn(EntityPlayerMP player, net.minecraft.nbt.NBTTagCompound saved) {
        enterWorld(player, saved);
        Sides.server();
        FMLCommonHandler.instance().bus().post(new PlayerEvent.PlayerLoggedInEvent(player));
        Sides.pump();
    }

    /** Places the player from its save (or at the world spawn), spawns it and gives the client its own player. */
    public static void enterWorld(EntityPlayerMP player, net.minecraft.nbt.NBTTagCompound saved) {
        if (saved != null) {
            player.func_70020_e(saved);
        } else {
            // A new player always starts at 0.5, 64, 0.5 facing yaw and pitch 0; the game places a
            // new player near the world's spawn point instead.
            player.func_70012_b(0.5D, 64.0D, 0.5D, 0.0F, 0.0F);
        }
        Host.serverWorld.func_72838_d(player);
        Host.serverPlayer = player;
        attachClient(player);
    }

    /** Gives the client its own player (same entity id) and its view of the server world. */
    private static void attachClient(EntityPlayerMP player) {
        World client = Host.serverWorld.createClientView();
        EntityClientPlayerMP clientPlayer = new EntityClientPlayerMP(client, player.func_70005_c_());
        clientPlayer.func_145769_d(player.func_145782_y());
        client.field_73010_i.add(clientPlayer);
        Sides.client();
        Minecraft.func_71410_x().startClient(client, clientPlayer);
        Sides.mirrorToClient();
    }

    private static void fire(Object mod, Object event) throws Exception {
        for (Method method : mod.getClass().getMethods()) {
            if (method.isAnnotationPresent(Mod.EventHandler.class)
                    && method.getParameterTypes().length == 1
                    && method.getParameterTypes()[0] == event.getClass()) {
                method.invoke(mod, event);
            }
        }
    }

    private static Class<?> findModClass(File source) throws IOException, ClassNotFoundException {
        List<String> names = new ArrayList<String>();
        if (source.isDirectory()) {
            collect(source, "", names);
        } else {
            JarFile jar = new JarFile(source);
            try {
                for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements(); ) {
                    String name = e.nextElement().getName();
                    if (name.endsWith(".class")) {
                        names.add(name.substring(0, name.length() - 6).replace('/', '.'));
                    }
                }
            } finally {
                jar.close();
            }
        }
        ClassLoader loader = Launcher.class.getClassLoader();
        // Only the first @Mod class found is loaded, in file listing order, unlike FML, which
        // loads every mod it finds.
        for (String name : names) {
            Class<?> type = Class.forName(name, false, loader);
            if (type.isAnnotationPresent(Mod.class)) {
                return type;
            }
        }
        throw new IllegalStateException("No @Mod class in " + source);
    }

    private static void collect(File dir, String prefix, List<String> names) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                collect(file, prefix + file.getName() + ".", names);
            } else if (file.getName().endsWith(".class")) {
                names.add(prefix + file.getName().substring(0, file.getName().length() - 6));
            }
        }
    }

    /** Switches between the two sides and plays the vanilla packets that keep the client's view of its player. */
    public static final class Sides {
        private Sides() {
        }

        public static void server() {
            FMLCommonHandler.instance().setEffectiveSide(Side.SERVER);
        }

        public static void client() {
            FMLCommonHandler.instance().setEffectiveSide(Side.CLIENT);
        }

        /** Delivers the queued mod packets both ways and refreshes the client's player. */
        public static void pump() {
            SimpleNetworkWrapper.deliverPending();
            mirrorToClient();
            server();
        }

        public static void mirrorToClient() {
            EntityPlayerMP player = Host.serverPlayer;
            EntityClientPlayerMP clientPlayer = (EntityClientPlayerMP) Minecraft.func_71410_x().field_71439_g;
            if (player == null || clientPlayer == null) {
                return;
            }
            // The client player gets the server's inventory object itself, not a copy kept in step
            // by packets as in the game, so a change on either side shows on both.
            clientPlayer.field_71071_by = player.field_71071_by;
            clientPlayer.func_70080_a(player.field_70165_t, player.field_70163_u, player.field_70161_v,
                    player.field_70177_z, player.field_70125_A);
            clientPlayer.func_70606_j(player.func_110143_aJ());
            clientPlayer.field_71075_bZ = player.field_71075_bZ;
            Minecraft.func_71410_x().field_71460_t.func_78473_a(1.0F);
        }
    }
}
