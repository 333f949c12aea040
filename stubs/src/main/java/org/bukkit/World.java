// Stand-in for the server's API: a world is a name, a folder and the blocks set in it.
package org.bukkit;

import java.io.File;
import java.util.HashMap;

import org.bukkit.block.Block;

public class World {

    private final String name;
    private final File folder;
    private final HashMap<String, Block> blocks = new HashMap<String, Block>();

    public World(String name, File folder) {
        this.name = name;
        this.folder = folder;
    }

    public String getName() {
        return name;
    }

    public File getWorldFolder() {
        return folder;
    }

    public Block getBlockAt(int x, int y, int z) {
        return blocks.computeIfAbsent(x + "/" + y + "/" + z, k -> new Block(this, x, y, z));
    }
}
