// Stand-in for Minecraft 1.7.10 / Forge (host of StalkerBetterCore): not the real game code.
package net.minecraft.standin;

import java.io.PrintStream;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.EntityList;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.MovingObjectPosition;
import net.minecraftforge.common.IExtendedEntityProperties;

/**
 * The console's {@code state} line: the player as the server holds it, and what the client has open and aims at.
 */
final class State {
    private State() {
    }

    static void print(PrintStream out) {
        EntityPlayerMP player = Host.serverPlayer;
        out.println("player " + player.func_70005_c_() + " id=" + player.func_145782_y()
                + String.format(" pos=(%.2f, %.2f, %.2f)", player.field_70165_t, player.field_70163_u, player.field_70161_v));
        out.println(String.format("health %.3f/%.1f food %d movementSpeed %.4f",
                player.func_110143_aJ(), player.func_110138_aP(), player.func_71024_bL().func_75116_a(),
                player.func_110148_a(SharedMonsterAttributes.field_111263_d).func_111126_e()));
        for (Map.Entry<String, IExtendedEntityProperties> e : player.extendedProperties().entrySet()) {
            NBTTagCompound tag = new NBTTagCompound();
            e.getValue().saveNBTData(tag);
            out.println("data " + e.getKey() + " " + tag);
        }
        for (int i = 0; i < player.field_71071_by.func_70302_i(); i++) {
            ItemStack stack = player.field_71071_by.func_70301_a(i);
            if (stack != null) {
                out.println("inventory " + i + ": " + stack + describeTag(stack));
            }
        }
        Minecraft mc = Minecraft.func_71410_x();
        out.println("screen " + (mc.field_71462_r == null ? "none" : mc.field_71462_r.getClass().getName()));
        MovingObjectPosition mop = mc.field_71476_x;
        if (mop == null || mop.field_72313_a == MovingObjectPosition.MovingObjectType.MISS) {
            out.println("target none");
        } else if (mop.field_72313_a == MovingObjectPosition.MovingObjectType.ENTITY) {
            out.println("target entity " + EntityList.func_75621_b(mop.field_72308_g) + " id=" + mop.field_72308_g.func_145782_y());
        } else {
            out.println("target block " + Host.serverWorld.describeBlock(mop.field_72311_b, mop.field_72312_c, mop.field_72309_d)
                    + " at " + mop.field_72311_b + "," + mop.field_72312_c + "," + mop.field_72309_d);
        }
    }

    private static String describeTag(ItemStack stack) {
        return stack.field_77990_d == null ? "" : " " + stack.field_77990_d;
    }
}
