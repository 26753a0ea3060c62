/*
 * Works out the radiation level at a server player's position by reaching Bukkit and WorldGuard
 * through reflection. It finds the Bukkit player by exact name, takes that player's location and
 * world, and asks the WorldGuard plugin for the world's region manager. It then keeps the highest
 * configured intensity among the ids of the regions covering that location. Method handles are
 * resolved once and cached. Any reflective or runtime failure yields ZoneSample.NONE, and two
 * flags let each availability message be logged at most once per instance.
 */
package ru.gartazo.stalkerbettercore.integration.worldguard;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import net.minecraft.entity.player.EntityPlayerMP;

import ru.gartazo.stalkerbettercore.StalkerBetterCore;
import ru.gartazo.stalkerbettercore.config.Config;
import ru.gartazo.stalkerbettercore.zone.ZoneProvider;
import ru.gartazo.stalkerbettercore.zone.ZoneSample;

public final class WorldGuardZoneProvider implements ZoneProvider {
    /**
     * Stays null until a lookup succeeds, so after a failed lookup every later sample tries the
     * class lookup again.
     */
    private ReflectionBindings bindings;
    /**
     * Shared by every failure path, so only the first failure of any kind is logged.
     */
    private boolean unavailableLogged;
    private boolean availableLogged;

    @Override
    public ZoneSample sample(EntityPlayerMP player) {
        // A disabled config or a null player returns before any reflection, so nothing is looked
        // up or logged in that case.
        if (!Config.worldGuardRadiationEnabled || player == null) {
            return ZoneSample.NONE;
        }

        try {
            ReflectionBindings activeBindings = getBindings();
            if (activeBindings == null) {
                return ZoneSample.NONE;
            }

            // Static Bukkit.getPlayerExact is invoked with a null receiver and the player's name
            // from func_70005_c_; a null result means no Bukkit player of that exact name was
            // found.
            Object bukkitPlayer = activeBindings.bukkitGetPlayerExact.invoke(null, player.func_70005_c_());
            if (bukkitPlayer == null) {
                return ZoneSample.NONE;
            }

            Object location = activeBindings.playerGetLocation.invoke(bukkitPlayer);
            Object bukkitWorld = activeBindings.locationGetWorld.invoke(location);
            // inst is static, hence the null receiver.
            Object worldGuard = activeBindings.worldGuardInst.invoke(null);
            if (worldGuard == null) {
                return ZoneSample.NONE;
            }

            Object regionManager = activeBindings.getRegionManager.invoke(worldGuard, bukkitWorld);
            if (regionManager == null) {
                return ZoneSample.NONE;
            }

            Object applicable = activeBindings.getApplicableRegions.invoke(regionManager, location);
            // A null or non-iterable result is treated as no regions at all.
            if (!(applicable instanceof Iterable)) {
                return ZoneSample.NONE;
            }

            // Overlapping regions do not add up; the strongest wins. For example, regions
            // configured at 0.5 and 2.0 give 2.0, and a location with no matching ids gives 0.
            float radiation = 0.0F;
            for (Object region : (Iterable<?>) applicable) {
                Object id = activeBindings.regionGetId.invoke(region);
                // Region ids that are not strings are skipped rather than failing the whole
                // sample.
                if (id instanceof String) {
                    radiation = Math.max(radiation, Config.getWorldGuardRadiationIntensity((String) id));
                }
            }
            return ZoneSample.radiation(radiation);
        } catch (IllegalAccessException e) {
            logUnavailable(e);
        } catch (InvocationTargetException e) {
            logUnavailable(e);
        } catch (RuntimeException e) {
            logUnavailable(e);
        }
        return ZoneSample.NONE;
    }

    /**
     * Returns the cached bindings, or tries to resolve them; returns null when a class or method
     * is missing.
     */
    private ReflectionBindings getBindings() {
        if (bindings != null) {
            return bindings;
        }
        // Bukkit and WorldGuard are looked up reflectively so they stay optional at runtime
        try {
            Class<?> bukkitClass = Class.forName("org.bukkit.Bukkit");
            Class<?> bukkitPlayerClass = Class.forName("org.bukkit.entity.Player");
            Class<?> bukkitLocationClass = Class.forName("org.bukkit.Location");
            Class<?> bukkitWorldClass = Class.forName("org.bukkit.World");
            Class<?> worldGuardPluginClass = Class.forName("com.sk89q.worldguard.bukkit.WorldGuardPlugin");
            Class<?> regionManagerClass = Class.forName("com.sk89q.worldguard.protection.managers.RegionManager");
            Class<?> protectedRegionClass = Class.forName("com.sk89q.worldguard.protection.regions.ProtectedRegion");

            // All parameters are Method, so a swapped argument order still compiles; the order
            // must match the constructor's parameters.
            bindings = new ReflectionBindings(
                    bukkitClass.getMethod("getPlayerExact", String.class),
                    bukkitPlayerClass.getMethod("getLocation"),
                    bukkitLocationClass.getMethod("getWorld"),
                    worldGuardPluginClass.getMethod("inst"),
                    worldGuardPluginClass.getMethod("getRegionManager", bukkitWorldClass),
                    regionManagerClass.getMethod("getApplicableRegions", bukkitLocationClass),
                    protectedRegionClass.getMethod("getId")
            );

            if (!availableLogged) {
                StalkerBetterCore.LOG.info("WorldGuard radiation provider is available");
                availableLogged = true;
            }
            return bindings;
        } catch (ClassNotFoundException e) {
            logUnavailable(e);
        } catch (NoSuchMethodException e) {
            logUnavailable(e);
        }
        return null;
    }

    private void logUnavailable(Exception e) {
        if (!unavailableLogged) {
            StalkerBetterCore.LOG.info("WorldGuard radiation provider is not available: {}", e.toString());
            unavailableLogged = true;
        }
    }

    /**
     * Immutable holder for the seven resolved handles, built only when every lookup succeeded.
     */
    private static final class ReflectionBindings {
        private final Method bukkitGetPlayerExact;
        private final Method playerGetLocation;
        private final Method locationGetWorld;
        private final Method worldGuardInst;
        private final Method getRegionManager;
        private final Method getApplicableRegions;
        private final Method regionGetId;

        private ReflectionBindings(Method bukkitGetPlayerExact,
                                   Method playerGetLocation,
                                   Method locationGetWorld,
                                   Method worldGuardInst,
                                   Method getRegionManager,
                                   Method getApplicableRegions,
                                   Method regionGetId) {
            this.bukkitGetPlayerExact = bukkitGetPlayerExact;
            this.playerGetLocation = playerGetLocation;
            this.locationGetWorld = locationGetWorld;
            this.worldGuardInst = worldGuardInst;
            this.getRegionManager = getRegionManager;
            this.getApplicableRegions = getApplicableRegions;
            this.regionGetId = regionGetId;
        }
    }
}
