/*
 * Callbacks for an uninstall run: per removed or failed package, per batch, when uninstalling
 * starts, and when all packages are gone.
 */
package com.ralrobex.spaceplus.appmgr.appmanager;

import com.ralrobex.spaceplus.appmgr.appmanager.bean.InstalledPackageInfo;

import java.util.List;

public interface AppDeleteCallback {

    //所有应用被清理完
    void onAllRemoved();
    //有应用被清理
    void onPackageRemoved(InstalledPackageInfo info);
    //开始卸载无障碍单个应用或者多个应用
    void onShown();
    //批量卸载的回调
    void onPackagesRemoved(List<InstalledPackageInfo> appItemList);
    //应用卸载失败
    void onPackageFailed(InstalledPackageInfo info);
}
