// Stand-in for CustomNPCs (host of StalkerBetterCore): not the real mod code.
package noppes.npcs.client.gui.hud;

public enum EnumHudComponent {
    QuestTracker
}
