// Stand-in for Minecraft 1.7.10 / Forge (host of StalkerBetterCore): not the real game code.
package net.minecraft.entity.player;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.gameevent.TickEvent;

import java.nio.charset.Charset;
import java.util.UUID;

import net.minecraft.command.ICommandSender;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.stats.StatBase;
import net.minecraft.util.DamageSource;
import net.minecraft.util.FoodStats;
import net.minecraft.util.IChatComponent;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.EntityInteractEvent;

/**
 * A player: name, inventory, food, item in use, interaction, drops and chat.
 */
public abstract class EntityPlayer extends EntityLivingBase implements ICommandSender {
    /** inventory */
    public InventoryPlayer field_71071_by;
    /** capabilities */
    public PlayerCapabilities field_71075_bZ = new PlayerCapabilities();
    /** foodStats */
    protected FoodStats field_71100_bB = new FoodStats();

    private final String playerName;
    private final UUID playerId;
    private ItemStack itemInUse;
    private int itemInUseCount;

    public EntityPlayer(World world, String name) {
        super(world);
        this.playerName = name;
        // The game takes the id from a GameProfile, falling back to this offline UUID only when
        // the profile has none; here the name alone fixes it.
        this.playerId = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(Charset.forName("UTF-8")));
        this.field_71071_by = new InventoryPlayer(this);
        func_70105_a(0.6F, 1.8F);
    }

    /** applyEntityAttributes: a player walks at 0.1 */
    @Override
    protected void func_110147_ax() {
        super.func_110147_ax();
        // The game also registers attack damage with base 1 for a player; this stub does not.
        func_110148_a(SharedMonsterAttributes.field_111263_d).func_111128_a(0.1D);
    }

    /** getCommandSenderName: the player's name */
    @Override
    public String func_70005_c_() {
        return playerName;
    }

    /** getUniqueID: the offline-mode UUID of the name */
    @Override
    public UUID func_110124_au() {
        return playerId;
    }

    /** getEyeHeight */
    @Override
    public float func_70047_e() {
        return 1.62F;
    }

    /** getFoodStats */
    public FoodStats func_71024_bL() {
        return field_71100_bB;
    }

    /**
     * onUpdate: PlayerTickEvent START on the FML bus, the item in use counts down (it stops when it is not the
     * held item), the entity update, then PlayerTickEvent END.
     */
    @Override
    public void func_70071_h_() {
        FMLCommonHandler.instance().bus().post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this));
        if (itemInUse != null) {
            if (itemInUse != field_71071_by.func_70448_g() || itemInUse.field_77994_a <= 0) {
                clearItemInUse();
            } else if (--itemInUseCount == 0 && !field_70170_p.field_72995_K) {
                finishItemInUse(field_71071_by.field_70461_c);
            }
        }
        super.func_70071_h_();
        FMLCommonHandler.instance().bus().post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this));
    }

    /** setItemInUse: starts using the stack for up to duration ticks */
    public void func_71008_a(ItemStack stack, int duration) {
        if (stack != itemInUse) {
            this.itemInUse = stack;
            this.itemInUseCount = duration;
        }
    }

    /** isUsingItem */
    public boolean func_71039_bw() {
        return itemInUse != null;
    }

    /** stopUsingItem: the item is told how many ticks were left (a bow shoots, a bolt is thrown) */
    public void func_71034_by() {
        ItemStack stack = itemInUse;
        if (stack != null) {
            stack.func_77973_b().func_77615_a(stack, field_70170_p, this, itemInUseCount);
            removeIfEmpty(stack);
        }
        clearItemInUse();
    }

    private void finishItemInUse(int slot) {
        ItemStack stack = itemInUse;
        ItemStack result = stack.func_77973_b().func_77654_b(stack, field_70170_p, this);
        if (result != stack || result != null && result.field_77994_a <= 0) {
            field_71071_by.field_70462_a[slot] = result != null && result.field_77994_a > 0 ? result : null;
        }
        clearItemInUse();
    }

    private void clearItemInUse() {
        this.itemInUse = null;
        this.itemInUseCount = 0;
    }

    private void removeIfEmpty(ItemStack stack) {
        int slot = slotOf(stack);
        if (slot >= 0 && stack.field_77994_a <= 0) {
            field_71071_by.field_70462_a[slot] = null;
        }
    }

    private int slotOf(ItemStack stack) {
        for (int i = 0; i < field_71071_by.field_70462_a.length; i++) {
            if (field_71071_by.field_70462_a[i] == stack) {
                return i;
            }
        }
        return -1;
    }

    /**
     * interactWith: posts EntityInteractEvent; unless cancelled the target handles the interaction.
     */
    public boolean func_70998_m(Entity target) {
        // The game also lets the held item act on a living target that did not handle the
        // interaction; here only the target is asked.
        if (MinecraftForge.EVENT_BUS.post(new EntityInteractEvent(this, target))) {
            return false;
        }
        return target.func_130002_c(this);
    }

    /**
     * dropPlayerItemWithRandomChoice: throws the stack into the world from the player's eyes, in front
     * of the player (or in a random direction), with the thrower's name and a 40 tick pickup delay.
     */
    public EntityItem func_71019_a(ItemStack stack, boolean randomDirection) {
        if (stack == null || stack.field_77994_a == 0) {
            return null;
        }
        EntityItem item = new EntityItem(field_70170_p, field_70165_t, field_70163_u - 0.3D + func_70047_e(),
            field_70161_v, stack);
        item.field_145804_b = 40;
        item.func_145799_b(func_70005_c_());
        if (randomDirection) {
            double speed = field_70146_Z.nextFloat() * 0.5D;
            double angle = field_70146_Z.nextFloat() * Math.PI * 2.0D;
            item.field_70159_w = -Math.sin(angle) * speed;
            item.field_70179_y = Math.cos(angle) * speed;
            item.field_70181_x = 0.2D;
        } else {
            double yaw = Math.toRadians(field_70177_z);
            double pitch = Math.toRadians(field_70125_A);
            item.field_70159_w = -Math.sin(yaw) * Math.cos(pitch) * 0.3D;
            item.field_70179_y = Math.cos(yaw) * Math.cos(pitch) * 0.3D;
            item.field_70181_x = -Math.sin(pitch) * 0.3D + 0.1D;
            double angle = field_70146_Z.nextFloat() * Math.PI * 2.0D;
            double spread = 0.02D * field_70146_Z.nextFloat();
            item.field_70159_w += Math.cos(angle) * spread;
            item.field_70181_x += (field_70146_Z.nextFloat() - field_70146_Z.nextFloat()) * 0.1D;
            item.field_70179_y += Math.sin(angle) * spread;
        }
        field_70170_p.func_72838_d(item);
        return item;
    }

    /** onDeath: the player stays in the world with 0 health until it respawns; it drops its items unless keepInventory */
    @Override
    public void func_70645_a(DamageSource source) {
        // The game's player first posts LivingDeathEvent, which can cancel the death, and passes
        // its drops through LivingDeathEvent's follow-up PlayerDropsEvent; this stub posts
        // neither.
        clearItemInUse();
        if (field_70170_p != null && !field_70170_p.keepInventory) {
            field_71071_by.func_70436_m();
        }
    }

    /**
     * clonePlayer: the respawned (wasDeath) or returning player takes over the old one's inventory
     * (after a death only with keepInventory), and otherwise also its health and food.
     */
    public void func_71049_a(EntityPlayer old, boolean wasDeath) {
        if (!wasDeath || field_70170_p == null || field_70170_p.keepInventory) {
            field_71071_by.func_70455_b(old.field_71071_by);
        }
        if (!wasDeath) {
            func_70606_j(old.func_110143_aJ());
            NBTTagCompound food = new NBTTagCompound();
            old.field_71100_bB.func_75117_b(food);
            field_71100_bB.func_75112_a(food);
        }
        field_71075_bZ.field_75098_d = old.field_71075_bZ.field_75098_d;
    }

    /** triggerAchievement */
    public void func_71029_a(StatBase stat) {
        func_71064_a(stat, 1);
    }

    /** addStat: a player of the client side keeps no statistics */
    public void func_71064_a(StatBase stat, int amount) {
    }

    /** addChatMessage: the host prints "[chat] <text>" */
    @Override
    public void func_145747_a(IChatComponent message) {
        net.minecraft.standin.Host.out.println("[chat] " + message.func_150260_c());
    }

    /** writeEntityToNBT: health and attributes, the inventory, the selected slot, food and abilities */
    @Override
    protected void func_70014_b(NBTTagCompound tag) {
        super.func_70014_b(tag);
        tag.func_74782_a("Inventory", field_71071_by.func_70442_a(new NBTTagList()));
        tag.func_74768_a("SelectedItemSlot", field_71071_by.field_70461_c);
        field_71100_bB.func_75117_b(tag);
        NBTTagCompound abilities = new NBTTagCompound();
        abilities.func_74757_a("instabuild", field_71075_bZ.field_75098_d);
        tag.func_74782_a("abilities", abilities);
    }

    /** readEntityFromNBT */
    @Override
    protected void func_70037_a(NBTTagCompound tag) {
        super.func_70037_a(tag);
        field_71071_by.func_70443_b(tag.func_150295_c("Inventory", 10));
        field_71071_by.field_70461_c = tag.func_74762_e("SelectedItemSlot");
        field_71100_bB.func_75112_a(tag);
        field_71075_bZ.field_75098_d = tag.func_74775_l("abilities").func_74767_n("instabuild");
    }
}
