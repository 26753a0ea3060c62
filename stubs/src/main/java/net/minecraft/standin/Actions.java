// Stand-in for Minecraft 1.7.10 / Forge (host of StalkerBetterCore): not the real game code.
package net.minecraft.standin;

import api.player.render.RenderPlayerAPI;

import com.sk89q.worldguard.bukkit.WorldGuardPlugin;

import cpw.mods.fml.client.registry.RenderingRegistry;
import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.gameevent.PlayerEvent;

import java.io.PrintStream;

import net.minecraft.block.Block;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.Render;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityHostNpc;
import net.minecraft.entity.EntityList;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.DamageSource;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;

import noppes.npcs.client.gui.hud.ClientHudManager;

import org.bukkit.Bukkit;
import org.lwjgl.input.Keyboard;

/**
 * The console lines that play the player's hands, eyes and life: input on the client, the world and the player on
 * the server.
 */
final class Actions {
    private static final double RENDER_DISTANCE = 64.0D;

    private Actions() {
    }

    static boolean run(String[] w, String line, PrintStream out) {
        Minecraft mc = Minecraft.func_71410_x();
        EntityPlayerMP player = Host.serverPlayer;
        World world = Host.serverWorld;
        String verb = w[0];
        // Input here is direct calls on the client object, unlike the game, which polls the
        // keyboard and mouse each frame.
        if ("key".equals(verb) || "click".equals(verb) || "drag".equals(verb) || "wheel".equals(verb) || "move".equals(verb)) {
            Launcher.Sides.client();
            if ("key".equals(verb)) {
                mc.pressKey(Keyboard.keyCodeOf(w[1]), w.length > 2 && "shift".equals(w[2]));
            } else if ("click".equals(verb)) {
                mc.clickMouse(i(w[1]), i(w[2]), w.length > 3 && "right".equals(w[3]) ? 1 : 0, line.endsWith(" shift"));
            } else if ("drag".equals(verb)) {
                mc.dragMouse(i(w[1]), i(w[2]), i(w[3]), i(w[4]), 0);
            } else if ("wheel".equals(verb)) {
                mc.scrollWheel(i(w[1]));
            } else {
                mc.moveMouse(i(w[1]), i(w[2]));
            }
        } else if ("screen".equals(verb)) {
            Launcher.Sides.client();
            if (mc.field_71462_r == null) {
                out.println("no screen open");
                return true;
            }
            mc.renderScreen(0.0F);
            out.println("frame " + mc.field_71462_r.getClass().getSimpleName());
            FrameLog.print(out);
        } else if ("hud".equals(verb)) {
            Launcher.Sides.client();
            mc.renderHud(0.0F);
            out.println("frame hud");
            FrameLog.print(out);
        } else if ("render".equals(verb)) {
            render(mc, out);
        } else if ("hotbar".equals(verb)) {
            player.field_71071_by.field_70461_c = i(w[1]);
        } else if ("summon".equals(verb)) {
            summon(w, world, out);
        } else if ("setblock".equals(verb)) {
            Block block = (Block) Block.field_149771_c.func_82594_a(Console.qualify(w[4]));
            if (block == null) {
                out.println("There is no such block: " + w[4]);
                return true;
            }
            world.func_147449_b(i(w[1]), i(w[2]), i(w[3]), block);
            out.println("Block placed: " + world.describeBlock(i(w[1]), i(w[2]), i(w[3])));
        } else if ("tp".equals(verb)) {
            player.func_70012_b(d(w[1]), d(w[2]), d(w[3]),
                    w.length > 5 ? Float.parseFloat(w[4]) : player.field_70177_z,
                    w.length > 5 ? Float.parseFloat(w[5]) : player.field_70125_A);
        } else if ("look".equals(verb)) {
            player.lookAt(d(w[1]), d(w[2]), d(w[3]));
        } else if ("rightclick".equals(verb)) {
            rightClick(mc, player, world);
        } else if ("release".equals(verb)) {
            Launcher.Sides.server();
            player.func_71034_by();
        } else if ("entities".equals(verb)) {
            for (Entity entity : world.getLoadedEntities()) {
                if (entity.field_70128_L) {
                    continue;
                }
                String name = EntityList.func_75621_b(entity);
                out.println(String.format("entity %d %s (%.2f, %.2f, %.2f)%s", entity.func_145782_y(), name == null ? entity.func_70005_c_() : name,
                        entity.field_70165_t, entity.field_70163_u, entity.field_70161_v,
                        entity instanceof EntityItem ? " " + ((EntityItem) entity).func_92059_d()
                        : entity instanceof EntityLivingBase ? "" : " " + entity.ownData()));
            }
        } else if ("hurt".equals(verb)) {
            Launcher.Sides.server();
            float before = player.func_110143_aJ();
            player.func_70097_a(DamageSource.named(w[1]), Float.parseFloat(w[2]));
            out.println(String.format("Health %.3f -> %.3f", before, player.func_110143_aJ()));
        } else if ("rg".equals(verb) && w.length == 9 && "define".equals(w[1])) {
            WorldGuardPlugin.inst().getRegionManager(Bukkit.getWorld("world"))
                    .define(w[2], i(w[3]), i(w[4]), i(w[5]), i(w[6]), i(w[7]), i(w[8]));
            out.println("Region " + w[2] + " defined");
        } else if ("quest".equals(verb)) {
            String[] parts = line.substring(5).split("\\|", 2);
            ClientHudManager.setTrackedQuest(parts[0].trim(), parts.length > 1 ? parts[1].trim() : "");
            try {
                Thread.sleep(500L); // taking a quest takes a player a moment; HUDs re-read CustomNPCs twice a second
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        } else if ("relog".equals(verb)) {
            relog();
        } else if ("respawn".equals(verb)) {
            respawn(player, world);
        } else {
            return false;
        }
        return true;
    }

    private static void summon(String[] w, World world, PrintStream out) {
        Entity entity;
        int at = 2;
        if ("item".equals(w[1])) {
            entity = new EntityItem(world, d(w[4]), d(w[5]), d(w[6]),
                    new ItemStack(Item.registerPlainItem(Console.qualify(w[2])), i(w[3]), 0));
            at = 4;
        } else {
            entity = EntityList.func_75620_a(w[1], world);
            // A dotted name the registry does not know still gives an entity here, a host NPC
            // carrying that name, whereas the game's summon reports that it cannot summon it.
            if (entity == null && w[1].indexOf('.') > 0) {
                entity = new EntityHostNpc(world);
                ((EntityHostNpc) entity).registryName = w[1];
            }
            if (entity == null) {
                out.println("Unable to summon object");
                return;
            }
        }
        entity.func_70012_b(d(w[at]), d(w[at + 1]), d(w[at + 2]), 0.0F, 0.0F);
        world.func_72838_d(entity);
        out.println("Object successfully summoned: " + EntityList.func_75621_b(entity) + " id=" + entity.func_145782_y());
    }

    /** The use key on what the crosshair holds: both sides hear of it, the server acts unless one cancels it. */
    private static void rightClick(Minecraft mc, EntityPlayerMP player, World world) {
        EntityPlayer clientPlayer = mc.field_71439_g;
        MovingObjectPosition mop = mc.field_71476_x;
        MovingObjectPosition.MovingObjectType type = mop == null ? MovingObjectPosition.MovingObjectType.MISS : mop.field_72313_a;
        if (type == MovingObjectPosition.MovingObjectType.ENTITY) {
            Launcher.Sides.client();
            clientPlayer.func_70998_m(mop.field_72308_g);
            Launcher.Sides.server();
            Entity target = world.func_73045_a(mop.field_72308_g.func_145782_y());
            if (target != null && player.func_70998_m(target)) {
                return;
            }
        } else if (type == MovingObjectPosition.MovingObjectType.BLOCK) {
            int x = mop.field_72311_b;
            int y = mop.field_72312_c;
            int z = mop.field_72309_d;
            int side = mop.field_72310_e;
            Launcher.Sides.client();
            boolean canceled = MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent(clientPlayer,
                    PlayerInteractEvent.Action.RIGHT_CLICK_BLOCK, x, y, z, mc.field_71441_e));
            Launcher.Sides.server();
            canceled |= MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent(player,
                    PlayerInteractEvent.Action.RIGHT_CLICK_BLOCK, x, y, z, world));
            if (canceled) {
                return;
            }
            float hx = (float) (mop.field_72307_f.field_72450_a - x);
            float hy = (float) (mop.field_72307_f.field_72448_b - y);
            float hz = (float) (mop.field_72307_f.field_72449_c - z);
            // Unlike the game, an item's use-on-block step is never tried between the block's
            // activation and the item's own right-click use below: a block that does not act goes
            // straight to that.
            if (world.func_147439_a(x, y, z).func_149727_a(world, x, y, z, player, side, hx, hy, hz)) {
                return;
            }
        } else {
            Launcher.Sides.client();
            MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent(clientPlayer,
                    PlayerInteractEvent.Action.RIGHT_CLICK_AIR, 0, 0, 0, mc.field_71441_e));
        }
        Launcher.Sides.server();
        ItemStack held = player.field_71071_by.func_70448_g();
        if (held != null) {
            ItemStack result = held.func_77957_a(world, player);
            int slot = player.field_71071_by.field_70461_c;
            player.field_71071_by.field_70462_a[slot] = result == null || result.field_77994_a <= 0 ? null : result;
        }
    }

    /** One frame of the players and entities in view of the client's player. */
    private static void render(Minecraft mc, PrintStream out) {
        Launcher.Sides.client();
        FrameLog.begin();
        EntityPlayer viewer = mc.field_71439_g;
        for (Entity entity : mc.field_71441_e.getLoadedEntities()) {
            // Every entity uses one fixed 64-block radius here, unlike the game, where the cut-off
            // scales with each entity's bounding-box size and its render-distance weight.
            if (entity.func_70068_e(viewer) > RENDER_DISTANCE * RENDER_DISTANCE) {
                continue;
            }
            if (entity instanceof EntityPlayer) {
                RenderPlayerAPI.renderPlayer((EntityPlayer) entity, 0.0F);
                continue;
            }
            Render renderer = RenderingRegistry.rendererFor(entity.getClass());
            if (renderer != null) {
                renderer.func_76986_a(entity, entity.field_70165_t - viewer.field_70165_t, entity.field_70163_u - viewer.field_70163_u,
                        entity.field_70161_v - viewer.field_70161_v, entity.field_70177_z, 0.0F);
            }
        }
        out.println("frame world");
        FrameLog.print(out);
    }

    /** Saves the player, logs it out and logs a new player object in from that save. */
    private static void relog() {
        EntityPlayerMP player = Host.serverPlayer;
        NBTTagCompound saved = new NBTTagCompound();
        player.func_70109_d(saved);
        Launcher.Sides.server();
        FMLCommonHandler.instance().bus().post(new PlayerEvent.PlayerLoggedOutEvent(player));
        Host.serverWorld.func_72900_e(player);
        // The game's logout writes the player's file and a later login reads it; here the save
        // stays in memory and the new player object is loaded from it straight away.
        Launcher.logIn(new EntityPlayerMP(Host.serverWorld, player.func_70005_c_()), saved);
    }

    /** The player dies and respawns at the world spawn: a new player object cloned from the old one. */
    private static void respawn(EntityPlayerMP old, World world) {
        Launcher.Sides.server();
        // The game respawns a player only after death, on the client's request; here the old
        // player is killed with unbounded out-of-world damage and replaced at once, in one call.
        old.func_70097_a(DamageSource.named("outOfWorld"), Float.MAX_VALUE);
        world.func_72900_e(old);
        EntityPlayerMP player = new EntityPlayerMP(world, old.func_70005_c_());
        player.func_145769_d(old.func_145782_y());
        player.func_71049_a(old, true);
        MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.entity.player.PlayerEvent.Clone(player, old));
        Launcher.enterWorld(player, null);
        Launcher.Sides.server();
        FMLCommonHandler.instance().bus().post(new PlayerEvent.PlayerRespawnEvent(player));
    }

    private static int i(String s) {
        return Integer.parseInt(s);
    }

    private static double d(String s) {
        return Double.parseDouble(s);
    }
}
