// Stand-in for Minecraft 1.7.10 / Forge (host of StalkerBetterCore): not the real game code.
package net.minecraft.init;

import net.minecraft.item.Item;

/** The vanilla items the mod names, looked up in the item registry under "minecraft:<name>". */
public class Items {
    /** diamond */
    public static final Item field_151045_i = get("diamond");
    /** leather */
    public static final Item field_151116_aA = get("leather");
    /** blaze_rod */
    public static final Item field_151072_bj = get("blaze_rod");

    private static Item get(String name) {
        return (Item) Item.field_150901_e.func_82594_a(name);
    }
}
