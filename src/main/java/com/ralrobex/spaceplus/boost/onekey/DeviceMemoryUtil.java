package com.ralrobex.spaceplus.boost.onekey;

import android.app.ActivityManager;
import android.content.Context;

import com.ralrobex.spaceplus.app.SpaceApplication;

/**
 * Tells small phones apart, where heavy animations are left out.
 */
public class DeviceMemoryUtil {
    /** 512 MB. */
    static final long LOW_MEMORY_TOTAL = 512L * 1024 * 1024;

    /**
     * True for a device the system marks as low-RAM, or with 512 MB of RAM or less.
     */
    public static boolean isLowMemoryDevice() {
        ActivityManager am = (ActivityManager) SpaceApplication.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        if (am.isLowRamDevice()) {
            return true;
        }
        long total = MemoryUsageUtil.getMemoryInfo().totalMem;
        return total > 0 && total <= LOW_MEMORY_TOTAL;
    }
}
