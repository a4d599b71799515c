package com.ralrobex.spaceplus.util;

import android.content.pm.PackageInfo;

import com.ralrobex.spaceplus.app.SpaceApplication;
import com.ralsadex.framework.log.NLog;
import com.ralsadex.mig.commonframework.config.BuildInfo;

/**
 * This app's own version, read from the package manager.
 */
public class AppInfo {
    private static final String TAG = AppInfo.class.getSimpleName();

    /** Whether this is a debug build (the build's settings). */
    public static final boolean isDebug = BuildInfo.isDebug();

    private static PackageInfo packageInfo() {
        try {
            SpaceApplication app = SpaceApplication.getInstance();
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        } catch (Exception e) {
            NLog.e(TAG, "own package info unavailable: %s", e.getMessage());
            return null;
        }
    }

    /** 0 when unknown. */
    public static int getVersionCode() {
        PackageInfo info = packageInfo();
        return info == null ? 0 : info.versionCode;
    }

    /** "" when unknown. */
    public static String getVersionName() {
        PackageInfo info = packageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }
}
