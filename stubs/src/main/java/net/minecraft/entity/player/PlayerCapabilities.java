// Stand-in for Minecraft 1.7.10 / Forge (host of StalkerBetterCore): not the real game code.
package net.minecraft.entity.player;

/**
 * What the player's game mode allows.
 */
public class PlayerCapabilities {
    /** isCreativeMode */
    public boolean field_75098_d;
}
