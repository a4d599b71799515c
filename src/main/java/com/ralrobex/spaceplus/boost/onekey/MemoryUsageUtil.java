package com.ralrobex.spaceplus.boost.onekey;

import android.app.ActivityManager;
import android.content.Context;

import com.ralrobex.spaceplus.app.SpaceApplication;

/**
 * RAM figures of the device, from ActivityManager.getMemoryInfo.
 */
public class MemoryUsageUtil {

    public static ActivityManager.MemoryInfo getMemoryInfo() {
        ActivityManager am = (ActivityManager) SpaceApplication.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return info;
    }

    /**
     * Used RAM in percent of the total, 0 to 100; 0 when the total is unknown.
     */
    public static int getUsagePercent() {
        ActivityManager.MemoryInfo info = getMemoryInfo();
        if (info.totalMem <= 0) {
            return 0;
        }
        long used = info.totalMem - info.availMem;
        int percent = (int) (used * 100 / info.totalMem);
        return Math.max(0, Math.min(100, percent));
    }
}
