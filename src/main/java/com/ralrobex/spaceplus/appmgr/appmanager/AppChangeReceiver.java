/*
 * Reacts to package-change broadcasts for an AppManager2. An external-applications-available
 * broadcast forces a full rescan. The my_package_* actions edit the owner's cached list in place
 * and then only mark a refresh as pending. The debounce timestamp is AppManager2.lastReceiveTime,
 * which MediaMountReceiver also uses, so a mount broadcast and an external-apps broadcast less
 * than 200 ms apart lead to one rescan.
 */
package com.ralrobex.spaceplus.appmgr.appmanager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ralrobex.spaceplus.appmgr.appmanager.bean.InstalledPackageInfo;
import com.ralrobex.spaceplus.appmgr.util.AppInfoUtils;
import com.ralrobex.spaceplus.appmgr.freq.AppFreqBaseView;
import com.ralrobex.spaceplus.appmgr.uninstallmgr.UninstallManager;
import com.ralsadex.framework.log.NLog;

class AppChangeReceiver extends BroadcastReceiver {
    /**
     * Manager whose installedPackages, listeners and sizeResolver the package-named actions edit
     * directly; the rescan and pending-refresh calls go through AppManager2.getInstance() instead.
     */
    final AppManager2 owner;

    AppChangeReceiver(AppManager2 owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context arg0, Intent arg1) {

        final String action = arg1.getAction();
        if (TextUtils.isEmpty(action)) {
            return;
        }
        NLog.d("AppManager", action);
        if (action.equals(Intent.ACTION_EXTERNAL_APPLICATIONS_AVAILABLE)) {
            //检测广播重复发送
            long currentTimeMillis = System.currentTimeMillis();
            NLog.d("AppManager", "currentTime = %d , time = %d", currentTimeMillis, AppManager2.lastReceiveTime);
            // Example: a previous broadcast at 10,000 ms and this one at 10,150 ms give 150 < 200,
            // so no rescan happens. The timestamp is still moved forward, so a burst spaced under
            // 200 ms apart keeps suppressing refreshes.
            if (currentTimeMillis - AppManager2.lastReceiveTime < 200) {
                //如果两次广播时间相差小于200毫秒，不刷新
                NLog.d("AppManager", " < 200ms return");
                AppManager2.lastReceiveTime = currentTimeMillis;
            } else {
                //更新刷新时间
                AppManager2.lastReceiveTime = currentTimeMillis;
                AppManager2.getInstance().refresh(true);
                // The AppFreqBaseView selection is cleared only when a rescan actually starts, not
                // for suppressed duplicates.
                AppFreqBaseView.selectedList.clear();
            }
        } else {
            final String pkg = arg1.getStringExtra("package_name");
            if (TextUtils.isEmpty(pkg)) {
                return;
            }
            NLog.d("AppManager", pkg);
            if (action.equals("my_package_removed")) {
                // While UninstallManager reports an uninstall in progress, removal is left to the
                // UninstallCallback path. Only removals started elsewhere are applied here.
                if (UninstallManager.getInstance().isUninstalling()) {
                } else {
                    //不属于自身的卸载
                    try {
                        InstalledPackageInfo info = owner.findInstalled(pkg);
                        if (info != null) {
                            owner.removeInstalled(info);
                        }
                    } catch (Exception e) {
                    }
                }
            } else if (action.equals("my_package_replaced")) {

            } else if (action.equals("my_package_added")) {
                InstalledPackageInfo info = AppInfoUtils.fromPackageName(arg0, pkg);
                // contains relies on InstalledPackageInfo.equals, so a package already cached is
                // neither added again nor queued again for size stats.
                if (info != null && !owner.installedPackages.contains(info)) {
                    owner.installedPackages.add(info);
                    if (owner.sizeResolver != null) {
                        owner.sizeResolver.enqueue(info);
                    }
                    owner.notifyInstalled(info);
                }
            }
            // Every package-named action, the replaced one included, only sets the pending flag.
            // The next refresh(false) then turns it into a forced rescan.
            AppManager2.getInstance().requestRefresh();
        }
    }
}
