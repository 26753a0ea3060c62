// Stand-in for Minecraft 1.7.10 / Forge (host of StalkerBetterCore): not the real game code.
package net.minecraft.stats;

/** An achievement: a statistic that may require another achievement first. */
public class Achievement extends StatBase {
    /** parentAchievement: the achievement required before this one, or null */
    public final Achievement field_75992_c;

    public Achievement(String name, Achievement parent) {
        super("achievement." + name);
        this.field_75992_c = parent;
    }
}
