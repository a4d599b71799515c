package com.ralrobex.spaceplus.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralrobex.spaceplus.app.SpaceApplication;

/**
 * The storage permission the junk and boost features need, and what the permission screen
 * remembers of asking for it: whether it was asked before and when it was granted.
 */
public class PermissionChecker {
    private static final String PREFS = "permission_state";
    private static final String KEY_GRANTED = "granted";
    private static final String KEY_GRANTED_TIME = "granted_time";
    private static final String KEY_REQUESTED = "requested_before";

    private static SharedPreferences prefs() {
        return SpaceApplication.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Whether every permission the app needs is granted now. */
    public static boolean isGranted() {
        return PermissionUtil.hasStoragePermission();
    }

    public static boolean isAllGranted() {
        return isGranted();
    }

    public static boolean hasPermission() {
        return isGranted();
    }

    public static boolean hasPermissions() {
        return isGranted();
    }

    public static boolean isPermissionGranted() {
        return isGranted();
    }

    public static boolean check() {
        return isGranted();
    }

    /** Records that the user granted the permission, and when. */
    public static void recordGranted() {
        prefs().edit().putBoolean(KEY_GRANTED, true).putLong(KEY_GRANTED_TIME, System.currentTimeMillis()).apply();
    }

    public static void setGranted(boolean granted) {
        prefs().edit().putBoolean(KEY_GRANTED, granted).apply();
    }

    public static boolean hasRequestedBefore() {
        return prefs().getBoolean(KEY_REQUESTED, false);
    }

    public static void setRequestedBefore(boolean requested) {
        prefs().edit().putBoolean(KEY_REQUESTED, requested).apply();
    }

    /**
     * The user refused before and the permission is still missing: the system will not ask again,
     * so only the app's settings page can grant it.
     */
    public static boolean shouldOpenSettings() {
        return hasRequestedBefore() && !isGranted();
    }
}
