// Stand-in for Minecraft 1.7.10 / Forge (host of StalkerBetterCore): not the real game code.
package cpw.mods.fml.common.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufInputStream;
import io.netty.buffer.ByteBufOutputStream;
import io.netty.buffer.Unpooled;

import java.io.IOException;
import java.nio.charset.Charset;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompressedStreamTools;
import net.minecraft.nbt.NBTTagCompound;

/**
 * Helpers for message encoding: UTF-8 strings (varint byte length + bytes) and item stacks
 * (short byte length, -1 for no stack, + the stack's NBT written by CompressedStreamTools).
 */
public class ByteBufUtils {
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private ByteBufUtils() {
    }

    public static void writeUTF8String(ByteBuf to, String string) {
        byte[] bytes = string.getBytes(UTF_8);
        writeVarInt(to, bytes.length);
        to.writeBytes(bytes);
    }

    public static String readUTF8String(ByteBuf from) {
        int length = readVarInt(from);
        byte[] bytes = new byte[length];
        from.readBytes(bytes);
        return new String(bytes, UTF_8);
    }

    /**
     * The whole stack is written as NBT behind a short length, with -1 for no stack. FML's helper
     * instead writes the item id as a short (-1 for none), then the stack size, the damage and the
     * stack's tag.
     */
    public static void writeItemStack(ByteBuf to, ItemStack stack) {
        if (stack == null) {
            to.writeShort(-1);
            return;
        }
        ByteBuf nbt = Unpooled.buffer();
        try {
            CompressedStreamTools.func_74800_a(stack.func_77955_b(new NBTTagCompound()), new ByteBufOutputStream(nbt));
        } catch (IOException e) {
            throw new RuntimeException("Cannot encode item stack " + stack, e);
        }
        if (nbt.readableBytes() > Short.MAX_VALUE) {
            throw new IllegalArgumentException("Item stack NBT too long: " + nbt.readableBytes() + " bytes");
        }
        to.writeShort(nbt.readableBytes());
        to.writeBytes(nbt);
    }

    public static ItemStack readItemStack(ByteBuf from) {
        short length = from.readShort();
        if (length < 0) {
            return null;
        }
        ByteBuf nbt = from.readSlice(length);
        try {
            return ItemStack.func_77949_a(CompressedStreamTools.func_74794_a(new ByteBufInputStream(nbt)));
        } catch (IOException e) {
            throw new RuntimeException("Cannot decode an item stack", e);
        }
    }

    /** 7 bits a byte, lowest first, high bit set when more bytes follow. */
    private static void writeVarInt(ByteBuf to, int value) {
        while ((value & ~0x7F) != 0) {
            to.writeByte((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        to.writeByte(value);
    }

    private static int readVarInt(ByteBuf from) {
        int value = 0;
        for (int shift = 0; shift < 35; shift += 7) {
            byte b = from.readByte();
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) {
                return value;
            }
        }
        throw new IllegalArgumentException("Varint too long");
    }
}
