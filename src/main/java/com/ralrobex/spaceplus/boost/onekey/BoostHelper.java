package com.ralrobex.spaceplus.boost.onekey;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;

import com.ralrobex.spaceplus.app.SpaceApplication;

/**
 * What the device offers to the accessibility features (super boost, quick uninstall) and to the
 * screens that open system settings.
 */
public class BoostHelper {

    /**
     * The accessibility features work here: the node lookups by view id need API 18, and the
     * system must have an accessibility settings screen to switch the service on.
     */
    public static boolean isFeatureAvailable() {
        if (Build.VERSION.SDK_INT < 18) {
            return false;
        }
        Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
        return SpaceApplication.getContext().getPackageManager().resolveActivity(intent, 0) != null;
    }

    /** The quick-uninstall tip may be offered: the feature works and the tip was not closed lately. */
    public static boolean shouldShowTip() {
        return isFeatureAvailable() && AccessibilityChecker.canShowShortcut();
    }

    /**
     * The app may read app usage statistics (granted by the user in the usage access settings).
     */
    public static boolean isAccessibilityReady() {
        Context context = SpaceApplication.getContext();
        try {
            AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName());
            return mode == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
            return false;
        }
    }

    /** This app's details page in the system settings can be opened. */
    public static boolean canOpenSettings() {
        Context context = SpaceApplication.getContext();
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        PackageManager pm = context.getPackageManager();
        return pm.resolveActivity(intent, 0) != null;
    }
}
