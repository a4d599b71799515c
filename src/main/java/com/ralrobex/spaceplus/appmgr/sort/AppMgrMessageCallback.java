package com.ralrobex.spaceplus.appmgr.sort;

/**
 * Gets each package name DataLoader lets through, on the thread that called notifyCallback
 * or setPaused.
 */
public interface AppMgrMessageCallback {
    void onMessage(String pkgName);
}
