/*
 * Hooks Forge and FML events to keep each player's StalkerPlayerData attached, refreshed and sent
 * to the client. Joining, respawning, changing dimension and a periodic server tick all go through
 * refreshStateAndSync. That method recomputes equipment effects, carry weight and radiation, then
 * pushes the result over StalkerNetwork. Hurt events scale incoming damage by equipment and pass
 * the absorbed share back to the equipment. Three highest-priority handlers cancel item pickup,
 * and vanilla entity and block interaction where the interaction rules say so, before
 * normal-priority listeners see the event.
 */
package ru.gartazo.stalkerbettercore.player;

import cpw.mods.fml.common.eventhandler.EventPriority;
import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import cpw.mods.fml.common.gameevent.TickEvent;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.event.entity.EntityEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.EntityInteractEvent;
import net.minecraftforge.event.entity.player.EntityItemPickupEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;

import ru.gartazo.stalkerbettercore.config.Config;
import ru.gartazo.stalkerbettercore.inventory.StalkerInventoryService;
import ru.gartazo.stalkerbettercore.network.StalkerNetwork;
import ru.gartazo.stalkerbettercore.zone.RadiationService;

public final class StalkerPlayerEventHandler {
    /**
     * Shared by every refresh, its zone sampling decides whether radiation grows or decays.
     */
    private final RadiationService radiationService;

    public StalkerPlayerEventHandler(RadiationService radiationService) {
        this.radiationService = radiationService;
    }

    @SubscribeEvent
    public void onEntityConstructing(EntityEvent.EntityConstructing event) {
        if (event.entity instanceof EntityPlayer) {
            // Attaches data to every player entity as it is built, so later handlers can reach it
            // through get or getOrRegister.
            StalkerPlayerData.register((EntityPlayer) event.entity);
        }
    }

    @SubscribeEvent
    public void onPlayerClone(PlayerEvent.Clone event) {
        // The old and new player entities are separate objects, so the stored state is copied from
        // the old entity's data into the new one's.
        StalkerPlayerData original = StalkerPlayerData.get(event.original);
        StalkerPlayerData replacement = StalkerPlayerData.getOrRegister(event.entityPlayer);
        replacement.copyFrom(original);
    }

    @SubscribeEvent
    public void onPlayerLoggedIn(cpw.mods.fml.common.gameevent.PlayerEvent.PlayerLoggedInEvent event) {
        // An elapsed time of 0 refreshes and syncs without advancing any time-based radiation,
        // passive effect or damage.
        refreshStateAndSync(event.player, 0);
    }

    @SubscribeEvent
    public void onPlayerLoggedOut(cpw.mods.fml.common.gameevent.PlayerEvent.PlayerLoggedOutEvent event) {
        if (event.player instanceof EntityPlayerMP) {
            StalkerInventoryService.close((EntityPlayerMP) event.player);
        }
    }

    @SubscribeEvent
    public void onPlayerRespawn(cpw.mods.fml.common.gameevent.PlayerEvent.PlayerRespawnEvent event) {
        // Same zero-time refresh as on login.
        refreshStateAndSync(event.player, 0);
    }

    @SubscribeEvent
    public void onPlayerChangedDimension(cpw.mods.fml.common.gameevent.PlayerEvent.PlayerChangedDimensionEvent event) {
        // Same zero-time refresh as on login.
        refreshStateAndSync(event.player, 0);
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public void onEntityItemPickup(EntityItemPickupEvent event) {
        // Cancels every pickup whose player has a non-null field_70170_p with field_72995_K false,
        // whatever the item. HIGHEST priority cancels it before normal-priority listeners run.
        if (event.entityPlayer != null && event.entityPlayer.field_70170_p != null && !event.entityPlayer.field_70170_p.field_72995_K) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public void onEntityInteract(EntityInteractEvent event) {
        // Returns without cancelling when the player or its field_70170_p is null or when
        // field_72995_K is true, so those interactions are left untouched.
        if (event.entityPlayer == null || event.entityPlayer.field_70170_p == null || event.entityPlayer.field_70170_p.field_72995_K) {
            return;
        }

        // Whether to block depends on both the player and the target entity.
        if (StalkerEntityInteractionService.shouldBlockVanilla(event.entityPlayer, event.target)) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public void onPlayerInteract(PlayerInteractEvent event) {
        if (event.entityPlayer == null || event.entityPlayer.field_70170_p == null || event.entityPlayer.field_70170_p.field_72995_K) {
            return;
        }

        // Only right-clicks on a block are checked, and the rule looks at the world and block
        // coordinates, not at the player.
        if (event.action == PlayerInteractEvent.Action.RIGHT_CLICK_BLOCK
                && StalkerInteractionRules.shouldBlockVanillaBlockActivation(event.world, event.x, event.y, event.z)) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Work happens once per tick, in the END phase, and never on the client side.
        if (event.side.isClient() || event.phase != TickEvent.Phase.END) {
            return;
        }

        // Throttles to ticks where field_70173_aa is a multiple of the interval; for example, an
        // interval of 20 refreshes at counts 0, 20 and 40.
        if (event.player.field_70173_aa % Config.playerSyncIntervalTicks != 0) {
            return;
        }

        // Passing the interval as the elapsed time lets radiation scale with the gap since the
        // last refresh; for example, 20 ticks count as one second.
        refreshStateAndSync(event.player, Config.playerSyncIntervalTicks);
    }

    @SubscribeEvent
    public void onLivingHurt(LivingHurtEvent event) {
        if (!(event.entityLiving instanceof EntityPlayerMP) || event.entityLiving.field_70170_p.field_72995_K) {
            return;
        }

        StalkerPlayerData data = StalkerPlayerData.getOrRegister((EntityPlayer) event.entityLiving);
        EquipmentEffectCalculator.EquipmentEffect effect = EquipmentEffectCalculator.calculate(data);
        // The amount before reduction is kept so the absorbed share can be worked out after
        // event.ammount is overwritten.
        float originalAmount = event.ammount;
        event.ammount = EquipmentEffectCalculator.reduceDamage(event.source, event.ammount, effect);

        // Equipment is damaged by what it absorbed: 10 incoming reduced to 6 passes 4. The open
        // inventory is resynced only when this call returns true.
        if (data.damageEquipmentFromDamage((EntityPlayerMP) event.entityLiving, event.source, originalAmount - event.ammount)) {
            StalkerInventoryService.syncIfOpen((EntityPlayerMP) event.entityLiving);
        }
    }

    /**
     * Does nothing for players that are not EntityPlayerMP. Max carry weight and movement come
     * from the equipment effect first, then carried weight and radiation are updated. Only after
     * that is the data synced, so the client receives values from this same pass.
     */
    private void refreshStateAndSync(EntityPlayer player, int elapsedTicks) {
        if (!(player instanceof EntityPlayerMP)) {
            return;
        }

        StalkerPlayerData data = StalkerPlayerData.getOrRegister(player);
        EquipmentEffectCalculator.EquipmentEffect effect = EquipmentEffectCalculator.calculate(data);
        data.setMaxCarryWeight(Config.defaultMaxCarryWeight + effect.getCarryBonus());
        EquipmentEffectCalculator.applyMovement(player, effect);
        data.setCarriedWeight(WeightCalculator.calculate(player));
        radiationService.update((EntityPlayerMP) player, data, elapsedTicks);
        StalkerNetwork.syncTo((EntityPlayerMP) player, data);
        StalkerNetwork.syncEquipmentVisual((EntityPlayerMP) player, data);
        StalkerInventoryService.syncIfOpen((EntityPlayerMP) player);
    }
}
