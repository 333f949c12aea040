// Stand-in for the server's API: air and a few block types.
package org.bukkit;

public enum Material {
    AIR, STONE, DIRT, GRASS_BLOCK, OAK_PLANKS, OAK_STAIRS, GLASS
}
