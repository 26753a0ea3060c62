// Stand-in for CustomNPCs (host of StalkerBetterCore): not the real mod code.
package noppes.npcs.controllers.data;

public final class Quest {
    public final int id;
    public String title;

    public Quest(int id, String title) {
        this.id = id;
        this.title = title;
    }
}
