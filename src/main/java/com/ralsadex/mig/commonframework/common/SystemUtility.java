package com.ralsadex.mig.commonframework.common;

import android.content.Context;
import android.os.Build;
import android.os.UserManager;

import com.ralsadex.mig.commonframework.base.BaseApplication;

/**
 * Small system helpers of the framework.
 */
public final class SystemUtility {

    private SystemUtility() {
    }

    /**
     * The app's string of resId, or "" before the application exists.
     */
    public static String getString(int resId) {
        Context context = BaseApplication.getContext();
        return context == null ? "" : context.getString(resId);
    }

    /**
     * True while the user's storage is still locked (direct boot, before the first unlock): the
     * app's preferences and files cannot be used then, so work that needs them must wait.
     */
    public static boolean isRestricted(Context context) {
        if (context == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return false;
        }
        UserManager userManager = (UserManager) context.getSystemService(Context.USER_SERVICE);
        return userManager != null && !userManager.isUserUnlocked();
    }
}
