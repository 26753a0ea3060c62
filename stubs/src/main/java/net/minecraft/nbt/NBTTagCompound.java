// Stand-in for Minecraft 1.7.10 / Forge (host of StalkerBetterCore): not the real game code.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Named tags of any type (type 10). Getters of a missing key (or a key holding another type) give
 * 0, false, "", an empty array, an empty compound or an empty list, as the game does. The numeric
 * getters read any numeric tag (type 99 = "any number" in hasKey).
 */
public class NBTTagCompound extends NBTBase {
    private Map<String, NBTBase> tagMap = new LinkedHashMap<String, NBTBase>();

    @Override
    void write(DataOutput out) throws IOException {
        for (Map.Entry<String, NBTBase> entry : tagMap.entrySet()) {
            writeNamedTag(entry.getKey(), entry.getValue(), out);
        }
        out.writeByte(0);
    }

    @Override
    void read(DataInput in) throws IOException {
        tagMap.clear();
        byte type;
        while ((type = in.readByte()) != 0) {
            String key = in.readUTF();
            NBTBase tag = NBTBase.func_150284_a(type);
            if (tag == null) {
                throw new IOException("Unknown NBT tag type " + type);
            }
            tag.read(in);
            tagMap.put(key, tag);
        }
    }

    static void writeNamedTag(String name, NBTBase tag, DataOutput out) throws IOException {
        out.writeByte(tag.func_74732_a());
        if (tag.func_74732_a() != 0) {
            out.writeUTF(name);
            tag.write(out);
        }
    }

    @Override
    public byte func_74732_a() {
        return 10;
    }

    /** setTag */
    public void func_74782_a(String key, NBTBase value) {
        tagMap.put(key, value);
    }

    /** setByte */
    public void func_74774_a(String key, byte value) {
        tagMap.put(key, new NBTTagByte(value));
    }

    /** setShort */
    public void func_74777_a(String key, short value) {
        tagMap.put(key, new NBTTagShort(value));
    }

    /** setInteger */
    public void func_74768_a(String key, int value) {
        tagMap.put(key, new NBTTagInt(value));
    }

    /** setLong */
    public void func_74772_a(String key, long value) {
        tagMap.put(key, new NBTTagLong(value));
    }

    /** setFloat */
    public void func_74776_a(String key, float value) {
        tagMap.put(key, new NBTTagFloat(value));
    }

    /** setDouble */
    public void func_74780_a(String key, double value) {
        tagMap.put(key, new NBTTagDouble(value));
    }

    /** setString */
    public void func_74778_a(String key, String value) {
        tagMap.put(key, new NBTTagString(value));
    }

    /** setBoolean: stored as a byte 1/0 */
    public void func_74757_a(String key, boolean value) {
        func_74774_a(key, (byte) (value ? 1 : 0));
    }

    /** getTagType: the type id under the key, 0 when missing */
    public byte func_150299_b(String key) {
        NBTBase tag = tagMap.get(key);
        return tag != null ? tag.func_74732_a() : 0;
    }

    /** hasKey */
    public boolean func_74764_b(String key) {
        return tagMap.containsKey(key);
    }

    /** hasKey with a type id; 99 matches any numeric type */
    public boolean func_150297_b(String key, int type) {
        byte actual = func_150299_b(key);
        if (actual == type) {
            return true;
        }
        return type == 99 && actual >= 1 && actual <= 6;
    }

    private NBTBase.NBTPrimitive number(String key) {
        return func_150297_b(key, 99) ? (NBTBase.NBTPrimitive) tagMap.get(key) : null;
    }

    /** getByte */
    public byte func_74771_c(String key) {
        NBTBase.NBTPrimitive tag = number(key);
        return tag == null ? 0 : tag.func_150290_f();
    }

    /** getShort */
    public short func_74765_d(String key) {
        NBTBase.NBTPrimitive tag = number(key);
        return tag == null ? 0 : tag.func_150289_e();
    }

    /** getInteger */
    public int func_74762_e(String key) {
        NBTBase.NBTPrimitive tag = number(key);
        return tag == null ? 0 : tag.func_150287_d();
    }

    /** getLong */
    public long func_74763_f(String key) {
        NBTBase.NBTPrimitive tag = number(key);
        return tag == null ? 0L : tag.func_150291_c();
    }

    /** getFloat */
    public float func_74760_g(String key) {
        NBTBase.NBTPrimitive tag = number(key);
        return tag == null ? 0.0F : tag.func_150288_h();
    }

    /** getDouble */
    public double func_74769_h(String key) {
        NBTBase.NBTPrimitive tag = number(key);
        return tag == null ? 0.0D : tag.func_150286_g();
    }

    /** getString: the string under the key, else "" */
    public String func_74779_i(String key) {
        return func_150297_b(key, 8) ? tagMap.get(key).func_150285_a_() : "";
    }

    /** getCompoundTag: the compound under the key, or a new empty one */
    public NBTTagCompound func_74775_l(String key) {
        return func_150297_b(key, 10) ? (NBTTagCompound) tagMap.get(key) : new NBTTagCompound();
    }

    /** getTagList: the list under the key when its elements have the type (or it is empty), else a new empty list */
    public NBTTagList func_150295_c(String key, int type) {
        if (func_150299_b(key) == 9) {
            NBTTagList list = (NBTTagList) tagMap.get(key);
            if (list.func_74745_c() == 0 || list.func_150303_d() == type) {
                return list;
            }
        }
        return new NBTTagList();
    }

    /** getBoolean: a non-zero byte */
    public boolean func_74767_n(String key) {
        return func_74771_c(key) != 0;
    }

    /** removeTag */
    public void func_82580_o(String key) {
        tagMap.remove(key);
    }

    @Override
    public NBTBase func_74737_b() {
        NBTTagCompound copy = new NBTTagCompound();
        for (Map.Entry<String, NBTBase> entry : tagMap.entrySet()) {
            copy.func_74782_a(entry.getKey(), entry.getValue().func_74737_b());
        }
        return copy;
    }

    @Override
    public boolean equals(Object other) {
        return super.equals(other) && tagMap.equals(((NBTTagCompound) other).tagMap);
    }

    @Override
    public int hashCode() {
        return super.hashCode() ^ tagMap.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("{");
        for (Map.Entry<String, NBTBase> entry : tagMap.entrySet()) {
            builder.append(entry.getKey()).append(':').append(entry.getValue()).append(',');
        }
        return builder.append('}').toString();
    }
}
