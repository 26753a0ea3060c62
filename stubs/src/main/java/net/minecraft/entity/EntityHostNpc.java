// Stand-in for CustomNPCs (host of StalkerBetterCore): not the real mod code.
package net.minecraft.entity;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;

/**
 * Host-only: a plain living entity standing in for another mod's NPC (the console summons it as
 * "customnpcs.CustomNpc"). Used by a player, it answers on the server.
 */
public class EntityHostNpc extends EntityLivingBase {
    /** Host-only: the NPC's display name. */
    public String npcName = "Noppes";
    /** Host-only: the other mod's entity name it was summoned under (e.g. "customnpcs.CustomNpc"). */
    public String registryName;

    public EntityHostNpc(World world) {
        super(world);
        func_70105_a(0.6F, 1.8F);
    }

    @Override
    public String func_70005_c_() {
        return npcName;
    }

    /** interactFirst: on the server the NPC answers the player */
    @Override
    public boolean func_130002_c(EntityPlayer player) {
        if (!player.field_70170_p.field_72995_K) {
            net.minecraft.standin.Host.out.println("[npc] " + npcName + " answers " + player.func_70005_c_());
        }
        return true;
    }

    @Override
    protected void func_70014_b(NBTTagCompound tag) {
        super.func_70014_b(tag);
        tag.func_74778_a("Name", npcName);
    }

    @Override
    protected void func_70037_a(NBTTagCompound tag) {
        super.func_70037_a(tag);
        if (tag.func_74764_b("Name")) {
            npcName = tag.func_74779_i("Name");
        }
    }
}
