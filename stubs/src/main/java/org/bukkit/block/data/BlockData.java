// Stand-in for the server's API: block data as its string, e.g. "minecraft:oak_stairs[facing=east]".
package org.bukkit.block.data;

import java.util.Locale;

import org.bukkit.Material;

public class BlockData {

    private final String data;
    private final Material material;

    /** Throws IllegalArgumentException for a block type that Material does not hold. */
    public BlockData(String data) {
        this.data = data;
        material = Material.valueOf(data.replaceFirst("^minecraft:", "").replaceFirst("\\[.*", "")
                .toUpperCase(Locale.ROOT));
    }

    public Material getMaterial() {
        return material;
    }

    public String getAsString() {
        return data;
    }
}
