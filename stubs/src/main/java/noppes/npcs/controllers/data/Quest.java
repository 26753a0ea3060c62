// Stand-in for CustomNPCs (host of StalkerBetterCore): not the real mod code.
package noppes.npcs.controllers.data;

public final class Quest {
    public String title;

    public Quest(String title) {
        this.title = title;
    }
}
