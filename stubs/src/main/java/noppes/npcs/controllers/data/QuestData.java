// Stand-in for CustomNPCs (host of StalkerBetterCore): not the real mod code.
package noppes.npcs.controllers.data;

/** A quest the player has taken. */
public final class QuestData {
    public final Quest quest;

    public QuestData(Quest quest) {
        this.quest = quest;
    }
}
