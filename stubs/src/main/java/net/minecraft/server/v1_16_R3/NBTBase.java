// Stand-in for the server's NBT tag class; its encoding is adventure-nbt's.
package net.minecraft.server.v1_16_R3;

import net.kyori.adventure.nbt.BinaryTag;

public abstract class NBTBase {

    abstract BinaryTag binaryTag();
}
