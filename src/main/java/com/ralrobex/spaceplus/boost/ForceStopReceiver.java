/*
 * Handles force-stop progress broadcasts for SpecialBoostManager, branching on the string extra
 * "action". On "one" it removes the stopped package from the cached scan result and, unless the
 * package repeats the last one seen, records it in the manager's shared fields and shows it in the
 * float window under its app label. "finish" and "abnormal_finish" both tell the float window that
 * stopping is over; any other or missing action does nothing.
 */
package com.ralrobex.spaceplus.boost;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ralrobex.spaceplus.appmgr.util.AppInfoUtils;
import com.ralrobex.spaceplus.boost.engine.data.ResultCacheManager;
import com.ralrobex.spaceplus.boost.engine.result.ProcessResultProvider;
import com.ralsadex.framework.log.NLog;

class ForceStopReceiver extends BroadcastReceiver {
    final SpecialBoostManager owner;

    ForceStopReceiver(SpecialBoostManager manager) {
        owner = manager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (null == intent) {
            return;
        }
        String action = intent.getStringExtra("action");
        if ("one".equals(action)) {
            String packageName = intent.getStringExtra("force_stop_package");
            ProcessResultProvider provider = (ProcessResultProvider) ResultCacheManager.getInstance().getResult(1);
            if (null != provider) {
                provider.removeProcess(packageName);
            }
            // owner.reason holds the last package reported, so back-to-back broadcasts for one
            // package are counted and shown once; a different package in between lets it be added
            // again.
            if (TextUtils.isEmpty(owner.reason) || !owner.reason.equals(packageName)) {
                owner.stoppedPackages.add(packageName);
                owner.reason = packageName;
                if (null != owner.floatWindow) {
                    String label = AppInfoUtils.getAppLabel(context, packageName);
                    // Falls back to the package name when no label is found.
                    if (TextUtils.isEmpty(label)) {
                        label = packageName;
                    }
                    owner.floatWindow.onForceStopApp(packageName, label);
                }
                NLog.e(SpecialBoostManager.TAG, "超级加速杀应用:%s", packageName);
            }
        } else if ("finish".equals(action)) {
            NLog.e(SpecialBoostManager.TAG, "FORCE_STOP_FINISH_KEY");
            if (null != owner.floatWindow) {
                owner.floatWindow.onForceStopFinished();
            }
        } else if ("abnormal_finish".equals(action)) {
            NLog.e(SpecialBoostManager.TAG, "超级加速杀应用FORCE_STOP_ABNORMAL_FINISH");
            if (null != owner.floatWindow) {
                owner.floatWindow.onForceStopFinished();
            }
            ProcessResultProvider provider = (ProcessResultProvider) ResultCacheManager.getInstance().getResult(1);
        }
    }
}
