// Stand-in for Minecraft 1.7.10 / Forge (host of StalkerBetterCore): not the real game code.
package net.minecraft.nbt;

/** An int value (type 3). */
public class NBTTagInt extends NBTBase.NBTPrimitive {
    public NBTTagInt(int data) {
        super((byte) 3, data);
    }
}
