// Stand-in for CustomNPCs (host of StalkerBetterCore): not the real mod code.
package noppes.npcs.client.gui.hud;

/** One element of the CustomNPCs HUD; it shows only when it has data. */
public abstract class HudComponent {
    public boolean hasData;
}
