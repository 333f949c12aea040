// Stand-in for the server's NBT reader and writer: one uncompressed named root compound, encoded
// by adventure-nbt.
package net.minecraft.server.v1_16_R3;

import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.IOException;

import net.kyori.adventure.nbt.BinaryTagIO;
import net.kyori.adventure.nbt.CompoundBinaryTag;

public class NBTCompressedStreamTools {

    public static NBTTagCompound a(DataInputStream in) throws IOException {
        return new NBTTagCompound(BinaryTagIO.readDataInput(in));
    }

    public static void a(NBTTagCompound compound, DataOutput out) throws IOException {
        BinaryTagIO.writeDataOutput((CompoundBinaryTag) compound.binaryTag(), out);
    }
}
