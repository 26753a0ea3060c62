// Stand-in for Minecraft 1.7.10 / Forge (host of StalkerBetterCore): not the real game code.
package net.minecraft.item;

/** A piece of armour: armour type 0 helmet, 1 chestplate, 2 leggings, 3 boots. */
public class ItemArmor extends Item {
    private static final int[] MAX_DAMAGE_ARRAY = {11, 16, 15, 13};

    /** armorType */
    public final int field_77881_a;
    /** damageReduceAmount */
    public final int field_77879_b;
    /** renderIndex */
    public final int field_77880_c;

    public ItemArmor(ArmorMaterial material, int renderIndex, int armorType) {
        this.field_77881_a = armorType;
        this.field_77880_c = renderIndex;
        this.field_77879_b = material.func_78044_b(armorType);
        func_77656_e(material.func_78046_a(armorType));
        func_77625_d(1);
    }

    /** The armour materials: durability factor, reduction per armour type. */
    public enum ArmorMaterial {
        CLOTH(5, new int[] {1, 3, 2, 1}),
        CHAIN(15, new int[] {2, 5, 4, 1}),
        IRON(15, new int[] {2, 6, 5, 2}),
        GOLD(7, new int[] {2, 5, 3, 1}),
        DIAMOND(33, new int[] {3, 8, 6, 3});

        private final int maxDamageFactor;
        private final int[] damageReductionAmountArray;

        ArmorMaterial(int maxDamageFactor, int[] damageReductionAmountArray) {
            this.maxDamageFactor = maxDamageFactor;
            this.damageReductionAmountArray = damageReductionAmountArray;
        }

        /** getDurability for an armour type */
        public int func_78046_a(int armorType) {
            return MAX_DAMAGE_ARRAY[armorType] * maxDamageFactor;
        }

        /** getDamageReductionAmount for an armour type */
        public int func_78044_b(int armorType) {
            return damageReductionAmountArray[armorType];
        }
    }
}
