package com.ralrobex.spaceplus.util;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import com.ralrobex.spaceplus.app.SpaceApplication;

/**
 * Whether the app may read and write the shared storage it scans and cleans.
 */
public class PermissionUtil {

    public static boolean hasStoragePermission() {
        SpaceApplication app = SpaceApplication.getInstance();
        return ContextCompat.checkSelfPermission(app, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(app, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isGranted() {
        return hasStoragePermission();
    }
}
