// Stand-in for the server's API: a player, known only as being there.
package org.bukkit.entity;

public class Player {
}
