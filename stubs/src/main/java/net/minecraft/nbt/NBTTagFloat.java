// Stand-in for Minecraft 1.7.10 / Forge (host of StalkerBetterCore): not the real game code.
package net.minecraft.nbt;

/** A float value (type 5). */
public class NBTTagFloat extends NBTBase.NBTPrimitive {
    public NBTTagFloat(float data) {
        super((byte) 5, data);
    }
}
