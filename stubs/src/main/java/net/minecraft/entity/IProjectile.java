// Stand-in for Minecraft 1.7.10 / Forge (host of StalkerBetterCore): not the real game code.
package net.minecraft.entity;

/**
 * Something that can be thrown or shot.
 */
public interface IProjectile {
    /** setThrowableHeading: points the motion along (x, y, z) at the given speed, spread by inaccuracy */
    void func_70186_c(double x, double y, double z, float velocity, float inaccuracy);
}
