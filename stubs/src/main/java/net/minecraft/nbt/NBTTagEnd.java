// Stand-in for Minecraft 1.7.10 / Forge (host of StalkerBetterCore): not the real game code.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;

/** The end marker of a compound (type 0). */
public class NBTTagEnd extends NBTBase {
    @Override
    void write(DataOutput out) {
    }

    @Override
    void read(DataInput in) {
    }

    @Override
    public byte func_74732_a() {
        return 0;
    }

    @Override
    public NBTBase func_74737_b() {
        return new NBTTagEnd();
    }

    @Override
    public String toString() {
        return "END";
    }
}
