// Stand-in for CustomNPCs (host of StalkerBetterCore): not the real mod code.
package noppes.npcs.client.gui.hud;

import java.util.ArrayList;
import java.util.List;

/** The HUD's tracked quest: its title lines and objective lines. */
public final class QuestTrackerComponent extends HudComponent {
    public List<String> questTitleLines = new ArrayList<String>();
    public List<String> objectiveLines = new ArrayList<String>();
}
