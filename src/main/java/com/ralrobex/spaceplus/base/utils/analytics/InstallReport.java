package com.ralrobex.spaceplus.base.utils.analytics;

import android.content.Context;
import android.content.Intent;

import com.ralrobex.spaceplus.appmgr.uninstall.UninstallScanner;
import com.ralrobex.spaceplus.junk.MonitorInstallRemainActivity;
import com.ralrobex.spaceplus.base.utils.DataReport.DataReportManager2;
import com.ralrobex.spaceplus.base.utils.analytics.bean.AppEvent;
import com.ralrobex.spaceplus.base.utils.monitor.MonitorManager;
import com.ralsadex.framework.log.NLog;
import com.ralsadex.mig.commonframework.util.CommonInfo;

/**
 * Handles a package install or removal broadcast: the package cache hears of it
 * (MonitorManager), the app's own screens hear of it (the app broadcasts ACTION_ADDED,
 * ACTION_REMOVED or ACTION_REPLACED with the package in EXTRA_PACKAGE), the change is reported
 * ("5" installed, "6" removed, "7" updated), and an app really removed (not updated) is scanned
 * for the files it left behind; for an app installed, the APK it came from is offered for deletion.
 */
public class InstallReport {
    private static final String TAG = InstallReport.class.getSimpleName();

    public static final String ACTION_ADDED = "my_package_added";
    public static final String ACTION_REMOVED = "my_package_removed";
    public static final String ACTION_REPLACED = "my_package_replaced";
    public static final String EXTRA_PACKAGE = "package_name";

    static final String TYPE_ADDED = "5";
    static final String TYPE_REMOVED = "6";
    static final String TYPE_REPLACED = "7";

    public InstallReport(Context context, final Intent intent) {
        if (intent == null || intent.getData() == null) {
            return;
        }
        final String action = intent.getAction();
        final String packageName = intent.getData().getSchemeSpecificPart();
        final boolean replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
        NLog.d(TAG, "%s %s replacing=%b", action, packageName, replacing);
        if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
            MonitorManager.getInstance().triggerMonitor(MonitorManager.PACKAGE_ADDED, packageName, intent);
            relay(context, replacing ? ACTION_REPLACED : ACTION_ADDED, packageName);
            report(packageName, replacing ? TYPE_REPLACED : TYPE_ADDED);
            MonitorInstallRemainActivity.findInstallRemain(packageName, replacing);
        } else if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
            MonitorManager.getInstance().triggerMonitor(MonitorManager.PACKAGE_REMOVED, packageName, intent);
            if (!replacing) {
                relay(context, ACTION_REMOVED, packageName);
                report(packageName, TYPE_REMOVED);
                new UninstallScanner().startScan(packageName);
            }
        }
    }

    private static void relay(Context context, String action, String packageName) {
        Intent relay = new Intent(action);
        relay.setPackage(context.getPackageName());
        relay.putExtra(EXTRA_PACKAGE, packageName);
        context.sendBroadcast(relay);
    }

    private static void report(final String packageName, final String type) {
        CommonInfo.execute(new Runnable() {
            @Override
            public void run() {
                DataReportManager2.getInstance().report(new AppEvent(packageName, type));
            }
        });
    }
}
