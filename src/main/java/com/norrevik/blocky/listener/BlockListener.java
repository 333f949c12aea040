/*
 * Keeps each world's log of player-placed blocks in step with block events: a placement stores the
 * new block, creating the chunk record on first use, and a break removes the entry.
 */
package com.norrevik.blocky.listener;

import com.norrevik.blocky.log.BlockyChunk;
import com.norrevik.blocky.log.BlockyPosition;
import com.norrevik.blocky.log.BlockyWorld;

import org.bukkit.Chunk;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;

public class BlockListener implements Listener {

    @EventHandler
    public void onBlockPlace(BlockPlaceEvent e) {

        Player play = e.getPlayer();

        // Placements with no player are not logged.
        if (play != null) {

            Block b = e.getBlock();
            Chunk c = b.getChunk();
            World w = c.getWorld();

            BlockyWorld bw = BlockyWorld.get(w);

            if (bw.containsChunk(c.getX(), c.getZ())) {

                BlockyChunk bc = bw.getChunk(c.getX(), c.getZ());

                bc.setBlock(new BlockyPosition(b));

            } else {

                // This is the first logged block in this chunk, so the record is filled before it
                // is registered with the world.
                BlockyChunk bc = new BlockyChunk(c);
                bc.setBlock(new BlockyPosition(b));

                bw.setChunk(bc);

            }
        }
    }

    @EventHandler
    public void onBlockBreak(BlockBreakEvent e) {

        Block b = e.getBlock();
        Chunk c = b.getChunk();
        World w = c.getWorld();

        BlockyWorld bw = BlockyWorld.get(w);

        // Breaks in chunks with no record are ignored, since nothing there was logged.
        if (bw.containsChunk(c.getX(), c.getZ())) {

            BlockyChunk bc = bw.getChunk(c.getX(), c.getZ());

            // The true flag marks the position empty, so setBlock deletes its key instead of
            // storing it.
            bc.setBlock(new BlockyPosition(b, true));

        }
    }
}
