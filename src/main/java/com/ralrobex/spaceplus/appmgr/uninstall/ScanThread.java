/*
 * Background thread that loads the leftover-data info for one package and times that load. On
 * success it shows MonitorUninstallActivity and reports an UninstallEvent. It clears the shared
 * UninstallRemainInfo cache in every case.
 */
package com.ralrobex.spaceplus.appmgr.uninstall;

import android.content.Context;
import android.os.SystemClock;

import com.ralrobex.spaceplus.appmgr.appmanager.AppManager2;
import com.ralrobex.spaceplus.base.utils.DataReport.DataReportManager2;
import com.ralrobex.spaceplus.base.utils.SystemUtils;
import com.ralrobex.spaceplus.base.utils.analytics.bean.UninstallEvent;
import com.ralrobex.spaceplus.boost.MonitorAccessibilityService;
import com.ralrobex.spaceplus.boost.onekey.AccessibilityChecker;
import com.ralrobex.spaceplus.junk.MonitorUninstallActivity;
import com.ralsadex.framework.log.NLog;

class ScanThread extends Thread
{

    ScanThread(final UninstallScanner owner,final UninstallRemainInfo remainInfo, final String packName, final Context appContext)
    {
		super();
        scanner = owner;
		info = remainInfo;
		packageName = packName;
		context = appContext;
    }

    @Override
    public void run()
    {
        boolean rc=false;
        // Alert inclusion is switched on before load, so the loaded info already reflects it.
        info.setIncludeAlert(true);
        long t1 = SystemClock.uptimeMillis();
        rc = info.load();
        // t2 - t1 is the load time in uptime milliseconds; a load from 1000 to 1120 is reported as
        // "120".
        long t2 =  SystemClock.uptimeMillis();
        NLog.d(UninstallScanner.TAG, "result = %b, info = %s", new Object[] {Boolean.valueOf(rc), info });
        if (rc)
        {
            if (info.mFoldersCount <= 0L && info.mFileSize > 0L)
            {
            }
            MonitorUninstallActivity.show(packageName, info, -1, false);
            // Checks whether MonitorAccessibilityService is enabled for this app; the event
            // carries "2" when it is and "1" otherwise.
            boolean allAvailable = AccessibilityChecker.isServiceEnabled(context, SystemUtils.getPackageName(),MonitorAccessibilityService.class.getName());
            // "1" when AppManager2 still holds the package, "2" when it does not.
            String result = AppManager2.getInstance().contains(packageName)? "1" : "2";
            UninstallEvent uninstallEvent = new UninstallEvent(result,packageName,(info.mFileSize + ""),(t2-t1)+"","2",(allAvailable?"2":"1"));
            DataReportManager2.getInstance().report(uninstallEvent);
        }
        // Runs whether load succeeded or not, so the static cache is emptied after each scan.
        UninstallRemainInfo.clearCache();
    }

    final UninstallScanner scanner;
	final UninstallRemainInfo info;
	final String packageName;
	final Context context;
}
