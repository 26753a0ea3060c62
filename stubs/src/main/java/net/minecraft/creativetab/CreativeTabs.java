// Stand-in for Minecraft 1.7.10 / Forge (host of StalkerBetterCore): not the real game code.
package net.minecraft.creativetab;

/** A creative inventory tab. */
public class CreativeTabs {
    /** tabTools */
    public static final CreativeTabs field_78040_i = new CreativeTabs();
}
