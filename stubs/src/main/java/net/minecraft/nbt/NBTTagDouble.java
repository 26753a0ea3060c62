// Stand-in for Minecraft 1.7.10 / Forge (host of StalkerBetterCore): not the real game code.
package net.minecraft.nbt;

/** A double value (type 6). */
public class NBTTagDouble extends NBTBase.NBTPrimitive {
    public NBTTagDouble(double data) {
        super((byte) 6, data);
    }
}
