// Stand-in for Minecraft 1.7.10 / Forge (host of StalkerBetterCore): not the real game code.
package net.minecraft.util;

import net.minecraft.nbt.NBTTagCompound;

/**
 * A player's hunger: food level (0..20) and saturation.
 */
public class FoodStats {
    private int foodLevel = 20;
    private float foodSaturationLevel = 5.0F;

    /** addStats: adds food (up to 20) and saturation (up to the food level) */
    public void func_75122_a(int food, float saturationModifier) {
        this.foodLevel = Math.min(food + foodLevel, 20);
        this.foodSaturationLevel = Math.min(foodSaturationLevel + food * saturationModifier * 2.0F, foodLevel);
    }

    /** getFoodLevel */
    public int func_75116_a() {
        return foodLevel;
    }

    /** setFoodLevel */
    public void func_75114_a(int level) {
        this.foodLevel = level;
    }

    /** readNBT */
    public void func_75112_a(NBTTagCompound tag) {
        if (tag.func_74764_b("foodLevel")) {
            this.foodLevel = tag.func_74762_e("foodLevel");
            this.foodSaturationLevel = tag.func_74760_g("foodSaturationLevel");
        }
    }

    /** writeNBT */
    public void func_75117_b(NBTTagCompound tag) {
        tag.func_74768_a("foodLevel", foodLevel);
        tag.func_74776_a("foodSaturationLevel", foodSaturationLevel);
    }
}
