/*
 * Drives the stub server to place and break blocks, then checks what BlockyWorld holds per chunk,
 * which files onDisable writes under the world's BlockyLogData folder, and what a second start
 * reads back. Each test makes its own server and loads the plug-in with loadPlugin, which waits
 * for async tasks started in onEnable before it returns.
 */
package com.norrevik.blocky;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.norrevik.blocky.log.BlockyChunk;
import com.norrevik.blocky.log.BlockyWorld;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.craftbukkit.v1_16_R3.CraftServer;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestInfo;
import org.junit.jupiter.api.io.TempDir;

/**
 * Each test has its own world name, since BlockyWorld caches by name, and its own folder.
 */
class BlockyLogTest {

    /**
     * JUnit gives each test a new empty directory, used as the world folder, so files saved by one
     * test never reach another.
     */
    @TempDir
    File dir;
    String name;
    World world;
    JavaPlugin plugin;

    @BeforeEach
    void start(TestInfo info) throws Exception {
        name = info.getTestMethod().get().getName();
        world = new World(name, dir);
        // The CraftServer constructor makes itself Bukkit's server, so place and breakBlock reach
        // this one.
        plugin = new CraftServer(world).loadPlugin();
    }

    /**
     * A null player gives a place event by none, which placementWithoutPlayerIsNotRecorded expects
     * to leave no record.
     */
    void place(int x, int y, int z, String data, Player player) {
        Bukkit.getServer().place(world.getBlockAt(x, y, z), data, player);
    }

    void breakBlock(int x, int y, int z) {
        Bukkit.getServer().breakBlock(world.getBlockAt(x, y, z));
    }

    /** A fresh start over the same folder, under a world name not yet cached. */
    BlockyWorld restart() throws Exception {
        World again = new World(name + "-again", dir);
        // This server replaces the first as Bukkit's server, and the plug-in starts again over the
        // folder the first run saved to.
        new CraftServer(again).loadPlugin();
        return BlockyWorld.get(again);
    }

    @Test
    void startLoadsPluginAndRecordsPlacementsByChunk() {
        assertTrue(plugin instanceof BlockyLog);
        place(1, 64, 2, "minecraft:stone", new Player());
        place(15, 65, 15, "minecraft:glass", new Player());
        // Chunk coordinates come from x >> 4 in the stub block, so x 15 stays in chunk 0 while x
        // -1 gives -1 >> 4 = -1.
        place(-1, 64, 3, "minecraft:oak_stairs[facing=east]", new Player());

        BlockyWorld bw = BlockyWorld.get(world);
        BlockyChunk home = bw.getChunk(0, 0);
        // Two, since (1, 2) and (15, 15) both fall in chunk 0,0.
        assertEquals(2, home.getPositions().size());
        assertEquals("minecraft:stone", home.getBlock(1, 64, 2).getBlockDataString());
        assertTrue(home.containsBlock(15, 65, 15));
        assertTrue(bw.containsChunk(-1, 0));
        assertEquals("minecraft:oak_stairs[facing=east]", bw.getChunk(-1, 0).getBlock(-1, 64, 3).getBlockDataString());
    }

    @Test
    void placementWithoutPlayerIsNotRecorded() {
        place(1, 64, 2, "minecraft:stone", null);
        assertFalse(BlockyWorld.get(world).containsChunk(0, 0));
    }

    @Test
    void breakRemovesOnlyThatBlock() {
        place(1, 64, 2, "minecraft:stone", new Player());
        place(1, 65, 2, "minecraft:dirt", new Player());
        breakBlock(1, 64, 2);

        BlockyChunk bc = BlockyWorld.get(world).getChunk(0, 0);
        assertFalse(bc.containsBlock(1, 64, 2));
        assertTrue(bc.containsBlock(1, 65, 2));
    }

    @Test
    void breakInUnrecordedChunkAddsNoChunk() {
        // 40 >> 4 is 2, so this break is in chunk 2,2, where nothing was placed.
        breakBlock(40, 64, 40);
        assertFalse(BlockyWorld.get(world).containsChunk(2, 2));
    }

    @Test
    void disableSavesEachChunkAndStartLoadsThem() throws Exception {
        place(3, 70, -5, "minecraft:stone", new Player());
        place(4, 70, -5, "minecraft:oak_stairs[facing=east]", new Player());
        place(20, 64, 0, "minecraft:dirt", new Player());
        // Breaking before the save leaves only the stone recorded in chunk 0,-1.
        breakBlock(4, 70, -5);
        plugin.onDisable();

        File data = new File(dir, "BlockyLogData");
        // Files are named by chunk x and z: z -5 gives -5 >> 4 = -1, so 0_-1, and x 20 gives 20 >>
        // 4 = 1, so 1_0.
        assertEquals(new HashSet<String>(Arrays.asList("0_-1.byp", "1_0.byp")),
                new HashSet<String>(Arrays.asList(data.list())));

        BlockyWorld bw = restart();
        assertEquals(1, bw.getChunk(0, -1).getPositions().size());
        assertEquals("minecraft:stone", bw.getChunk(0, -1).getBlock(3, 70, -5).getBlockDataString());
        assertEquals("minecraft:dirt", bw.getChunk(1, 0).getBlock(20, 64, 0).getBlockDataString());
    }

    @Test
    void unreadableFileIsSkippedAndTheRestLoad() throws Exception {
        place(3, 70, -5, "minecraft:stone", new Player());
        plugin.onDisable();
        // Three bytes that make no chunk file, written beside the saved one so the next start
        // meets both.
        Files.write(new File(dir, "BlockyLogData/5_5.byp").toPath(), new byte[] {1, 2, 3});

        BlockyWorld bw = restart();
        assertFalse(bw.containsChunk(5, 5));
        assertTrue(bw.getChunk(0, -1).containsBlock(3, 70, -5));
    }
}
