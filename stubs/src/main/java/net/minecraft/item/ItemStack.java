// Stand-in for Minecraft 1.7.10 / Forge (host of StalkerBetterCore): not the real game code.
package net.minecraft.item;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;

/** A count of one item with a damage (durability used, or subtype) and an optional NBT tag. */
public final class ItemStack {
    /** stackSize */
    public int field_77994_a;
    /** stackTagCompound */
    public NBTTagCompound field_77990_d;
    private Item item;
    private int itemDamage;

    public ItemStack(Item item) {
        this(item, 1);
    }

    public ItemStack(Item item, int count) {
        this(item, count, 0);
    }

    public ItemStack(Item item, int count, int damage) {
        this.item = item;
        this.field_77994_a = count;
        this.itemDamage = damage < 0 ? 0 : damage;
    }

    private ItemStack() {
    }

    /** loadItemStackFromNBT: the stack written by writeToNBT, or null when its item is unknown */
    public static ItemStack func_77949_a(NBTTagCompound tag) {
        ItemStack stack = new ItemStack();
        stack.func_77963_c(tag);
        return stack.item != null ? stack : null;
    }

    /** writeToNBT: "id" short, "Count" byte, "Damage" short, "tag" compound */
    public NBTTagCompound func_77955_b(NBTTagCompound tag) {
        tag.func_74777_a("id", (short) Item.func_150891_b(item));
        tag.func_74774_a("Count", (byte) field_77994_a);
        tag.func_74777_a("Damage", (short) itemDamage);
        if (field_77990_d != null) {
            tag.func_74782_a("tag", field_77990_d);
        }
        return tag;
    }

    /** readFromNBT */
    public void func_77963_c(NBTTagCompound tag) {
        item = Item.func_150899_d(tag.func_74765_d("id"));
        field_77994_a = tag.func_74771_c("Count");
        itemDamage = Math.max(0, tag.func_74765_d("Damage"));
        field_77990_d = tag.func_150297_b("tag", 10) ? tag.func_74775_l("tag") : null;
    }

    /** getItem */
    public Item func_77973_b() {
        return item;
    }

    /** getMaxStackSize */
    public int func_77976_d() {
        return item.func_77639_j();
    }

    /** isStackable: more than one fits and it is not a damaged damageable item */
    public boolean func_77985_e() {
        return func_77976_d() > 1 && (!func_77984_f() || !func_77951_h());
    }

    /** isItemStackDamageable: the item has a durability and the tag does not say Unbreakable */
    public boolean func_77984_f() {
        if (item.func_77612_l() <= 0) {
            return false;
        }
        return field_77990_d == null || !field_77990_d.func_74767_n("Unbreakable");
    }

    /** getHasSubtypes */
    public boolean func_77981_g() {
        return item.func_77614_k();
    }

    /** isItemDamaged */
    public boolean func_77951_h() {
        return func_77984_f() && itemDamage > 0;
    }

    /** getItemDamage */
    public int func_77960_j() {
        return itemDamage;
    }

    /** getMaxDamage */
    public int func_77958_k() {
        return item.func_77612_l();
    }

    /**
     * damageItem: loses durability (not for a creative player); past the max durability the stack
     * breaks: one item is gone and the damage starts again from 0.
     */
    public void func_77972_a(int amount, EntityLivingBase entity) {
        if (entity instanceof EntityPlayer && ((EntityPlayer) entity).field_71075_bZ.field_75098_d) {
            return;
        }
        if (!func_77984_f() || amount <= 0) {
            return;
        }
        itemDamage += amount;
        if (itemDamage > func_77958_k()) {
            field_77994_a--;
            if (field_77994_a < 0) {
                field_77994_a = 0;
            }
            itemDamage = 0;
        }
    }

    /** splitStack: takes count items off this stack into a new stack (with a copy of the tag) */
    public ItemStack func_77979_a(int count) {
        ItemStack split = new ItemStack(item, count, itemDamage);
        if (field_77990_d != null) {
            split.field_77990_d = (NBTTagCompound) field_77990_d.func_74737_b();
        }
        field_77994_a -= count;
        return split;
    }

    /** copy (with a copy of the tag) */
    public ItemStack func_77946_l() {
        ItemStack copy = new ItemStack(item, field_77994_a, itemDamage);
        if (field_77990_d != null) {
            copy.field_77990_d = (NBTTagCompound) field_77990_d.func_74737_b();
        }
        return copy;
    }

    /** copyItemStack: a copy, or null for null */
    public static ItemStack func_77944_b(ItemStack stack) {
        return stack == null ? null : stack.func_77946_l();
    }

    /** areItemStackTagsEqual */
    public static boolean func_77970_a(ItemStack a, ItemStack b) {
        if (a == null && b == null) {
            return true;
        }
        if (a == null || b == null) {
            return false;
        }
        if (a.field_77990_d == null && b.field_77990_d != null) {
            return false;
        }
        return a.field_77990_d == null || a.field_77990_d.equals(b.field_77990_d);
    }

    /** areItemStacksEqual: same item, count, damage and tag (both null counts as equal) */
    public static boolean func_77989_b(ItemStack a, ItemStack b) {
        if (a == null && b == null) {
            return true;
        }
        return a != null && b != null && a.isItemStackEqual(b);
    }

    private boolean isItemStackEqual(ItemStack other) {
        return field_77994_a == other.field_77994_a && item == other.item && itemDamage == other.itemDamage
                && func_77970_a(this, other);
    }

    /** isItemEqual: same item and damage (count and tag ignored) */
    public boolean func_77969_a(ItemStack other) {
        return other != null && item == other.item && itemDamage == other.itemDamage;
    }

    /** getTagCompound */
    public NBTTagCompound func_77978_p() {
        return field_77990_d;
    }

    /** setTagCompound */
    public void func_77982_d(NBTTagCompound tag) {
        field_77990_d = tag;
    }

    /** getDisplayName: the tag's display/Name when set, else the item's translated name */
    public String func_82833_r() {
        String name = item.func_77653_i(this);
        if (field_77990_d != null && field_77990_d.func_150297_b("display", 10)) {
            NBTTagCompound display = field_77990_d.func_74775_l("display");
            if (display.func_150297_b("Name", 8)) {
                name = display.func_74779_i("Name");
            }
        }
        return name;
    }

    /** useItemRightClick */
    public ItemStack func_77957_a(World world, EntityPlayer player) {
        return item.func_77659_a(this, world, player);
    }

    @Override
    public String toString() {
        return field_77994_a + "x" + item.func_77658_a() + "@" + itemDamage;
    }
}
