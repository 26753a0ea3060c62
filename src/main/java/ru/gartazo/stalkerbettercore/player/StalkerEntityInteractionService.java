/*
 * Handles the interaction key against an entity on the server and tells other code when ordinary
 * interaction with an entity should be suppressed. Manual-pickup entities are picked up directly.
 * Dialog entities are handed to the player's normal entity interaction with a thread-local flag
 * set, so shouldBlockVanilla lets that one delegated call through while still blocking the same
 * entity from other paths.
 */
package ru.gartazo.stalkerbettercore.player;

import net.minecraft.entity.Entity;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;

import ru.gartazo.stalkerbettercore.config.Config;
import ru.gartazo.stalkerbettercore.entity.physics.StalkerManualPickupEntity;

public final class StalkerEntityInteractionService {
    /**
     * Set only while interactFromKey delegates and removed in finally, so an exception cannot
     * leave the flag set and stop later vanilla clicks on this thread from being blocked.
     */
    private static final ThreadLocal<Boolean> F_INTERACTION = new ThreadLocal<Boolean>();

    private StalkerEntityInteractionService() {
    }

    public static boolean interactFromKey(EntityPlayerMP player, Entity entity) {
        if (!Config.interactionPromptEnabled || !canInteract(player, entity) || entity instanceof EntityItem) {
            return false;
        }

        if (entity instanceof StalkerManualPickupEntity) {
            StalkerManualPickupEntity pickupEntity = (StalkerManualPickupEntity) entity;
            // A pickup entity that is not ready fails without falling through to the dialog path.
            return pickupEntity.isPickupReady() && pickupEntity.pickup(player);
        }

        if (!StalkerInteractionRules.isDialogEntity(entity)) {
            return false;
        }

        F_INTERACTION.set(Boolean.TRUE);
        try {
            return player.func_70998_m(entity);
        } finally {
            F_INTERACTION.remove();
        }
    }

    public static boolean shouldBlockVanilla(EntityPlayer player, Entity entity) {
        return Config.interactionPromptEnabled
                && !isFInteraction()
                && entity != null
                && !(entity instanceof EntityItem)
                && (entity instanceof StalkerManualPickupEntity || StalkerInteractionRules.isDialogEntity(entity));
    }

    private static boolean canInteract(EntityPlayerMP player, Entity entity) {
        if (player == null
                || player.field_70170_p == null
                || entity == null
                || entity.field_70128_L
                || entity.field_70170_p != player.field_70170_p) {
            return false;
        }

        boolean canSee = player.func_70685_l(entity);
        // With line of sight the reach is 6 blocks (36 squared), without it 3 blocks (9). The
        // comparison is strict, so exactly 6 blocks away fails.
        double maxDistanceSq = canSee ? 36.0d : 9.0d;
        return player.func_70068_e(entity) < maxDistanceSq;
    }

    private static boolean isFInteraction() {
        return Boolean.TRUE.equals(F_INTERACTION.get());
    }
}
