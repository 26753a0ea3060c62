// Stand-in for Minecraft 1.7.10 / Forge (host of StalkerBetterCore): not the real game code.
package net.minecraft.stats;

/** A statistic, identified by its id (e.g. "achievement.mineWood"). */
public class StatBase {
    /** statId */
    public final String field_75975_e;

    public StatBase(String statId) {
        this.field_75975_e = statId;
    }

    @Override
    public String toString() {
        return field_75975_e;
    }
}
