// Stand-in for Minecraft 1.7.10 / Forge (host of StalkerBetterCore): not the real game code.
package net.minecraft.nbt;

/** A byte value (type 1). */
public class NBTTagByte extends NBTBase.NBTPrimitive {
    public NBTTagByte(byte data) {
        super((byte) 1, data);
    }
}
