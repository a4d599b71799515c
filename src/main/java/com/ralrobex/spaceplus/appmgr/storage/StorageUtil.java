package com.ralrobex.spaceplus.appmgr.storage;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;

import com.ralrobex.spaceplus.app.SpaceApplication;

import java.io.File;
import java.util.List;

/**
 * Whether the device has a removable storage (SD card) that apps can be moved to.
 */
public class StorageUtil {

    /**
     * True when a removable volume is mounted: from Android N asked of StorageManager, before that
     * seen as a second external files directory.
     */
    public static boolean isAvailable() {
        Context context = SpaceApplication.getAppContext();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            StorageManager sm = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
            if (sm == null) {
                return false;
            }
            List<StorageVolume> volumes = sm.getStorageVolumes();
            for (StorageVolume volume : volumes) {
                if (volume.isRemovable() && Environment.MEDIA_MOUNTED.equals(volume.getState())) {
                    return true;
                }
            }
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            File[] dirs = context.getExternalFilesDirs(null);
            return dirs != null && dirs.length > 1 && dirs[1] != null;
        }
        return Environment.isExternalStorageRemovable();
    }
}
