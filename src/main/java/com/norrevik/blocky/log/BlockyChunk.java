/*
 * Holds the logged block positions of one chunk, keyed by an "x/y/z" string so each block
 * coordinate has at most one entry; setBlock adds or replaces a filled position and removes an
 * empty one.
 */
package com.norrevik.blocky.log;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

import org.bukkit.Chunk;

public class BlockyChunk {

    /**
     * Key example: a block at 10, 64, -3 is stored under "10/64/-3".
     */
    private HashMap<String, BlockyPosition> blocks = new HashMap<String, BlockyPosition>();
    private String world;
    private int x;
    private int z;

    public BlockyChunk(Chunk ch) {
        world = ch.getWorld().getName();
        this.x = ch.getX();
        this.z = ch.getZ();
    }

    /**
     * Used when loading from disk; if the list has two positions with the same coordinates, the
     * first one is kept, unlike setBlock, where the later one wins.
     */
    protected BlockyChunk(int x, int z, String world, ArrayList<BlockyPosition> pos) {
        this.x = x;
        this.z = z;
        this.world = world;

        if (!pos.isEmpty()) {

            for (BlockyPosition bp : pos) {

                String bps = bp.getX() + "/" + bp.getY() + "/" + bp.getZ();

                if (!blocks.containsKey(bps)) {
                    blocks.put(bps, bp);
                }
            }
        }
    }

    public void setBlock(BlockyPosition bp) {
        if (bp.isEmpty()) {
            blocks.remove(bp.getX() + "/" + bp.getY() + "/" + bp.getZ());
        } else {
            blocks.put(bp.getX() + "/" + bp.getY() + "/" + bp.getZ(), bp);
        }
    }

    public int getX() {
        return x;
    }

    public int getZ() {
        return z;
    }

    public String getWorld() {
        return world;
    }

    public BlockyPosition getBlock(int x, int y, int z) {

        String bps = x + "/" + y + "/" + z;

        if (blocks.containsKey(bps)) {
            return blocks.get(bps);
        }

        return null;
    }

    public boolean containsBlock(int x, int y, int z) {
        if (getBlock(x, y, z) != null) {
            return true;
        }
        return false;
    }

    /**
     * Returns the map's live values view, so later setBlock calls show through it; iteration order
     * is unspecified.
     */
    public Collection<BlockyPosition> getPositions() {
        return blocks.values();
    }
}
