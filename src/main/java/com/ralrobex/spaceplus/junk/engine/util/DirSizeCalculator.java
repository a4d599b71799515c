package com.ralrobex.spaceplus.junk.engine.util;

import com.ralrobex.spaceplus.junk.engine.JunkScanTask;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Directory listing, sizing and walking in plain Java on the file system.
 */
public final class DirSizeCalculator {
    /** progress is reported to a walk callback once per this many directories */
    private static final int PROGRESS_DIRS = 32;

    private DirSizeCalculator() {
    }

    public static String[] copyOf(String[] items, int length) {
        return Arrays.copyOf(items, length);
    }

    /**
     * The names in a directory, split into files and directories on demand; null when the path
     * cannot be listed.
     */
    public static SplitPathList listDirectory(String path) {
        String[] names = path == null ? null : new File(path).list();
        return names == null ? null : new SplitPathArray(path, names);
    }

    /**
     * The names in a directory that the filter accepts; null when the path cannot be listed.
     */
    public static StringList scanDir(String path, ScanFilter filter) {
        File dir = new File(path);
        String[] names = dir.list();
        if (names == null) {
            return null;
        }
        List<String> accepted = new ArrayList<String>();
        for (String name : names) {
            if (filter == null || filter.accept(path, name, new File(dir, name).isDirectory())) {
                accepted.add(name);
            }
        }
        return new StringArray(accepted.toArray(new String[accepted.size()]));
    }

    /**
     * Adds up a file or a whole tree into result: [0] bytes, [1] folders, [2] files. Symbolic
     * links are not followed. The walk ends early once task reports stopped.
     */
    public static void calculate(String path, long[] result, JunkScanTask task) {
        File root = new File(path);
        if (!root.exists()) {
            return;
        }
        if (!root.isDirectory()) {
            result[0] += root.length();
            result[2]++;
            return;
        }
        PagedStringQueue stack = new PagedStringQueue();
        stack.addAll(java.util.Collections.singletonList(root.getPath()));
        String dirPath;
        while ((dirPath = stack.pop()) != null) {
            if (task != null && task.isStopped()) {
                return;
            }
            File[] children = new File(dirPath).listFiles();
            if (children == null) {
                continue;
            }
            List<String> dirs = new ArrayList<String>();
            for (File child : children) {
                if (child.isDirectory()) {
                    if (!isLink(child)) {
                        result[1]++;
                        dirs.add(child.getPath());
                    }
                } else {
                    result[0] += child.length();
                    result[2]++;
                }
            }
            stack.addAll(dirs);
        }
    }

    /**
     * Walks the tree under root, depth first. A directory the callback ignores is skipped with its
     * subtree. An entry the filter accepts is reported and not descended into: a directory through
     * onPathScanned with its entry count, a file through onItemFound. Hidden entries (starting
     * with a dot) are offered to the filter only when hiddenAsJunk is set; otherwise they are
     * skipped. Returns false when the task stopped the walk.
     *
     * @param maxDepth how many directory levels below root are entered; 0 means no limit
     */
    public static boolean walk(String root, int maxDepth, JunkScanTask task, ScanFilter filter,
                               ScanCallback callback, boolean hiddenAsJunk) {
        File rootDir = new File(root);
        if (!rootDir.isDirectory()) {
            if (callback != null) {
                callback.onCompleted();
            }
            return true;
        }
        String base = rootDir.getPath();
        int baseDepth = depthOf(base);
        PagedStringQueue stack = new PagedStringQueue();
        stack.addAll(java.util.Collections.singletonList(base));
        int dirCount = 0;
        String dirPath;
        while ((dirPath = stack.pop()) != null) {
            if (task != null && task.isStopped()) {
                return false;
            }
            String[] names = new File(dirPath).list();
            if (names == null) {
                continue;
            }
            boolean descend = maxDepth <= 0 || depthOf(dirPath) - baseDepth < maxDepth;
            List<String> subDirs = new ArrayList<String>();
            for (String name : names) {
                String path = dirPath + File.separator + name;
                File entry = new File(path);
                boolean isDir = entry.isDirectory();
                if (callback != null && callback.isIgnored(path)) {
                    continue;
                }
                boolean hidden = name.startsWith(".");
                boolean accepted = (!hidden || hiddenAsJunk) && filter != null && filter.accept(dirPath, name, isDir);
                if (accepted) {
                    if (callback != null) {
                        if (isDir) {
                            String[] inner = entry.list();
                            callback.onPathScanned(path, inner == null ? 0 : inner.length);
                        } else {
                            callback.onItemFound(path);
                        }
                    }
                } else if (isDir && descend && !hidden && !isLink(entry)) {
                    subDirs.add(path);
                }
            }
            stack.addAll(subDirs);
            if (callback != null && ++dirCount % PROGRESS_DIRS == 0) {
                callback.reportProgress(dirCount);
            }
        }
        if (callback != null) {
            callback.onCompleted();
        }
        return true;
    }

    private static int depthOf(String path) {
        int depth = 0;
        for (int i = 0; i < path.length(); i++) {
            if (path.charAt(i) == File.separatorChar) {
                depth++;
            }
        }
        return depth;
    }

    private static boolean isLink(File file) {
        try {
            File parent = file.getParentFile();
            File canonicalDir = parent == null ? file : new File(parent.getCanonicalFile(), file.getName());
            return !canonicalDir.getCanonicalFile().equals(canonicalDir.getAbsoluteFile());
        } catch (java.io.IOException e) {
            return true;
        }
    }
}
