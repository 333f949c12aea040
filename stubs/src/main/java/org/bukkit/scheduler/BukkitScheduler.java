// Stand-in for the server's API: runs async tasks on threads of their own.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {

    private final List<Thread> tasks = new ArrayList<Thread>();

    public void runTaskAsynchronously(JavaPlugin plugin, Runnable task) {
        Thread t = new Thread(task);
        tasks.add(t);
        t.start();
    }

    /** Waits for the async tasks started so far. */
    public void awaitTasks() throws InterruptedException {
        for (Thread t : tasks) {
            t.join();
        }
    }
}
