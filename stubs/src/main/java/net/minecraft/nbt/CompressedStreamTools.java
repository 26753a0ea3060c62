// Stand-in for Minecraft 1.7.10 / Forge (host of StalkerBetterCore): not the real game code.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/**
 * Plain (uncompressed) reading and writing of a root compound as a named tag: type byte, UTF name
 * (empty), payload.
 */
public class CompressedStreamTools {
    /** read: the root compound written by {@link #func_74800_a}. */
    public static NBTTagCompound func_74794_a(DataInput in) throws IOException {
        byte type = in.readByte();
        if (type == 0) {
            throw new IOException("Root tag must be a named compound tag");
        }
        in.readUTF();
        NBTBase tag = NBTBase.func_150284_a(type);
        if (!(tag instanceof NBTTagCompound)) {
            throw new IOException("Root tag must be a named compound tag");
        }
        tag.read(in);
        return (NBTTagCompound) tag;
    }

    /** write */
    public static void func_74800_a(NBTTagCompound compound, DataOutput out) throws IOException {
        NBTTagCompound.writeNamedTag("", compound, out);
    }
}
