package com.ralrobex.spaceplus.junk.engine.junk;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

/**
 * Whether the engine may walk the shared storage: the scans of the storage (app caches, leftovers,
 * APKs ...) need the storage permission; without it only the system caches are scanned.
 */
public class JunkEngineConfig {
    private static volatile boolean permissionGranted;

    /**
     * Told by the junk screen once the user granted the storage permission.
     */
    public static void setPermissionGranted(boolean granted) {
        permissionGranted = granted;
    }

    static boolean isStorageReadable(Context context) {
        if (permissionGranted || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            try {
                if (Environment.isExternalStorageManager()) {
                    return true;
                }
            } catch (RuntimeException e) {
                // no shared storage volume to ask about
            }
        }
        return context.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }
}
