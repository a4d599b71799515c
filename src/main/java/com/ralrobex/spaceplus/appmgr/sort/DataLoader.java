package com.ralrobex.spaceplus.appmgr.sort;

import android.text.TextUtils;

/**
 * Passes package messages to the callback, at most once per interval unless forced;
 * while paused the latest message is kept and delivered on resume.
 */
public class DataLoader {
    private long intervalMillis = 500l;
    private long lastTime;

    private volatile boolean armed;
    private volatile boolean paused;

    private volatile boolean hasPending;
    private String pendingPkg;

    AppMgrMessageCallback callback;

    public void setCallback(AppMgrMessageCallback callback) {
        this.callback = callback;
    }

    /**
     * Restarts the interval from now, so a non-important message within the next 500 ms is
     * dropped.
     */
    public synchronized void reset() {
        lastTime = currentTime();
        armed = false;
    }

    public void setPaused(boolean f) {
        paused = f;

        // On resume the latest held message is delivered and restarts the interval; an empty held
        // package name is not delivered.
        if (!paused) {
            if (hasPending) {
                hasPending = false;
                if (!TextUtils.isEmpty(pendingPkg)) {
                    lastTime = currentTime();
                    if (null != callback) {
                        callback.onMessage(pendingPkg);
                    }
                }
            }
        }
    }

    public void notifyCallback(boolean isImportant, String pkgName) {

        if (isImportant) {
            // While paused, the newest message replaces any earlier held one.
            if (paused) {
                hasPending = true;
                pendingPkg = pkgName;
            } else {
                lastTime = currentTime();
                if (null != callback) {
                    callback.onMessage(pkgName);
                }
            }
            return;
        }

        // A non-important message passes only when more than intervalMillis has passed since the
        // last delivery, otherwise it is dropped. Example: last delivery at 1000, so a message at
        // 1400 is dropped and one at 1501 passes.
        if (lastTime + intervalMillis < currentTime()) {
            if (paused) {
                hasPending = true;
                pendingPkg = pkgName;
            } else {
                lastTime = currentTime();
                if (null != callback) {
                    callback.onMessage(pkgName);
                }
            }
            return;
        }
    }

    public void notifyCallback(String pkgName) {
        notifyCallback(true, pkgName);
    }

    public static long currentTime() {
        return System.currentTimeMillis();
    }



}
