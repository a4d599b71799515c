/*
 * Interface for the device-specific strategy that AppManager drives: stopping a batch of packages
 * with a result listener, hiding the floating view after a delay in milliseconds, and reacting to
 * corrected or finished uninstalls.
 */
package com.ralrobex.spaceplus.appmgr.appmanager;

import com.ralrobex.spaceplus.appmgr.appmanager.bean.InstalledPackageInfo;

import java.util.ArrayList;

public interface AppManagerDelegate{
	
	void hideFloatView(int delayMillis);
	void stopPackages(ArrayList<String> packages, AppDeleteCallback listener);
	void onCorrectUninstall();
	void onPackageUninstalled(InstalledPackageInfo packageInfo);

}
