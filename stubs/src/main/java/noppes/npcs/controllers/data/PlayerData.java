// Stand-in for CustomNPCs (host of StalkerBetterCore): not the real mod code.
package noppes.npcs.controllers.data;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.entity.player.EntityPlayer;

/** CustomNPCs' data of a player, kept by player name (the server and client players of one name share it). */
public final class PlayerData {
    private static final Map<String, PlayerData> BY_NAME = new HashMap<String, PlayerData>();

    public final PlayerQuestData questData = new PlayerQuestData();

    public static PlayerData get(EntityPlayer player) {
        String name = player.func_70005_c_();
        PlayerData data = BY_NAME.get(name);
        if (data == null) {
            data = new PlayerData();
            BY_NAME.put(name, data);
        }
        return data;
    }
}
