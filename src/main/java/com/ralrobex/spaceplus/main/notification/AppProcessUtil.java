package com.ralrobex.spaceplus.main.notification;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * Process checks through ActivityManager.
 */
public final class AppProcessUtil {

    private AppProcessUtil() {
    }

    /**
     * True when a running process carries exactly this name (an app's main process is named after
     * its package). Any failure reads as not alive.
     */
    public static boolean isProcessAlive(Context context, String processName) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
            if (processes != null) {
                for (ActivityManager.RunningAppProcessInfo info : processes) {
                    if (info.processName != null && info.processName.equals(processName)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
