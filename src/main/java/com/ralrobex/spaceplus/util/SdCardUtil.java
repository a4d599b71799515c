package com.ralrobex.spaceplus.util;

import android.content.Context;
import android.os.Environment;

import com.ralrobex.spaceplus.app.SpaceApplication;

import java.io.File;

/**
 * Removable storage.
 */
public class SdCardUtil {
    /** Whether a removable storage card is mounted besides the built-in storage. */
    public static boolean hasExternalSdCard() {
        Context context = SpaceApplication.getInstance();
        File[] dirs = context.getExternalFilesDirs(null);
        if (dirs == null) {
            return false;
        }
        for (File dir : dirs) {
            if (dir != null && Environment.isExternalStorageRemovable(dir)
                    && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState(dir))) {
                return true;
            }
        }
        return false;
    }
}
