// Stand-in for Minecraft 1.7.10 / Forge (host of StalkerBetterCore): not the real game code.
package net.minecraft.item;

/** A piece of armour: armour type 0 helmet, 1 chestplate, 2 leggings, 3 boots. */
public class ItemArmor extends Item {
    private static final int[] MAX_DAMAGE_ARRAY = {11, 16, 15, 13};

    /** armorType */
    public final int field_77881_a;

    public ItemArmor(ArmorMaterial material, int renderIndex, int armorType) {
        this.field_77881_a = armorType;
        func_77656_e(material.func_78046_a(armorType));
        func_77625_d(1);
    }

    /** The armour materials: durability factor. */
    public enum ArmorMaterial {
        CLOTH(5),
        CHAIN(15),
        IRON(15),
        GOLD(7),
        DIAMOND(33);

        private final int maxDamageFactor;

        ArmorMaterial(int maxDamageFactor) {
            this.maxDamageFactor = maxDamageFactor;
        }

        /** getDurability for an armour type */
        public int func_78046_a(int armorType) {
            return MAX_DAMAGE_ARRAY[armorType] * maxDamageFactor;
        }
    }
}
