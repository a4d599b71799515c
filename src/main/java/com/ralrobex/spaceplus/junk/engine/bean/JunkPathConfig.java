package com.ralrobex.spaceplus.junk.engine.bean;

import android.content.Context;
import android.os.Environment;

import com.ralsadex.mig.commonframework.base.BaseApplication;

import java.io.File;
import java.util.ArrayList;

/**
 * The storage roots the engine works on: the primary (built-in) storage and the removable cards,
 * found through the app's external files directories.
 */
public class JunkPathConfig {
    private static final String APP_DIR = "/Android/data/";

    private final ArrayList<String> primaryRoots = new ArrayList<String>();
    private final ArrayList<String> removableRoots = new ArrayList<String>();

    public JunkPathConfig() {
        File primary = Environment.getExternalStorageDirectory();
        if (primary != null && primary.isDirectory()) {
            primaryRoots.add(primary.getAbsolutePath());
        }
        Context context = BaseApplication.getInstance();
        File[] dirs = context == null ? null : context.getExternalFilesDirs(null);
        if (dirs != null) {
            for (File dir : dirs) {
                if (dir == null) {
                    continue;
                }
                String path = dir.getAbsolutePath();
                int end = path.indexOf(APP_DIR);
                String root = end > 0 ? path.substring(0, end) : null;
                if (root != null && !primaryRoots.contains(root) && !removableRoots.contains(root)
                        && new File(root).isDirectory()) {
                    removableRoots.add(root);
                }
            }
        }
    }

    /**
     * Every storage root, primary first.
     */
    public ArrayList<String> getRootPaths() {
        ArrayList<String> roots = new ArrayList<String>(primaryRoots);
        roots.addAll(removableRoots);
        return roots;
    }

    /**
     * Roots walked for APK files.
     */
    public ArrayList<String> getScanPaths() {
        return getRootPaths();
    }

    /**
     * Removable cards, or null when there is none.
     */
    public ArrayList<String> getSystemJunkPaths() {
        return removableRoots.isEmpty() ? null : new ArrayList<String>(removableRoots);
    }

    /**
     * The built-in storage, or null when it is missing.
     */
    public ArrayList<String> getCacheJunkPaths() {
        return primaryRoots.isEmpty() ? null : new ArrayList<String>(primaryRoots);
    }
}
