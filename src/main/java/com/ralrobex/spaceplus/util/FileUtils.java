package com.ralrobex.spaceplus.util;

import android.os.Environment;

import com.ralrobex.spaceplus.junk.engine.JunkCleanResult;
import com.ralrobex.spaceplus.junk.engine.util.ScanFilter;

import java.io.File;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;

/**
 * Path and file helpers of the junk scan and clean.
 */
public class FileUtils {
    /** How deep listRecursively and deleteFile go below their root. */
    static final int MAX_DEPTH = 64;

    private static volatile String externalRoot;

    /** The path with exactly one trailing separator. */
    public static String withTrailingSeparator(String path) {
        if (path == null) {
            return File.separator;
        }
        return path.endsWith(File.separator) ? path : path + File.separator;
    }

    public static String addSlash(String path) {
        return withTrailingSeparator(path);
    }

    public static String ensureSeparator(String path) {
        return withTrailingSeparator(path);
    }

    public static String appendSeparator(String path) {
        return withTrailingSeparator(path);
    }

    public static File toFile(String path) {
        return path == null ? null : new File(path);
    }

    public static File getFile(String path) {
        return toFile(path);
    }

    /** Reads the shared storage root again (it can change when storage is mounted). */
    public static String prepare() {
        File dir = Environment.getExternalStorageDirectory();
        externalRoot = dir == null ? null : dir.getPath();
        return externalRoot;
    }

    /** The shared storage root as prepare last read it. */
    public static String getExternalRoot() {
        return externalRoot != null ? externalRoot : prepare();
    }

    /**
     * Deletes the file or the directory with everything in it, adding the bytes freed to
     * result.size. Files that cannot be deleted are left; their bytes are not counted.
     */
    public static void deleteFile(File file, JunkCleanResult result) {
        long freed = delete(file, 0);
        if (result != null) {
            result.size += freed;
        }
    }

    private static long delete(File file, int depth) {
        if (file == null || !file.exists()) {
            return 0;
        }
        long freed = 0;
        if (file.isDirectory() && depth < MAX_DEPTH) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    freed += delete(child, depth + 1);
                }
            }
            file.delete();
            return freed;
        }
        long length = file.length();
        return file.delete() ? length : 0;
    }

    /**
     * Walks root and collects the paths that filter accepts: directories into dirs, files into
     * files (a null list is not collected). Accepted directories are not entered further; the
     * others are.
     */
    public static void listRecursively(List<String> dirs, List<String> files, String root, ScanFilter filter) {
        Deque<Object[]> pending = new ArrayDeque<>();
        pending.push(new Object[]{new File(root), 0});
        while (!pending.isEmpty()) {
            Object[] entry = pending.pop();
            File dir = (File) entry[0];
            int depth = (Integer) entry[1];
            String[] names = dir.list();
            if (names == null) {
                continue;
            }
            String dirPath = dir.getPath();
            for (String name : names) {
                File child = new File(dir, name);
                boolean isDir = child.isDirectory();
                boolean accepted = filter == null || filter.accept(dirPath, name, isDir);
                if (isDir) {
                    if (accepted && dirs != null) {
                        dirs.add(child.getPath());
                    } else if (depth < MAX_DEPTH) {
                        pending.push(new Object[]{child, depth + 1});
                    }
                } else if (accepted && files != null) {
                    files.add(child.getPath());
                }
            }
        }
    }
}
