/*
 * Plugin entry point: enabling loads each world's block log off the main thread and registers the
 * block listener, and disabling writes every world's log back to disk.
 */
package com.norrevik.blocky;

import com.norrevik.blocky.listener.BlockListener;
import com.norrevik.blocky.log.BlockyWorld;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.plugin.java.JavaPlugin;

public class BlockyLog extends JavaPlugin {

    @Override
    public void onLoad() {}

    @Override
    public void onEnable() {

        Bukkit.getScheduler().runTaskAsynchronously(this, new Runnable() {

            @Override
            public void run() {
                for (World w : Bukkit.getWorlds()) {
                    // Called only for its side effect of creating and caching the world's
                    // instance, which reads that world's saved files.
                    BlockyWorld.get(w);
                }
            }

        });

        Bukkit.getPluginManager().registerEvents(new BlockListener(), this);
    }

    @Override
    public void onDisable() {
        for (World w : Bukkit.getWorlds()) {
            BlockyWorld.get(w).save();
        }
    }
}
