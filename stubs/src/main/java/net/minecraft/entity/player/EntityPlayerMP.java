// Stand-in for Minecraft 1.7.10 / Forge (host of StalkerBetterCore): not the real game code.
package net.minecraft.entity.player;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.NetHandlerPlayServer;
import net.minecraft.stats.Achievement;
import net.minecraft.stats.StatBase;
import net.minecraft.util.ChatComponentText;
import net.minecraft.util.DamageSource;
import net.minecraft.util.StatCollector;
import net.minecraft.world.World;

/**
 * The server's player, with its connection to the client.
 */
public class EntityPlayerMP extends EntityPlayer {
    /** playerNetServerHandler */
    public NetHandlerPlayServer field_71135_a;
    /** Host-only: the operator level of the player (4: the single-player owner with cheats on). */
    public int permissionLevel = 4;

    private final Map<StatBase, Integer> stats = new HashMap<StatBase, Integer>();

    public EntityPlayerMP(World world, String name) {
        super(world, name);
        this.field_71135_a = new NetHandlerPlayServer(this);
    }

    /** canCommandSenderUseCommand */
    @Override
    public boolean func_70003_b(int level, String commandName) {
        return level <= permissionLevel;
    }

    /** addStat: counts the statistic; an achievement needs its parent and is announced in chat the first time */
    @Override
    public void func_71064_a(StatBase stat, int amount) {
        if (stat == null) {
            return;
        }
        if (stat instanceof Achievement) {
            Achievement parent = ((Achievement) stat).field_75992_c;
            if (parent != null && !stats.containsKey(parent)) {
                return;
            }
            if (!stats.containsKey(stat)) {
                func_145747_a(new ChatComponentText(func_70005_c_() + " has just earned the achievement ["
                    + StatCollector.func_74838_a(stat.field_75975_e) + "]"));
            }
        }
        Integer count = stats.get(stat);
        stats.put(stat, (count == null ? 0 : count) + amount);
    }

    /** onDeath: the death message goes to chat */
    @Override
    public void func_70645_a(DamageSource source) {
        func_145747_a(new ChatComponentText(func_70005_c_() + " died"));
        super.func_70645_a(source);
    }
}
