// Stand-in for the server itself: it holds the worlds, loads the plug-in that plugin.yml names,
// and its main reads console lines that place and break blocks.
package org.bukkit.craftbukkit.v1_16_R3;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.data.BlockData;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class CraftServer {

    private final List<World> worlds;
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final PluginManager pluginManager = new PluginManager();

    public CraftServer(World... worlds) {
        this.worlds = Arrays.asList(worlds);
        Bukkit.setServer(this);
    }

    public List<World> getWorlds() {
        return worlds;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    /**
     * Creates the class that plugin.yml's main names, calls onLoad and onEnable, and lets its
     * async tasks finish before any player acts.
     */
    public JavaPlugin loadPlugin() throws Exception {
        BufferedReader yml = new BufferedReader(
                new InputStreamReader(CraftServer.class.getResourceAsStream("/plugin.yml"), "UTF-8"));
        String main = yml.lines().filter(l -> l.startsWith("main:")).findFirst().get().substring(5).trim();
        JavaPlugin plugin = (JavaPlugin) Class.forName(main).getDeclaredConstructor().newInstance();
        plugin.onLoad();
        plugin.onEnable();
        scheduler.awaitTasks();
        return plugin;
    }

    /** Sets the block's data, then delivers its place event by the player, or by none. */
    public void place(Block b, String data, Player player) {
        b.setBlockData(new BlockData(data));
        pluginManager.callEvent(new BlockPlaceEvent(b, player));
    }

    /** Delivers the block's break event, then the block is air. */
    public void breakBlock(Block b) {
        pluginManager.callEvent(new BlockBreakEvent(b));
        b.setBlockData(null);
    }

    /** Arguments are world names, each world's folder of that name in the working directory. */
    public static void main(String[] args) throws Exception {
        World[] worlds = new World[args.length];
        for (int i = 0; i < args.length; i++) {
            worlds[i] = new World(args[i], new File(args[i]));
        }
        CraftServer server = new CraftServer(worlds);
        JavaPlugin plugin = server.loadPlugin();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
            String[] p = line.trim().split("\\s+");
            try {
                World w = worlds[Arrays.asList(args).indexOf(p[1])];
                Block b = w.getBlockAt(Integer.parseInt(p[2]), Integer.parseInt(p[3]), Integer.parseInt(p[4]));
                if (p[0].equals("place") && p.length == 6) {
                    server.place(b, p[5], new Player());
                } else if (p[0].equals("break") && p.length == 5) {
                    server.breakBlock(b);
                } else {
                    throw new IllegalArgumentException();
                }
            } catch (RuntimeException e) {
                System.out.println("usage: place WORLD X Y Z DATA | break WORLD X Y Z | stop");
            }
        }
        plugin.onDisable();
    }
}
