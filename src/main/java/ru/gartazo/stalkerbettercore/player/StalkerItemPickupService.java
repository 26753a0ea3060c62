/*
 * Performs item pickups that are triggered explicitly, on the server. pickupStackManually takes a
 * stack offered by some other entity, inserts a copy of it, passes any remainder to func_71019_a,
 * and calls func_70106_y on that entity whether or not the whole stack fit. pickupManually handles
 * an EntityItem directly, with an owner check, achievements and the FML pickup event, and keeps
 * the entity while part of its stack is left. Both end by recomputing carried weight and syncing
 * player data and any open inventory.
 */
package ru.gartazo.stalkerbettercore.player;

import cpw.mods.fml.common.FMLCommonHandler;

import net.minecraft.entity.Entity;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.stats.AchievementList;

import ru.gartazo.stalkerbettercore.inventory.StalkerInventoryService;
import ru.gartazo.stalkerbettercore.inventory.StalkerInventoryStacks;
import ru.gartazo.stalkerbettercore.network.StalkerNetwork;

public final class StalkerItemPickupService {
    /**
     * Squared reach, 6 blocks; checks use a greater-than test, so exactly 6 blocks still passes.
     */
    private static final double MANUAL_PICKUP_DISTANCE_SQ = 36.0D;

    private StalkerItemPickupService() {
    }

    public static boolean pickupStackManually(EntityPlayerMP player, Entity dropEntity, ItemStack pickupStack) {
        if (player == null
                || player.field_70170_p == null
                || dropEntity == null
                || dropEntity.field_70128_L
                || dropEntity.field_70170_p != player.field_70170_p
                || player.func_70068_e(dropEntity) > MANUAL_PICKUP_DISTANCE_SQ
                || !StalkerInventoryStacks.hasUsableStack(pickupStack)) {
            return false;
        }

        int pickedUpCount = pickupStack.field_77994_a;
        // The copy is inserted instead of the caller's stack, so the source stack is never
        // changed; what remains in the copy afterwards is the part that did not fit.
        ItemStack pickedStack = pickupStack.func_77946_l();
        if (!player.field_71071_by.func_70441_a(pickedStack)) {
            return false;
        }
        // Example: offering 10 where 7 fit leaves 3 in the copy, so 7 is passed to func_71019_a's
        // neighbour func_71001_a below and the 3 left over go to func_71019_a.
        if (pickedStack.field_77994_a > 0) {
            pickedUpCount -= pickedStack.field_77994_a;
            player.func_71019_a(pickedStack, false);
        }

        player.field_70170_p.func_72956_a(
                player,
                "random.pop",
                0.18F,
                ((player.func_70681_au().nextFloat() - player.func_70681_au().nextFloat()) * 0.7F + 1.0F) * 1.65F);
        player.func_71001_a(dropEntity, pickedUpCount);
        dropEntity.func_70106_y();
        player.field_71071_by.func_70296_d();

        StalkerPlayerData data = StalkerPlayerData.getOrRegister(player);
        data.setCarriedWeight(WeightCalculator.calculate(player));
        StalkerNetwork.syncTo(player, data);
        StalkerInventoryService.syncIfOpen(player);
        return true;
    }

    public static boolean pickupManually(EntityPlayerMP player, EntityItem entityItem) {
        if (player == null
                || player.field_70170_p == null
                || entityItem == null
                || entityItem.field_70128_L
                || entityItem.field_70170_p != player.field_70170_p
                || player.func_70068_e(entityItem) > MANUAL_PICKUP_DISTANCE_SQ
                || entityItem.field_145804_b > 0) {
            return false;
        }

        ItemStack stack = entityItem.func_92059_d();
        if (!StalkerInventoryStacks.hasUsableStack(stack) || !canPlayerPickup(player, entityItem)) {
            return false;
        }

        int pickedUpCount = stack.field_77994_a;
        // The copy is taken before inserting because the entity's own stack is inserted and can
        // shrink in place; the copy keeps the original item for the achievement checks below.
        ItemStack pickedStack = stack.func_77946_l();
        if (!player.field_71071_by.func_70441_a(stack)) {
            return false;
        }

        triggerPickupAchievements(player, entityItem, pickedStack);
        FMLCommonHandler.instance().firePlayerItemPickupEvent(player, entityItem);
        player.field_70170_p.func_72956_a(
                player,
                "random.pop",
                0.2F,
                ((player.func_70681_au().nextFloat() - player.func_70681_au().nextFloat()) * 0.7F + 1.0F) * 2.0F);
        player.func_71001_a(entityItem, pickedUpCount);

        // Only an emptied stack ends the entity, so a partial pickup leaves the rest lying in the
        // world.
        if (stack.field_77994_a <= 0) {
            entityItem.func_70106_y();
        }

        player.field_71071_by.func_70296_d();

        StalkerPlayerData data = StalkerPlayerData.getOrRegister(player);
        data.setCarriedWeight(WeightCalculator.calculate(player));
        StalkerNetwork.syncTo(player, data);
        StalkerInventoryService.syncIfOpen(player);
        return true;
    }

    private static boolean canPlayerPickup(EntityPlayerMP player, EntityItem entityItem) {
        // Items with no owner can be taken by anyone.
        String owner = entityItem.func_145798_i();
        if (owner == null) {
            return true;
        }

        // Another player may take an owned item only when lifespan minus field_70292_b is 200 or
        // less: 6000 - 5800 = 200 passes, while 6000 - 5799 = 201 does not. The owner can take it
        // at any time.
        return entityItem.lifespan - entityItem.field_70292_b <= 200 || owner.equals(player.func_70005_c_());
    }

    /**
     * Awards achievements by item type for the picked-up copy. One branch also credits the
     * thrower, looked up by name in the same world, when that is a different player from the one
     * picking up.
     */
    private static void triggerPickupAchievements(EntityPlayerMP player, EntityItem entityItem, ItemStack stack) {
        if (!StalkerInventoryStacks.hasUsableStack(stack)) {
            return;
        }

        Item item = stack.func_77973_b();

        // Two different block items lead to the same achievement.
        if (item == Item.func_150898_a(Blocks.field_150364_r) || item == Item.func_150898_a(Blocks.field_150363_s)) {
            player.func_71029_a(AchievementList.field_76005_g);
        }

        if (item == Items.field_151116_aA) {
            player.func_71029_a(AchievementList.field_76022_t);
        }

        if (item == Items.field_151045_i) {
            player.func_71029_a(AchievementList.field_76019_w);

            String thrower = entityItem.func_145800_j();
            if (thrower != null) {
                EntityPlayer throwingPlayer = player.field_70170_p.func_72924_a(thrower);
                if (throwingPlayer != null && throwingPlayer != player) {
                    throwingPlayer.func_71029_a(AchievementList.field_150966_x);
                }
            }
        }

        if (item == Items.field_151072_bj) {
            player.func_71029_a(AchievementList.field_76027_z);
        }
    }
}
