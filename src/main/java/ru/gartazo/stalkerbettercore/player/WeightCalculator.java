/*
 * Totals item weight over the player's two vanilla stack arrays and the Stalker equipment
 * inventory, taking each stack's weight from StalkerItemRules.
 */
package ru.gartazo.stalkerbettercore.player;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;

import ru.gartazo.stalkerbettercore.inventory.StalkerItemRules;

public final class WeightCalculator {
    private WeightCalculator() {
    }

    public static float calculate(EntityPlayer player) {
        // A null player or null inventory weighs 0, and a player without StalkerPlayerData has no
        // equipment added to the sum.
        if (player == null || player.field_71071_by == null) {
            return 0.0f;
        }

        StalkerPlayerData data = StalkerPlayerData.get(player);
        return calculateInventory(player.field_71071_by.field_70462_a)
                + calculateInventory(player.field_71071_by.field_70460_b)
                + (data == null ? 0.0f : calculateInventory(data.getEquipmentInventory()));
    }

    private static float calculateInventory(ItemStack[] inventory) {
        float weight = 0.0f;
        // A null array adds nothing.
        if (inventory == null) {
            return weight;
        }

        for (ItemStack stack : inventory) {
            weight += calculateStack(stack);
        }
        return weight;
    }

    public static float calculateStack(ItemStack stack) {
        return StalkerItemRules.getWeight(stack);
    }
}
