// Stand-in for CustomNPCs (host of StalkerBetterCore): not the real mod code.
package noppes.npcs.client.gui.hud;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.standin.Host;

import noppes.npcs.controllers.data.PlayerData;

public final class ClientHudManager {
    private static final ClientHudManager INSTANCE = new ClientHudManager();

    private final Map<EnumHudComponent, HudComponent> hudComponents =
            new EnumMap<EnumHudComponent, HudComponent>(EnumHudComponent.class);

    private ClientHudManager() {
        this.hudComponents.put(EnumHudComponent.QuestTracker, new QuestTrackerComponent());
    }

    public static ClientHudManager getInstance() {
        return INSTANCE;
    }

    public Map<EnumHudComponent, HudComponent> getHudComponents() {
        return this.hudComponents;
    }

    /**
     * Host-only (the console's "quest <title> | <objective>"): the player takes the quest and tracks it;
     * the HUD tracker shows it and it becomes the player's active quest.
     */
    public static void setTrackedQuest(String title, String objective) {
        QuestTrackerComponent tracker = (QuestTrackerComponent) INSTANCE.hudComponents.get(EnumHudComponent.QuestTracker);
        tracker.questTitleLines.clear();
        tracker.objectiveLines.clear();
        tracker.questTitleLines.add(title);
        if (objective != null && objective.length() > 0) {
            tracker.objectiveLines.add(objective);
        }
        tracker.hasData = true;

        EntityPlayer player = Host.serverPlayer;
        if (player != null) {
            PlayerData.get(player).questData.startQuest(title);
        }
    }
}
