// Stand-in for Minecraft 1.7.10 / Forge (host of StalkerBetterCore): not the real game code.
package net.minecraft.nbt;

/** A long value (type 4). */
public class NBTTagLong extends NBTBase.NBTPrimitive {
    public NBTTagLong(long data) {
        super((byte) 4, data);
    }
}
