// Stand-in for Minecraft 1.7.10 / Forge (host of StalkerBetterCore): not the real game code.
package net.minecraft.item;

/** What a player does while using (holding right click with) an item. */
public enum EnumAction {
    none,
    eat,
    drink,
    block,
    bow
}
