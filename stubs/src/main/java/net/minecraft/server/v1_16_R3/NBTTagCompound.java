// Stand-in for the server's NBT compound, over adventure-nbt's. A tag set into it is copied as it
// stands then.
package net.minecraft.server.v1_16_R3;

import net.kyori.adventure.nbt.BinaryTag;
import net.kyori.adventure.nbt.CompoundBinaryTag;

public class NBTTagCompound extends NBTBase {

    private CompoundBinaryTag tag;

    public NBTTagCompound() {
        this(CompoundBinaryTag.empty());
    }

    NBTTagCompound(CompoundBinaryTag tag) {
        this.tag = tag;
    }

    @Override
    BinaryTag binaryTag() {
        return tag;
    }

    public int getInt(String key) {
        return tag.getInt(key);
    }

    public String getString(String key) {
        return tag.getString(key);
    }

    /**
     * Writes to the returned compound don't reach this one, unlike the server's, which hands back
     * the stored compound itself.
     */
    public NBTTagCompound getCompound(String key) {
        return new NBTTagCompound(tag.getCompound(key));
    }

    public void set(String key, NBTBase value) {
        tag = tag.put(key, value.binaryTag());
    }

    public void setInt(String key, int value) {
        tag = tag.putInt(key, value);
    }

    public void setString(String key, String value) {
        tag = tag.putString(key, value);
    }
}
