package com.ralrobex.spaceplus.appmgr.cleaner;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.ralsadex.framework.log.NLog;

import java.io.File;
import java.io.IOException;

/**
 * Removes what an uninstalled package left on shared storage: its Android/data, Android/obb and
 * Android/media folders.
 */
public class AppDataCleaner {

    private static final String TAG = AppDataCleaner.class.getSimpleName();
    private static final String[] DATA_DIRS = {"Android/data", "Android/obb", "Android/media"};

    /**
     * Does nothing while the package is still installed, so live data is never touched.
     */
    public static void cleanPackageData(Context context, String pkg) {
        if (pkg == null || pkg.length() == 0 || pkg.contains(File.separator)) {
            return;
        }
        try {
            context.getPackageManager().getPackageInfo(pkg, 0);
            return;
        } catch (PackageManager.NameNotFoundException e) {
            // uninstalled: clean below
        }
        File root = Environment.getExternalStorageDirectory();
        for (String dir : DATA_DIRS) {
            File target = new File(new File(root, dir), pkg);
            if (target.exists()) {
                boolean done = delete(target);
                NLog.d(TAG, "clean %s: %b", target.getPath(), done);
            }
        }
    }

    /**
     * A symbolic link is removed itself; what it points to is left alone.
     */
    private static boolean delete(File file) {
        File[] children = isLink(file) ? null : file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }

    private static boolean isLink(File file) {
        try {
            File inParent = new File(file.getParentFile().getCanonicalFile(), file.getName());
            return !inParent.getCanonicalFile().equals(inParent.getAbsoluteFile());
        } catch (IOException e) {
            return true;
        }
    }
}
