// Stand-in for Minecraft 1.7.10 / Forge (host of StalkerBetterCore): not the real game code.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.Arrays;

/** A byte array (type 7). */
public class NBTTagByteArray extends NBTBase {
    private byte[] data;

    public NBTTagByteArray(byte[] data) {
        this.data = data;
    }

    @Override
    void write(DataOutput out) throws IOException {
        out.writeInt(data.length);
        out.write(data);
    }

    @Override
    void read(DataInput in) throws IOException {
        // Unlike the game, which charges the length to a size tracker first, no size limit is
        // checked.
        data = new byte[in.readInt()];
        in.readFully(data);
    }

    @Override
    public byte func_74732_a() {
        return 7;
    }

    @Override
    public NBTBase func_74737_b() {
        return new NBTTagByteArray(data.clone());
    }

    @Override
    public boolean equals(Object other) {
        return super.equals(other) && Arrays.equals(data, ((NBTTagByteArray) other).data);
    }

    @Override
    public int hashCode() {
        return super.hashCode() ^ Arrays.hashCode(data);
    }

    @Override
    public String toString() {
        return "[" + data.length + " bytes]";
    }
}
