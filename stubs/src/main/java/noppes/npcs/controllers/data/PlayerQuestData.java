// Stand-in for CustomNPCs (host of StalkerBetterCore): not the real mod code.
package noppes.npcs.controllers.data;

import java.util.LinkedHashMap;
import java.util.Map;

/** The quests of one player, active ones by quest id. */
public final class PlayerQuestData {
    public final Map<Integer, QuestData> activeQuests = new LinkedHashMap<Integer, QuestData>();

    /** Host-only: the player takes the quest of this title, unless it is already active. */
    public void startQuest(String title) {
        for (QuestData data : this.activeQuests.values()) {
            if (data.quest.title.equals(title)) {
                return;
            }
        }
        int id = this.activeQuests.size();
        this.activeQuests.put(Integer.valueOf(id), new QuestData(new Quest(title)));
    }
}
