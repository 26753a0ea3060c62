// Stand-in for Minecraft 1.7.10 / Forge (host of StalkerBetterCore): not the real game code.
package net.minecraft.nbt;

/** A short value (type 2). */
public class NBTTagShort extends NBTBase.NBTPrimitive {
    public NBTTagShort(short data) {
        super((byte) 2, data);
    }
}
