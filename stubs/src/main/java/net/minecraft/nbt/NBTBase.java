// Stand-in for Minecraft 1.7.10 / Forge (host of StalkerBetterCore): not the real game code.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/**
 * A named-binary-tag value. Type ids: 0 end, 1 byte, 2 short, 3 int, 4 long, 5 float, 6 double,
 * 7 byte array, 8 string, 9 list, 10 compound, 11 int array.
 */
public abstract class NBTBase {
    abstract void write(DataOutput out) throws IOException;

    /**
     * Reads without the nesting depth and size tracker that the game's NBT read takes.
     */
    abstract void read(DataInput in) throws IOException;

    /** getId: the type id of this tag. */
    public abstract byte func_74732_a();

    /** copy: a deep copy of this tag. */
    public abstract NBTBase func_74737_b();

    /** the value as text (a string tag gives its string) */
    public String func_150285_a_() {
        return toString();
    }

    /** createNewByType */
    protected static NBTBase func_150284_a(byte id) {
        switch (id) {
            case 0: return new NBTTagEnd();
            case 1: return new NBTTagByte((byte) 0);
            case 2: return new NBTTagShort((short) 0);
            case 3: return new NBTTagInt(0);
            case 4: return new NBTTagLong(0L);
            case 5: return new NBTTagFloat(0.0F);
            case 6: return new NBTTagDouble(0.0D);
            case 7: return new NBTTagByteArray(new byte[0]);
            case 8: return new NBTTagString("");
            case 9: return new NBTTagList();
            case 10: return new NBTTagCompound();
            case 11: return new NBTTagIntArray(new int[0]);
            default: return null;
        }
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof NBTBase && ((NBTBase) other).func_74732_a() == func_74732_a();
    }

    @Override
    public int hashCode() {
        return func_74732_a();
    }

    /** The numeric tags (byte, short, int, long, float, double), readable as any number type. */
    public static class NBTPrimitive extends NBTBase {
        private static final String SUFFIXES = " bs Lfd";
        private final byte type;
        private Number data;

        /**
         * One class serves all six numeric tags, and its type id picks how the Number is written
         * and read; the game has a separate subclass for each type.
         */
        NBTPrimitive(byte type, Number data) {
            this.type = type;
            this.data = data;
        }

        @Override
        void write(DataOutput out) throws IOException {
            switch (type) {
                case 1: out.writeByte(data.byteValue()); break;
                case 2: out.writeShort(data.shortValue()); break;
                case 3: out.writeInt(data.intValue()); break;
                case 4: out.writeLong(data.longValue()); break;
                case 5: out.writeFloat(data.floatValue()); break;
                default: out.writeDouble(data.doubleValue());
            }
        }

        @Override
        void read(DataInput in) throws IOException {
            switch (type) {
                case 1: data = in.readByte(); break;
                case 2: data = in.readShort(); break;
                case 3: data = in.readInt(); break;
                case 4: data = in.readLong(); break;
                case 5: data = in.readFloat(); break;
                default: data = in.readDouble();
            }
        }

        @Override
        public byte func_74732_a() {
            return type;
        }

        @Override
        public NBTBase func_74737_b() {
            return new NBTPrimitive(type, data);
        }

        /** getLong */
        public long func_150291_c() {
            return data.longValue();
        }

        /** getInt */
        public int func_150287_d() {
            return data.intValue();
        }

        /** getShort */
        public short func_150289_e() {
            return data.shortValue();
        }

        /** getByte */
        public byte func_150290_f() {
            return data.byteValue();
        }

        /** getDouble */
        public double func_150286_g() {
            return data.doubleValue();
        }

        /** getFloat */
        public float func_150288_h() {
            return data.floatValue();
        }

        @Override
        public boolean equals(Object other) {
            return super.equals(other) && ((NBTPrimitive) other).data.equals(data);
        }

        @Override
        public int hashCode() {
            return super.hashCode() ^ data.hashCode();
        }

        @Override
        public String toString() {
            return data + SUFFIXES.substring(type, type + 1).trim();
        }
    }
}
