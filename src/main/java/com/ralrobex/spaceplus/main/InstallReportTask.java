/*
 * Background task that reports each installed package to DataReportManager2 as an AppEvent, at
 * most once per seven days. The time of the last report is kept under key "INSTALL" in the
 * "DATAREOPRT" preferences. It is written only after report returns, so an exception earlier in
 * the run leaves it unchanged and the next launch tries again. Any exception is logged and ends
 * the run.
 */
package com.ralrobex.spaceplus.main;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;

import com.ralrobex.spaceplus.app.SpaceApplication;
import com.ralrobex.spaceplus.base.utils.DataReport.DataReportManager2;
import com.ralrobex.spaceplus.base.utils.analytics.AnalyticsEvent2;
import com.ralrobex.spaceplus.base.utils.analytics.bean.AppEvent;
import com.ralrobex.spaceplus.base.utils.system.PackageQuery;
import com.ralsadex.framework.log.NLog;

import java.util.LinkedList;
import java.util.List;

class InstallReportTask implements Runnable {

    final MainActivity activity;

    InstallReportTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            Context context = SpaceApplication.getAppContext();
            SharedPreferences sp = context.getSharedPreferences("DATAREOPRT", Context.MODE_PRIVATE);
            // Defaults to 0 when nothing was stored, so the first run passes the seven-day check.
            long last = sp.getLong("INSTALL", 0);
            long now = System.currentTimeMillis();
            long bewteen = now - last;
            // 7 * 24 * 60 * 60 * 1000 = 604,800,000 ms, which fits in an int; a clock set
            // backwards makes the difference negative and skips the report.
            if (bewteen >= 7 * 24 * 60 * 60 * 1000) {
                List<PackageInfo> packageInfos = PackageQuery.getInstance().getPackages();
                List<AnalyticsEvent2> infos = new LinkedList<>();
                for (int i = 0; i < packageInfos.size(); i++) {
                    PackageInfo info = packageInfos.get(i);
                    // "2" marks an ordinary package and is replaced with "1" when PackageQuery
                    // reports a system app.
                    String type = "2";
                    if (PackageQuery.getInstance().isSystemApp(info.packageName)) {
                        type = "1";
                    }
                    AppEvent info2 = new AppEvent(info.packageName, type);
                    infos.add(info2);
                }
                DataReportManager2.getInstance().report(infos, false);
                SharedPreferences.Editor edit = sp.edit();
                edit.putLong("INSTALL", now);
                edit.apply();
            }
        } catch (Exception e) {
            NLog.printStackTrace(e);
        }
    }
}
