// Stand-in for Minecraft 1.7.10 / Forge (host of StalkerBetterCore): not the real game code.
package net.minecraft.item;

import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.RegistryNamespaced;
import net.minecraft.util.StatCollector;
import net.minecraft.world.World;

/**
 * An item type. Every item lives in {@link #field_150901_e} under a numeric id and a registry name;
 * the vanilla items are registered there as "minecraft:&lt;name&gt;" when this class loads.
 */
public class Item {
    /** itemRegistry */
    public static final RegistryNamespaced field_150901_e = new RegistryNamespaced();

    private int maxStackSize = 64;
    private int maxDamage;
    private boolean hasSubtypes;
    private String unlocalizedName;

    static {
        registerVanillaItems();
    }

    /** getIdFromItem: the registry id, 0 for null */
    public static int func_150891_b(Item item) {
        return item == null ? 0 : field_150901_e.func_148757_b(item);
    }

    /** getItemById: the item with the id, or null */
    public static Item func_150899_d(int id) {
        return (Item) field_150901_e.func_148754_a(id);
    }

    /** getItemFromBlock: the item registered under the block's registry name, or null */
    public static Item func_150898_a(Block block) {
        String name = Block.field_149771_c.func_148750_c(block);
        return name == null ? null : (Item) field_150901_e.func_82594_a(name);
    }

    /**
     * Host: a plain item registered under the registry name (another mod's item such as
     * "stalker:medkit") with the first free id from 4096; unlocalized name = the path part. An
     * already registered name gives the registered item.
     */
    public static Item registerPlainItem(String registryName) {
        Item existing = (Item) field_150901_e.func_82594_a(registryName);
        if (existing != null) {
            return existing;
        }
        Item item = new Item().func_77655_b(registryName.substring(registryName.indexOf(':') + 1));
        field_150901_e.register(field_150901_e.freeId(4096), registryName, item);
        return item;
    }

    /** setMaxStackSize */
    public Item func_77625_d(int size) {
        maxStackSize = size;
        return this;
    }

    /** getItemStackLimit */
    public int func_77639_j() {
        return maxStackSize;
    }

    /** setMaxDamage */
    public Item func_77656_e(int damage) {
        maxDamage = damage;
        return this;
    }

    /** getMaxDamage */
    public int func_77612_l() {
        return maxDamage;
    }

    /** setHasSubtypes */
    public Item func_77627_a(boolean value) {
        hasSubtypes = value;
        return this;
    }

    /** getHasSubtypes */
    public boolean func_77614_k() {
        return hasSubtypes;
    }

    /** setUnlocalizedName */
    public Item func_77655_b(String name) {
        unlocalizedName = name;
        return this;
    }

    /** getUnlocalizedName: "item." + the name */
    public String func_77658_a() {
        return "item." + unlocalizedName;
    }

    /** getUnlocalizedName for a stack */
    public String func_77667_c(ItemStack stack) {
        return "item." + unlocalizedName;
    }

    /** getItemStackDisplayName: the translation of the stack's unlocalized name + ".name" */
    public String func_77653_i(ItemStack stack) {
        return ("" + StatCollector.func_74838_a(func_77667_c(stack) + ".name")).trim();
    }

    /** setTextureName */
    public Item func_111206_d(String name) {
        return this;
    }

    /** setCreativeTab */
    public Item func_77637_a(CreativeTabs tab) {
        return this;
    }

    /** onItemRightClick: the stack that replaces the used one (by default the same) */
    public ItemStack func_77659_a(ItemStack stack, World world, EntityPlayer player) {
        return stack;
    }

    /** onEaten: called when the use duration runs out; returns the stack that replaces the used one */
    public ItemStack func_77654_b(ItemStack stack, World world, EntityPlayer player) {
        return stack;
    }

    /** onPlayerStoppedUsing: the use key was released with useTicksLeft remaining */
    public void func_77615_a(ItemStack stack, World world, EntityPlayer player, int useTicksLeft) {
    }

    /** getMaxItemUseDuration: 0 means the item is not used over time */
    public int func_77626_a(ItemStack stack) {
        return 0;
    }

    /** getItemUseAction */
    public EnumAction func_77661_b(ItemStack stack) {
        return EnumAction.none;
    }

    /** addInformation: tooltip lines */
    public void func_77624_a(ItemStack stack, EntityPlayer player, List lines, boolean advanced) {
    }

    /** Forge: whether the player may drop this stack (true). */
    public boolean onDroppedByPlayer(ItemStack item, EntityPlayer player) {
        return true;
    }

    private static void registerVanillaItems() {
        plain(256, "iron_shovel", "shovelIron").func_77625_d(1).func_77656_e(250);
        plain(257, "iron_pickaxe", "pickaxeIron").func_77625_d(1).func_77656_e(250);
        plain(258, "iron_axe", "hatchetIron").func_77625_d(1).func_77656_e(250);
        food(260, "apple", "apple", 4, 0.3F);
        plain(261, "bow", "bow").func_77625_d(1).func_77656_e(384);
        plain(262, "arrow", "arrow");
        plain(263, "coal", "coal").func_77627_a(true);
        plain(264, "diamond", "diamond");
        plain(265, "iron_ingot", "ingotIron");
        plain(266, "gold_ingot", "ingotGold");
        plain(267, "iron_sword", "swordIron").func_77625_d(1).func_77656_e(250);
        plain(280, "stick", "stick");
        plain(287, "string", "string");
        plain(288, "feather", "feather");
        plain(289, "gunpowder", "sulphur");
        plain(296, "wheat", "wheat");
        food(297, "bread", "bread", 5, 0.6F);
        String[] parts = {"helmet", "chestplate", "leggings", "boots"};
        Object[][] materials = {
                {"leather", "Cloth", ItemArmor.ArmorMaterial.CLOTH, 298},
                {"chainmail", "Chain", ItemArmor.ArmorMaterial.CHAIN, 302},
                {"iron", "Iron", ItemArmor.ArmorMaterial.IRON, 306},
                {"diamond", "Diamond", ItemArmor.ArmorMaterial.DIAMOND, 310},
                {"golden", "Gold", ItemArmor.ArmorMaterial.GOLD, 314}};
        for (Object[] material : materials) {
            for (int type = 0; type < 4; type++) {
                Item armor = new ItemArmor((ItemArmor.ArmorMaterial) material[2], 0, type)
                        .func_77655_b(parts[type] + material[1]).func_111206_d(material[0] + "_" + parts[type]);
                field_150901_e.register((Integer) material[3] + type, material[0] + "_" + parts[type], armor);
            }
        }
        plain(318, "flint", "flint");
        food(319, "porkchop", "porkchopRaw", 3, 0.3F);
        food(320, "cooked_porkchop", "porkchopCooked", 8, 0.8F);
        plain(325, "bucket", "bucket").func_77625_d(16);
        plain(334, "leather", "leather");
        plain(337, "clay_ball", "clay");
        plain(339, "paper", "paper");
        plain(340, "book", "book");
        plain(345, "compass", "compass");
        plain(352, "bone", "bone");
        food(363, "beef", "beefRaw", 3, 0.3F);
        food(364, "cooked_beef", "beefCooked", 8, 0.8F);
        food(367, "rotten_flesh", "rottenFlesh", 4, 0.1F);
        plain(368, "ender_pearl", "enderPearl").func_77625_d(16);
        plain(369, "blaze_rod", "blazeRod");
        plain(371, "gold_nugget", "goldNugget");
        plain(374, "glass_bottle", "glassBottle");
        plain(388, "emerald", "emerald");
        food(391, "carrot", "carrots", 3, 0.6F);
        food(392, "potato", "potato", 1, 0.3F);
        food(393, "baked_potato", "potatoBaked", 5, 0.6F);
    }

    private static Item plain(int id, String name, String unlocalizedName) {
        Item item = new Item().func_77655_b(unlocalizedName).func_111206_d(name);
        field_150901_e.register(id, name, item);
        return item;
    }

    private static void food(int id, String name, String unlocalizedName, int heal, float saturation) {
        Item item = new ItemFood(heal, saturation, false).func_77655_b(unlocalizedName).func_111206_d(name);
        field_150901_e.register(id, name, item);
    }
}
