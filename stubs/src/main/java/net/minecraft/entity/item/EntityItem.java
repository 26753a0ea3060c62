// Stand-in for Minecraft 1.7.10 / Forge (host of StalkerBetterCore): not the real game code.
package net.minecraft.entity.item;

import cpw.mods.fml.common.FMLCommonHandler;

import java.util.ArrayList;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.stats.AchievementList;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.EntityItemPickupEvent;

/**
 * A dropped stack lying in the world: falls, ages, despawns, and is picked up by touch.
 */
public class EntityItem extends Entity {
    /** age */
    public int field_70292_b;
    /** delayBeforeCanPickup */
    public int field_145804_b;
    /** lifespan (Forge): the age at which the item despawns */
    public int lifespan = 6000;

    private ItemStack stack;
    private String owner;
    private String thrower;

    public EntityItem(World world) {
        super(world);
        func_70105_a(0.25F, 0.25F);
    }

    public EntityItem(World world, double x, double y, double z, ItemStack stack) {
        this(world);
        func_70107_b(x, y, z);
        this.field_70177_z = field_70146_Z.nextFloat() * 360.0F;
        this.field_70159_w = field_70146_Z.nextDouble() * 0.2D - 0.1D;
        this.field_70181_x = 0.2D;
        this.field_70179_y = field_70146_Z.nextDouble() * 0.2D - 0.1D;
        func_92058_a(stack);
    }

    /**
     * The stub's entity init is empty, while the game registers the stack in the data watcher;
     * here the stack lives only in a private field, so clients never receive it.
     */
    @Override
    protected void func_70088_a() {
    }

    /** getEntityItem */
    public ItemStack func_92059_d() {
        // Gives null when no stack is set, whereas the game falls back to a stone stack.
        return stack;
    }

    /** setEntityItemStack */
    public void func_92058_a(ItemStack stack) {
        this.stack = stack;
    }

    /** getOwner: the only player who may pick the item up until 200 ticks before it despawns, or null */
    public String func_145798_i() {
        return owner;
    }

    /** setOwner */
    public void func_145797_a(String owner) {
        this.owner = owner;
    }

    /** getThrower */
    public String func_145800_j() {
        return thrower;
    }

    /** setThrower */
    public void func_145799_b(String thrower) {
        this.thrower = thrower;
    }

    /** getCommandSenderName: the name of the stack lying here */
    @Override
    public String func_70005_c_() {
        if (stack == null || stack.func_77973_b() == null) {
            return super.func_70005_c_();
        }
        return stack.func_82833_r();
    }

    /**
     * onUpdate: gravity and friction against the blocks, the pickup delay counts down, the item ages
     * and despawns at its lifespan; on the server every living player touching it tries to pick it up.
     */
    @Override
    public void func_70071_h_() {
        if (stack == null) {
            func_70106_y();
            return;
        }
        super.func_70071_h_();
        if (field_145804_b > 0) {
            --field_145804_b;
        }
        field_70181_x -= 0.04D;
        func_70091_d(field_70159_w, field_70181_x, field_70179_y);
        // On the ground the stub uses a fixed 0.6 where the game uses the slipperiness of the
        // block below, so ice slows the item like stone.
        double friction = field_70122_E ? 0.6D * 0.98D : 0.98D;
        field_70159_w *= friction;
        field_70181_x *= 0.98D;
        field_70179_y *= friction;
        if (field_70122_E) {
            field_70181_x *= -0.5D;
        }
        ++field_70292_b;
        if (!field_70170_p.field_72995_K && field_70292_b >= lifespan) {
            // The stub despawns at once, whereas Forge first posts ItemExpireEvent, which may
            // extend the lifespan.
            func_70106_y();
        }
        if (stack.field_77994_a <= 0) {
            func_70106_y();
        }
        if (!field_70170_p.field_72995_K) {
            // The stub scans the players itself, and the game's player update, which triggers this
            // collision in the game, is not involved; nearby stacks are never merged.
            for (EntityPlayer player : new ArrayList<EntityPlayer>(field_70170_p.field_73010_i)) {
                if (field_70128_L) {
                    break;
                }
                if (player.func_70089_S() && player.field_70121_D.func_72314_b(1.0D, 0.5D, 1.0D).func_72326_a(field_70121_D)) {
                    func_70100_b_(player);
                }
            }
        }
    }

    /**
     * onCollideWithPlayer: on the server, once the pickup delay is over, posts EntityItemPickupEvent;
     * unless cancelled the stack goes into the player's inventory (the owner rule allowing).
     */
    @Override
    public void func_70100_b_(EntityPlayer player) {
        if (field_70170_p.field_72995_K || field_145804_b > 0 || stack == null) {
            return;
        }
        if (MinecraftForge.EVENT_BUS.post(new EntityItemPickupEvent(player))) {
            return;
        }
        int count = stack.field_77994_a;
        boolean ownerAllows = owner == null || lifespan - field_70292_b <= 200 || owner.equals(player.func_70005_c_());
        // The event's ALLOW result, which in the game skips the inventory check, is ignored here.
        if (!ownerAllows || count > 0 && !player.field_71071_by.func_70441_a(stack)) {
            return;
        }
        awardAchievements(player);
        FMLCommonHandler.instance().firePlayerItemPickupEvent(player, this);
        field_70170_p.func_72956_a(this, "random.pop", 0.2F,
            ((field_70146_Z.nextFloat() - field_70146_Z.nextFloat()) * 0.7F + 1.0F) * 2.0F);
        player.func_71001_a(this, count);
        if (stack.field_77994_a <= 0) {
            func_70106_y();
        }
    }

    private void awardAchievements(EntityPlayer player) {
        Item item = stack.func_77973_b();
        if (item == Item.func_150898_a(Blocks.field_150364_r) || item == Item.func_150898_a(Blocks.field_150363_s)) {
            player.func_71029_a(AchievementList.field_76005_g);
        }
        if (item == Items.field_151116_aA) {
            player.func_71029_a(AchievementList.field_76022_t);
        }
        if (item == Items.field_151045_i) {
            player.func_71029_a(AchievementList.field_76019_w);
            EntityPlayer throwing = thrower == null ? null : field_70170_p.func_72924_a(thrower);
            if (throwing != null && throwing != player) {
                throwing.func_71029_a(AchievementList.field_150966_x);
            }
        }
        if (item == Items.field_151072_bj) {
            player.func_71029_a(AchievementList.field_76027_z);
        }
    }

    @Override
    protected void func_70014_b(NBTTagCompound tag) {
        tag.func_74768_a("Age", field_70292_b);
        tag.func_74768_a("Lifespan", lifespan);
        tag.func_74768_a("PickupDelay", field_145804_b);
        if (owner != null) {
            tag.func_74778_a("Owner", owner);
        }
        if (thrower != null) {
            tag.func_74778_a("Thrower", thrower);
        }
        if (stack != null) {
            tag.func_74782_a("Item", stack.func_77955_b(new NBTTagCompound()));
        }
    }

    @Override
    protected void func_70037_a(NBTTagCompound tag) {
        field_70292_b = tag.func_74762_e("Age");
        if (tag.func_74764_b("Lifespan")) {
            lifespan = tag.func_74762_e("Lifespan");
        }
        field_145804_b = tag.func_74762_e("PickupDelay");
        owner = tag.func_74764_b("Owner") ? tag.func_74779_i("Owner") : null;
        thrower = tag.func_74764_b("Thrower") ? tag.func_74779_i("Thrower") : null;
        stack = ItemStack.func_77949_a(tag.func_74775_l("Item"));
        if (stack == null) {
            func_70106_y();
        }
    }
}
