// Stand-in for Minecraft 1.7.10 / Forge (host of StalkerBetterCore): not the real game code.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** A list of tags that all have the same type (type 9). */
public class NBTTagList extends NBTBase {
    private List<NBTBase> tagList = new ArrayList<NBTBase>();
    private byte tagType = 0;

    @Override
    void write(DataOutput out) throws IOException {
        tagType = tagList.isEmpty() ? 0 : tagList.get(0).func_74732_a();
        out.writeByte(tagType);
        out.writeInt(tagList.size());
        for (NBTBase tag : tagList) {
            tag.write(out);
        }
    }

    @Override
    void read(DataInput in) throws IOException {
        tagType = in.readByte();
        int count = in.readInt();
        tagList = new ArrayList<NBTBase>();
        for (int i = 0; i < count; i++) {
            NBTBase tag = NBTBase.func_150284_a(tagType);
            if (tag == null) {
                throw new IOException("Unknown NBT list element type " + tagType);
            }
            tag.read(in);
            tagList.add(tag);
        }
    }

    @Override
    public byte func_74732_a() {
        return 9;
    }

    /** appendTag: adds the tag at the end; a tag of another type than the list's is refused. */
    public void func_74742_a(NBTBase tag) {
        if (tagType == 0) {
            tagType = tag.func_74732_a();
        } else if (tagType != tag.func_74732_a()) {
            System.err.println("WARNING: Adding mismatching tag types to tag list");
            return;
        }
        tagList.add(tag);
    }

    /** getCompoundTagAt: the compound at an index, or an empty compound. */
    public NBTTagCompound func_150305_b(int index) {
        if (index >= 0 && index < tagList.size()) {
            NBTBase tag = tagList.get(index);
            return tag.func_74732_a() == 10 ? (NBTTagCompound) tag : new NBTTagCompound();
        }
        return new NBTTagCompound();
    }

    /** getDouble at an index */
    public double func_150309_d(int index) {
        if (index >= 0 && index < tagList.size()) {
            NBTBase tag = tagList.get(index);
            return tag.func_74732_a() == 6 ? ((NBTTagDouble) tag).func_150286_g() : 0.0D;
        }
        return 0.0D;
    }

    /** getFloat at an index */
    public float func_150308_e(int index) {
        if (index >= 0 && index < tagList.size()) {
            NBTBase tag = tagList.get(index);
            return tag.func_74732_a() == 5 ? ((NBTTagFloat) tag).func_150288_h() : 0.0F;
        }
        return 0.0F;
    }

    /** tagCount */
    public int func_74745_c() {
        return tagList.size();
    }

    /** getTagType: the type id of the elements (0 when nothing was added). */
    public int func_150303_d() {
        return tagType;
    }

    @Override
    public NBTBase func_74737_b() {
        NBTTagList copy = new NBTTagList();
        copy.tagType = tagType;
        for (NBTBase tag : tagList) {
            copy.tagList.add(tag.func_74737_b());
        }
        return copy;
    }

    @Override
    public boolean equals(Object other) {
        if (super.equals(other)) {
            NBTTagList list = (NBTTagList) other;
            if (tagType == list.tagType) {
                return tagList.equals(list.tagList);
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        return super.hashCode() ^ tagList.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("[");
        for (int i = 0; i < tagList.size(); i++) {
            builder.append(i).append(':').append(tagList.get(i)).append(',');
        }
        return builder.append(']').toString();
    }
}
