/*
 * Static helpers for the usage-stats APIs available from API 21. They fetch the UsageStatsManager
 * and AppOpsManager, open the usage-access settings screen, check the usage-stats app-op, and find
 * the last component moved to the foreground within a time window.
 */
package com.ralrobex.spaceplus.appmgr.appmanager;

import android.app.AppOpsManager;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.ralrobex.spaceplus.app.SpaceApplication;
import com.ralrobex.spaceplus.util.ActivityUtils;

public class UsageStatsHelper {
	public static UsageStatsManager getUsageStatsManager(){
		return (UsageStatsManager) SpaceApplication.getApp().getSystemService(Context.USAGE_STATS_SERVICE);
	}

	public static AppOpsManager getAppOpsManager(){
		return (AppOpsManager) SpaceApplication.getApp().getSystemService(Context.APP_OPS_SERVICE);
	}

    public static boolean startUsageAccessSettings(Context mContext) {
        // Returns false without a Context or below API 21; otherwise returns what
        // ActivityUtils.startActivitySafely reports. NEW_TASK lets a non-activity Context start
        // the screen.
        if(mContext != null && Build.VERSION.SDK_INT >= 21){
            Intent intent = new Intent(android.provider.Settings.ACTION_USAGE_ACCESS_SETTINGS);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
            return ActivityUtils.startActivitySafely(mContext, intent);
        }
        return false;
	}
     // return false if user cancel usage access
    public final static boolean hasUsageAccess() {
        // Below API 21 access is reported as granted. From 21 on only MODE_ALLOWED counts, so any
        // other mode, MODE_DEFAULT included, returns false.
        if(Build.VERSION.SDK_INT >= 21) {
            Context mContext = SpaceApplication.getApp();
            int mode = getAppOpsManager().checkOp(AppOpsManager.OPSTR_GET_USAGE_STATS,
                    android.os.Process.myUid(), mContext.getPackageName());
            if (mode != AppOpsManager.MODE_ALLOWED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 利用UsageEvent 获取最后切到前台的组件
     * @param start  开始时间
     * @param end 结束时间
     * @return 返回时间段内最后切到前台的组件，没有则返回null
     */
    public static ComponentName queryForegroundComponent(long start, long end) {
        ComponentName ret = null;
        // Below API 21 the result is null.
        if(Build.VERSION.SDK_INT >= 21) {
            UsageEvents events = getUsageStatsManager().queryEvents(start, end);
            UsageEvents.Event event;
            String pkg = null;
            String cls = null;
           // Each pass fills a new Event object. Later foreground events overwrite earlier ones,
           // so the result is the last MOVE_TO_FOREGROUND event the iterator yields.
           while (events.hasNextEvent()) {
                event = new UsageEvents.Event();
                events.getNextEvent(event);

                if(event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                    pkg = event.getPackageName();
                    cls = event.getClassName();
                }
            }
            if(pkg != null && cls != null) {
                ret = new ComponentName(pkg, cls);
            }

        }
        return ret;
    }
}
