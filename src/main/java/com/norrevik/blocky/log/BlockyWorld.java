/*
 * Keeps one block log per world, each mapping chunk keys of the form "x_z" to BlockyChunk records.
 * Creating an instance reads every file in the world's BlockyLogData folder, and save writes each
 * chunk back to a file named after its key with a .byp suffix, so the file name without its suffix
 * matches the map key. Files are NBT compounds, read and written through server classes found by
 * name at run time with Reflector and called by reflection. A chunk compound holds xCoord, zCoord
 * and a blocks compound with count and entries block-0 to block-(count-1).
 */
package com.norrevik.blocky.log;

import com.norrevik.blocky.Reflector;

import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

import org.bukkit.World;

public class BlockyWorld {

    /**
     * Keyed by world name, so each name has at most one instance. get is synchronized, since
     * onEnable's async load and the event handlers both call it.
     */
    private static HashMap<String, BlockyWorld> worlds = new HashMap<String, BlockyWorld>();

    public static synchronized BlockyWorld get(World w) {
        // A null world yields null rather than an instance.
        if (w != null) {

            if (worlds.containsKey(w.getName())) {
                return worlds.get(w.getName());
            }

            BlockyWorld bw = new BlockyWorld(w);
            worlds.put(w.getName(), bw);
            return bw;
        }
        return null;
    }

    private HashMap<String, BlockyChunk> chunks = new HashMap<String, BlockyChunk>();
    private boolean exist;
    private File storage;
    private String name;

    private BlockyWorld(World w) {

        // Not reached through get, which filters out null worlds first.
        if (w == null) {
            exist = false;
            return;
        }

        exist = true;
        File folder = w.getWorldFolder();
        storage = new File(folder, "BlockyLogData");
        name = w.getName();

        // A missing folder means nothing was saved yet, so it is just created; otherwise every
        // file in it is loaded.
        if (!storage.exists()) {
            storage.mkdirs();
        } else {

            for (File fl : storage.listFiles()) {

                // File "2_-5.byp" gives key "2_-5", the same form getChunk builds from x 2 and z
                // -5.
                String pos = fl.getName().replace(".byp", "");

                if (!chunks.containsKey(pos)) {

                    BlockyChunk ch = null;

                    try {
                        ch = loadChunk(fl);
                    } catch (IOException | NoSuchMethodException | SecurityException | IllegalAccessException
                            | IllegalArgumentException | InvocationTargetException e) {
                        // A file that fails to load is reported and skipped, and the remaining
                        // files still load.
                        e.printStackTrace();
                    }

                    if (ch != null) {
                        chunks.put(pos, ch);
                    }
                }
            }
        }
    }

    public void save() {
        // With no chunks, nothing is written and the folder is left untouched.
        if (!chunks.isEmpty()) {

            if (!storage.exists()) {
                storage.mkdirs();
            }

            // Each chunk is written separately, so one failing write does not stop the others.
            for (BlockyChunk bc : chunks.values()) {
                try {
                    saveChunk(bc);
                } catch (IOException | NoSuchMethodException | SecurityException | IllegalAccessException
                        | IllegalArgumentException | InvocationTargetException | InstantiationException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public BlockyChunk getChunk(int x, int z) {

        String bcs = x + "_" + z;

        if (chunks.containsKey(bcs)) {
            return chunks.get(bcs);
        }

        return null;
    }

    public boolean containsChunk(int x, int z) {
        if (getChunk(x, z) != null) {
            return true;
        }
        return false;
    }

    public boolean doesExist() {
        return exist;
    }

    /**
     * Replaces any record already held under the same x and z.
     */
    public void setChunk(BlockyChunk bc) {
        chunks.put(bc.getX() + "_" + bc.getZ(), bc);
    }

    // NMS Stuff xD

    private BlockyChunk loadChunk(File fl) throws IOException, NoSuchMethodException, SecurityException,
            IllegalAccessException, IllegalArgumentException, InvocationTargetException {

        DataInputStream dis = new DataInputStream(new FileInputStream(fl));

        Class<?> nbtTagCompoundClass = Reflector.getNMSClass("NBTTagCompound");
        Class<?> nbtCompressedStreamToolsClass = Reflector.getNMSClass("NBTCompressedStreamTools");

        Method getInt = nbtTagCompoundClass.getDeclaredMethod("getInt", String.class);
        Method getString = nbtTagCompoundClass.getDeclaredMethod("getString", String.class);
        Method getCompound = nbtTagCompoundClass.getDeclaredMethod("getCompound", String.class);
        // This is the static reader method named a that takes a DataInputStream; invoke ignores
        // the receiver for static methods, so passing the class works.
        Method loadCompound = nbtCompressedStreamToolsClass.getMethod("a", DataInputStream.class);

        Object chunk;
        try {
            chunk = loadCompound.invoke(nbtCompressedStreamToolsClass, dis);
        } finally {
            dis.close();
        }

        int x = (int) getInt.invoke(chunk, "xCoord");
        int z = (int) getInt.invoke(chunk, "zCoord");
        Object blocks = getCompound.invoke(chunk, "blocks");

        int count = (int) getInt.invoke(blocks, "count");

        ArrayList<BlockyPosition> poses = new ArrayList<BlockyPosition>();

        for (int v = 0; v < count; v++) {

            Object block = getCompound.invoke(blocks, "block-" + v);
            String data = (String) getString.invoke(block, "data");

            int bx = (int) getInt.invoke(block, "xCoord");
            int by = (int) getInt.invoke(block, "yCoord");
            int bz = (int) getInt.invoke(block, "zCoord");

            // Coordinates and data are joined with "///" so the four-field constructor parses them
            // back into a block position.
            poses.add(new BlockyPosition(bx + "///" + by + "///" + bz + "///" + data));

        }

        // The chunk takes this world's name, not one stored in the file.
        return new BlockyChunk(x, z, name, poses);
    }

    private void saveChunk(BlockyChunk ch) throws IOException, NoSuchMethodException, SecurityException,
            IllegalAccessException, IllegalArgumentException, InvocationTargetException, InstantiationException {

        // Opening the stream creates the file or truncates an existing one, so each save fully
        // replaces the chunk's previous file.
        DataOutputStream dos = new DataOutputStream(
                new FileOutputStream(new File(storage, ch.getX() + "_" + ch.getZ() + ".byp")));

        Collection<BlockyPosition> poses = ch.getPositions();
        int size = poses.size();

        Class<?> nbtBaseClass = Reflector.getNMSClass("NBTBase");
        Class<?> nbtTagCompoundClass = Reflector.getNMSClass("NBTTagCompound");
        Class<?> nbtCompressedStreamToolsClass = Reflector.getNMSClass("NBTCompressedStreamTools");

        Method set = nbtTagCompoundClass.getDeclaredMethod("set", String.class, nbtBaseClass);
        Method setInt = nbtTagCompoundClass.getDeclaredMethod("setInt", String.class, int.class);
        Method setString = nbtTagCompoundClass.getDeclaredMethod("setString", String.class, String.class);
        // Static writer named a, taking a compound and any DataOutput.
        Method saveCompound = nbtCompressedStreamToolsClass.getMethod("a", nbtTagCompoundClass, DataOutput.class);

        // Class.newInstance needs an accessible no-argument constructor on the compound class.
        Object blocks = nbtTagCompoundClass.newInstance();

        setInt.invoke(blocks, "count", size);

        // v numbers the entries block-0, block-1 and onward in the collection's iteration order;
        // count was set to the same size, so loadChunk reads exactly these keys.
        int v = 0;
        for (BlockyPosition pos : poses) {

            Object block = nbtTagCompoundClass.newInstance();
            setString.invoke(block, "data", pos.getBlockDataString());
            setInt.invoke(block, "xCoord", pos.getX());
            setInt.invoke(block, "yCoord", pos.getY());
            setInt.invoke(block, "zCoord", pos.getZ());

            set.invoke(blocks, "block-" + v, block);
            v++;
        }

        Object chunk = nbtTagCompoundClass.newInstance();

        setInt.invoke(chunk, "xCoord", ch.getX());
        setInt.invoke(chunk, "zCoord", ch.getZ());
        // set takes the base tag class, so the blocks compound can be nested as a value.
        set.invoke(chunk, "blocks", blocks);

        try {
            saveCompound.invoke(nbtCompressedStreamToolsClass, chunk, dos);
        } finally {
            dos.close();
        }

    }
}
