// Stand-in for Minecraft 1.7.10 / Forge (host of StalkerBetterCore): not the real game code.
package net.minecraft.entity.player;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;

/**
 * A player's inventory: 36 main slots (0..8 the hotbar) and 4 armour slots (0 boots .. 3 helmet).
 * Slot indexes of the inventory as a whole: 0..35 main, 36..39 armour.
 */
public class InventoryPlayer {
    /** mainInventory */
    public ItemStack[] field_70462_a = new ItemStack[36];
    /** armorInventory */
    public ItemStack[] field_70460_b = new ItemStack[4];
    /** currentItem: the selected hotbar slot */
    public int field_70461_c;
    /** player */
    public EntityPlayer field_70458_d;

    /**
     * The game's class implements IInventory; this one does not, so it cannot go where an
     * IInventory is expected.
     */
    public InventoryPlayer(EntityPlayer player) {
        this.field_70458_d = player;
    }

    /** getCurrentItem: the stack in the selected hotbar slot */
    public ItemStack func_70448_g() {
        return field_70461_c >= 0 && field_70461_c < 9 ? field_70462_a[field_70461_c] : null;
    }

    private int firstEmptyStack() {
        for (int i = 0; i < field_70462_a.length; i++) {
            if (field_70462_a[i] == null) {
                return i;
            }
        }
        return -1;
    }

    private boolean canMergeInto(ItemStack target, ItemStack stack) {
        return target != null && target.func_77973_b() == stack.func_77973_b() && target.func_77985_e()
                && target.field_77994_a < target.func_77976_d() && target.field_77994_a < func_70297_j_()
                && (!target.func_77981_g() || target.func_77960_j() == stack.func_77960_j())
                && ItemStack.func_77970_a(target, stack);
    }

    /**
     * addItemStackToInventory: a damaged item goes whole into the first empty slot; others fill the
     * stacks they can merge into first, then empty slots. What did not fit stays in the given stack;
     * returns whether anything was taken (a creative player takes everything).
     */
    public boolean func_70441_a(ItemStack stack) {
        if (stack == null || stack.field_77994_a == 0 || stack.func_77973_b() == null) {
            return false;
        }
        boolean creative = field_70458_d != null && field_70458_d.field_71075_bZ.field_75098_d;
        if (stack.func_77951_h()) {
            int slot = firstEmptyStack();
            if (slot >= 0) {
                // The game also gives each newly filled slot a pick-up animation; this stub does
                // not.
                field_70462_a[slot] = ItemStack.func_77944_b(stack);
                stack.field_77994_a = 0;
                return true;
            }
            if (creative) {
                stack.field_77994_a = 0;
                return true;
            }
            return false;
        }
        int before = stack.field_77994_a;
        for (int i = 0; i < field_70462_a.length && stack.field_77994_a > 0; i++) {
            ItemStack target = field_70462_a[i];
            if (canMergeInto(target, stack)) {
                int room = Math.min(target.func_77976_d(), func_70297_j_()) - target.field_77994_a;
                int moved = Math.min(room, stack.field_77994_a);
                target.field_77994_a += moved;
                stack.field_77994_a -= moved;
            }
        }
        while (stack.field_77994_a > 0) {
            int slot = firstEmptyStack();
            if (slot < 0) {
                break;
            }
            int moved = Math.min(Math.min(stack.func_77976_d(), func_70297_j_()), stack.field_77994_a);
            ItemStack placed = stack.func_77946_l();
            placed.field_77994_a = moved;
            field_70462_a[slot] = placed;
            stack.field_77994_a -= moved;
        }
        if (stack.field_77994_a == before && creative) {
            stack.field_77994_a = 0;
            return true;
        }
        return stack.field_77994_a < before;
    }

    /** decrStackSize: takes up to count items out of a slot; an emptied slot becomes null */
    public ItemStack func_70298_a(int slot, int count) {
        ItemStack[] array = field_70462_a;
        if (slot >= field_70462_a.length) {
            array = field_70460_b;
            slot -= field_70462_a.length;
        }
        if (array[slot] == null) {
            return null;
        }
        if (array[slot].field_77994_a <= count) {
            ItemStack taken = array[slot];
            array[slot] = null;
            return taken;
        }
        ItemStack taken = array[slot].func_77979_a(count);
        if (array[slot].field_77994_a == 0) {
            array[slot] = null;
        }
        return taken;
    }

    /** getStackInSlot */
    public ItemStack func_70301_a(int slot) {
        if (slot >= field_70462_a.length) {
            return field_70460_b[slot - field_70462_a.length];
        }
        return field_70462_a[slot];
    }

    /** getSizeInventory */
    public int func_70302_i() {
        return field_70462_a.length + field_70460_b.length;
    }

    /** getInventoryStackLimit */
    public int func_70297_j_() {
        return 64;
    }

    /** markDirty */
    public void func_70296_d() {
    }

    /** writeToNBT: one compound per stack with its "Slot" byte (main 0..35, armour 100..103) */
    public NBTTagList func_70442_a(NBTTagList list) {
        for (int i = 0; i < field_70462_a.length; i++) {
            if (field_70462_a[i] != null) {
                NBTTagCompound tag = new NBTTagCompound();
                tag.func_74774_a("Slot", (byte) i);
                field_70462_a[i].func_77955_b(tag);
                list.func_74742_a(tag);
            }
        }
        for (int i = 0; i < field_70460_b.length; i++) {
            if (field_70460_b[i] != null) {
                NBTTagCompound tag = new NBTTagCompound();
                tag.func_74774_a("Slot", (byte) (i + 100));
                field_70460_b[i].func_77955_b(tag);
                list.func_74742_a(tag);
            }
        }
        return list;
    }

    /** readFromNBT */
    public void func_70443_b(NBTTagList list) {
        field_70462_a = new ItemStack[36];
        field_70460_b = new ItemStack[4];
        for (int i = 0; i < list.func_74745_c(); i++) {
            NBTTagCompound tag = list.func_150305_b(i);
            int slot = tag.func_74771_c("Slot") & 255;
            ItemStack stack = ItemStack.func_77949_a(tag);
            if (stack != null) {
                if (slot < field_70462_a.length) {
                    field_70462_a[slot] = stack;
                }
                if (slot >= 100 && slot < field_70460_b.length + 100) {
                    field_70460_b[slot - 100] = stack;
                }
            }
        }
    }

    /** dropAllItems: every stack is thrown into the world by the player and its slot emptied */
    public void func_70436_m() {
        for (int i = 0; i < field_70462_a.length; i++) {
            if (field_70462_a[i] != null) {
                field_70458_d.func_71019_a(field_70462_a[i], true);
                field_70462_a[i] = null;
            }
        }
        for (int i = 0; i < field_70460_b.length; i++) {
            if (field_70460_b[i] != null) {
                field_70458_d.func_71019_a(field_70460_b[i], true);
                field_70460_b[i] = null;
            }
        }
    }

    /** copyInventory: copies of the other inventory's stacks and its selected slot */
    public void func_70455_b(InventoryPlayer other) {
        for (int i = 0; i < field_70462_a.length; i++) {
            field_70462_a[i] = ItemStack.func_77944_b(other.field_70462_a[i]);
        }
        for (int i = 0; i < field_70460_b.length; i++) {
            field_70460_b[i] = ItemStack.func_77944_b(other.field_70460_b[i]);
        }
        field_70461_c = other.field_70461_c;
    }
}
