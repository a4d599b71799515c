/*
 * Entry point for leftover-data scans after uninstalls. startScan runs one package's scan and UI
 * flow on a ScanThread. scanAll runs ScanAllTask on a new thread, and that task calls scanPath
 * once per path. scanPath loads an UninstallRemainInfo synchronously, sizes it through
 * MonitorUninstallActivity, and clears the shared cache afterwards.
 */
package com.ralrobex.spaceplus.appmgr.uninstall;

import android.content.Context;

import com.ralrobex.spaceplus.app.SpaceApplication;
import com.ralrobex.spaceplus.junk.MonitorUninstallActivity;
import com.ralsadex.framework.log.NLog;

import java.util.List;

public class UninstallScanner
{
	public static final String TAG = UninstallScanner.class.getSimpleName();

	public UninstallScanner()
	{
	}

	/**
	 * Returns at once; the load, the screen and the report all happen on the new ScanThread.
	 */
	public void startScan(String packName)
	{
		Context context = SpaceApplication.getAppContext();
		UninstallRemainInfo info = new UninstallRemainInfo(packName,context);
		new ScanThread(this, info, packName, context).start();
	}

	/**
	 * Returns at once; the paths are scanned in order on a single new thread.
	 */
	public void scanAll(List<String> list)
	{
		(new Thread(new ScanAllTask(this, list))).start();
	}

	/**
	 * Blocks while it loads the info, so it belongs on a background thread such as ScanAllTask's.
	 * The path goes in the same constructor slot that startScan fills with a package name.
	 */
	final long scanPath(String filePath)
	{
		UninstallRemainInfo info = new UninstallRemainInfo(filePath,SpaceApplication.getAppContext());
		info.setIncludeAlert(true);
		boolean rc = info.load();
		NLog.d(TAG, "result = %b, info = %s", new Object[] { Boolean.valueOf(rc), info });
		// A failed load counts as 0, so it adds nothing to ScanAllTask's total.
		long totalSize = (rc ? MonitorUninstallActivity.getRemainSize(info, -1) : 0L);
		UninstallRemainInfo.clearCache();

		return totalSize;
	}
}
