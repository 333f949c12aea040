/*
 * Value for one logged spot: either a chunk with x and z only, or a block with coordinates, its
 * block data string and an empty flag that tells BlockyChunk to drop the entry.
 */
package com.norrevik.blocky.log;

import org.bukkit.Chunk;
import org.bukkit.Material;
import org.bukkit.block.Block;

public class BlockyPosition {

    private int x;
    private int y;
    private int z;
    private String data;
    private boolean chunk;
    private boolean empty = false;

    /**
     * Parses a "///"-separated string: two fields give a chunk, otherwise four give x, y, z and
     * data, so "3///70///-8///d" yields a block at 3, 70, -8 with data "d"; a non-numeric field
     * throws NumberFormatException.
     */
    protected BlockyPosition(String info) {
        String[] in = info.split("///");
        if (in.length == 2) {
            chunk = true;
            x = Integer.valueOf(in[0]);
            z = Integer.valueOf(in[1]);
        } else {
            chunk = false;
            x = Integer.valueOf(in[0]);
            y = Integer.valueOf(in[1]);
            z = Integer.valueOf(in[2]);
            data = in[3];
        }
    }

    public BlockyPosition(Chunk ch) {
        x = ch.getX();
        z = ch.getZ();
        chunk = true;
    }

    public BlockyPosition(Block bl) {
        x = bl.getX();
        y = bl.getY();
        z = bl.getZ();
        chunk = false;
        // Air is recorded as empty with no data string, so placing air clears the slot.
        if (bl.getType() != Material.AIR) {
            data = bl.getBlockData().getAsString();
        } else {
            empty = true;
        }
    }

    public BlockyPosition(Block bl, boolean empty) {
        x = bl.getX();
        y = bl.getY();
        z = bl.getZ();
        chunk = false;
        // Data is never set here; with false the position is non-empty but its data string is
        // null.
        if (empty) {
            this.empty = true;
        }
    }

    public boolean isChunk() {
        return chunk;
    }

    public boolean isEmpty() {
        return empty;
    }

    public String getBlockDataString() {
        return data;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getZ() {
        return z;
    }
}
