/*
 * Starts the junk screen: builds the pinned header and list, stamps the start time, records a
 * newly granted permission once, begins scanning and then sends startup events.
 */
package com.ralrobex.spaceplus.junk;

import android.os.Build;
import android.os.SystemClock;

import com.ralrobex.spaceplus.app.SpaceApplication;
import com.ralrobex.spaceplus.base.utils.DataReport.DataReportManager;
import com.ralrobex.spaceplus.base.utils.DataReport.DataReportManager2;
import com.ralrobex.spaceplus.base.utils.analytics.AnalyticsEvent;
import com.ralrobex.spaceplus.base.utils.analytics.AnalyticsManager;
import com.ralrobex.spaceplus.base.utils.analytics.bean.PageEvent;
import com.ralrobex.spaceplus.junk.engine.junk.JunkEngineConfig;
import com.ralrobex.spaceplus.util.PermissionUtil;
import com.ralrobex.spaceplus.util.PrefsUtils;
import com.ralrobex.spaceplus.util.tracking.AnalyticsHelper;

class JunkStartupRunnable implements Runnable {

    final JunkActivity activity;

    JunkStartupRunnable(JunkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.pinnedHeaderHolder = new GroupHeaderHolder(activity);
        activity.setupList();
        // startTime4 uses uptimeMillis, which does not advance while the device sleeps, and is set
        // before scanning begins.
        activity.startTime4 = SystemClock.uptimeMillis();
        // On API 23 and up, a granted permission is passed to JunkEngineConfig only the first
        // time; the saved flag keeps later launches from repeating it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && PermissionUtil.isGranted()
                && !PrefsUtils.isPermissionRecorded()) {
            JunkEngineConfig.setPermissionGranted(true);
            PrefsUtils.setPermissionRecorded(true);
        }
        DataReportManager.getInstance().reportStart();

        // Scanning starts only after setupList, and the events below are sent after it has been
        // started.
        activity.startScanning();

        SpaceApplication.getInstance().getTracker().send(AnalyticsHelper.buildEvent("授权开启"));
        AnalyticsManager.getInstance().trackEvent(new AnalyticsEvent("3,6,1"));
        PageEvent reportPageEvent = new PageEvent(JunkActivity.getPageId(), "2020", "1", "2");
        DataReportManager2.getInstance().report(reportPageEvent);
    }
}
