/*
 * Static helpers for activity work on a plain Context: start an intent with failures turned into a
 * false result, turn off the transition animation through a reflective call to
 * overridePendingTransition, and test whether the context is an Activity that is finishing.
 */
package com.ralrobex.spaceplus.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.lang.reflect.Method;

/**
 * Activity Utils.
 */
public final class ActivityUtils {

    /**
     * Start activity without a crash.
     *
     * @return true if no exception throws.
     */
    public static boolean startActivitySafely(Context context, Intent intent) {
        // Any exception, such as no activity matching the intent, is caught and reported as false
        // instead of propagating.
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * disable activity transition.
     */
    public static void disableActivityTransition(Context activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
            try {
                // Looked up by reflection so that any Context can be passed; a context without
                // this public method throws, and the catch ignores it.
                Method method = activity.getClass().getMethod(
                        "overridePendingTransition", int.class, int.class);

                if (method != null) {
                    method.invoke(activity, -1, -1);
                }
            } catch (Exception e) {
                // Ignore it.
            }
        }
    }

    public static boolean isActivityFinishing(Context context) {
        return context != null && context instanceof Activity && ((Activity)context).isFinishing();
    }
}
