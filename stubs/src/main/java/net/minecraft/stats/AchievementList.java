// Stand-in for Minecraft 1.7.10 / Forge (host of StalkerBetterCore): not the real game code.
package net.minecraft.stats;

/** The vanilla achievements the mod awards. */
public class AchievementList {
    /** mineWood: picked up a log */
    public static final Achievement field_76005_g = new Achievement("mineWood", null);
    /** killCow: picked up leather */
    public static final Achievement field_76022_t = new Achievement("killCow", null);
    /** diamonds: picked up a diamond */
    public static final Achievement field_76019_w = new Achievement("diamonds", null);
    /** diamondsToYou: threw diamonds that another player picked up */
    public static final Achievement field_150966_x = new Achievement("diamondsToYou", field_76019_w);
    /** blazeRod: picked up a blaze rod */
    public static final Achievement field_76027_z = new Achievement("blazeRod", null);
}
