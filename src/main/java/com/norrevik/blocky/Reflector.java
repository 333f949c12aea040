package com.norrevik.blocky;

import org.bukkit.Bukkit;

/**
 * Finds the running server's version-named classes.
 */
public class Reflector {

    /**
     * The class net.minecraft.server.<version>.<name>, where the version is the last part of the
     * server class's package, e.g. v1_16_R3. A class the server lacks is an
     * IllegalArgumentException, which the callers log.
     */
    public static Class<?> getNMSClass(String name) {
        String pkg = Bukkit.getServer().getClass().getPackage().getName();
        String version = pkg.substring(pkg.lastIndexOf('.') + 1);
        try {
            return Class.forName("net.minecraft.server." + version + "." + name);
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException("No server class " + name + " for " + version, e);
        }
    }
}
