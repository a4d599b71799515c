/*
 * Process-wide singleton that hands accessibility-driven package stopping and uninstall events to
 * one AppManagerDelegate, chosen once by device model. It registers AppMgrReceiver, which turns
 * broadcasts into calls on that same delegate. As the AppDeleteCallback passed to stopPackages, it
 * receives the delegate's results and forwards removed packages back to it.
 */
package com.ralrobex.spaceplus.appmgr.appmanager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import com.ralrobex.spaceplus.appmgr.appmanager.bean.InstalledPackageInfo;
import com.ralsadex.framework.log.NLog;

import java.util.ArrayList;
import java.util.List;

public class AppManager implements AppDeleteCallback{
	
	static final String TAG = AppManager.class.getSimpleName();
	AppManagerDelegate impl;
	private static AppManager instance;
	private static Object lock = new Object();
	
	/**
	 * Uses double-checked locking on lock, so only the first caller constructs the manager.
	 */
	public static AppManager getInstance(){
		if(null == instance){
			synchronized (lock) {
				if(null == instance){
					instance = new AppManager();
				}
			}
		}
		return instance;
	}
	
	private AppManager(){
		// Models starting with "MI" get ToastAppDeleteManager. All other models, including an
		// empty model string, get FloatAppDeleteManager.
		if(!TextUtils.isEmpty(android.os.Build.MODEL)){
			if (android.os.Build.MODEL.startsWith("MI")) {
				impl = new ToastAppDeleteManager();
			}else{
				impl = new FloatAppDeleteManager();
			}
		}else{
			impl = new FloatAppDeleteManager();
		}
	}
	
	/**
	 * The caller gets the receiver back so that it can unregister it with the same context.
	 */
	public BroadcastReceiver registerReceiver(Context context){
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("action_hide_float_view");
		intentFilter.addAction("action_correct_uninstall");
		intentFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
		BroadcastReceiver receiver = new AppMgrReceiver(this);
		// Own-app actions (MonitorAccessibilityService): not exported (required from API 33 with
		// targetSdk 34).
		if (Build.VERSION.SDK_INT >= 33) {
			context.registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			context.registerReceiver(receiver, intentFilter);
		}
		return receiver;
	}
	
	public void uninstallPackages(ArrayList<String> packages){
			// This manager is passed as the listener, so delegate results come back through the
			// callbacks below.
			impl.stopPackages(packages, this);
	}
	
	public void killBackgroundApps(){
		// Hides the floating view with no delay.
		impl.hideFloatView(0);
	}

	@Override
	public void onPackageRemoved(InstalledPackageInfo installedPackageInfo) {
        NLog.i(TAG, "access--onPackageUninstalled");
		// Null results are dropped before they reach the delegate.
		if(installedPackageInfo != null){
			impl.onPackageUninstalled(installedPackageInfo);
		}
	}
	@Override
	public void onShown(){
	}

	@Override
	public void onPackageFailed(InstalledPackageInfo installedPackageInfo) {
	}

	@Override
	public void onPackagesRemoved(List<InstalledPackageInfo> packages) {
	}

	@Override
	public void onAllRemoved() {
	}

}
