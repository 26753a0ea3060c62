// Stand-in for Minecraft 1.7.10 / Forge (host of StalkerBetterCore): not the real game code.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/** A string value (type 8). */
public class NBTTagString extends NBTBase {
    private String data;

    public NBTTagString() {
        this("");
    }

    public NBTTagString(String data) {
        if (data == null) {
            throw new IllegalArgumentException("Empty string not allowed");
        }
        this.data = data;
    }

    @Override
    void write(DataOutput out) throws IOException {
        out.writeUTF(data);
    }

    /**
     * Unlike the game's read, the string's length is not charged to a size tracker here.
     */
    @Override
    void read(DataInput in) throws IOException {
        data = in.readUTF();
    }

    @Override
    public byte func_74732_a() {
        return 8;
    }

    @Override
    public NBTBase func_74737_b() {
        return new NBTTagString(data);
    }

    @Override
    public String func_150285_a_() {
        return data;
    }

    @Override
    public boolean equals(Object other) {
        return super.equals(other) && data.equals(((NBTTagString) other).data);
    }

    @Override
    public int hashCode() {
        return super.hashCode() ^ data.hashCode();
    }

    @Override
    public String toString() {
        return "\"" + data + "\"";
    }
}
