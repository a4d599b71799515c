package com.ralrobex.spaceplus.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;

import com.ralsadex.framework.log.NLog;

/**
 * Starts activities and services without letting a missing target or a refused start crash the
 * caller. A context that is not an Activity gets FLAG_ACTIVITY_NEW_TASK, which Android requires
 * there. Each start returns whether it went through.
 */
public class ActivityLauncher {
    private static final String TAG = ActivityLauncher.class.getSimpleName();

    /** The extra that tells a screen where it was opened from (read back as "entry"). */
    public static final String EXTRA_ENTRY = "entry";

    private static final String MARKET_URI = "market://details?id=";

    public static boolean launch(Context context, Intent intent) {
        if (context == null || intent == null) {
            return false;
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            NLog.e(TAG, "start %s failed: %s", intent, e.getMessage());
            return false;
        }
    }

    public static boolean launch(Context context, Class<?> target) {
        if (context == null) {
            return false;
        }
        return launch(context, new Intent(context, target));
    }

    /** Opens target with the entry code of the screen that opened it. */
    public static boolean launch(Context context, Class<?> target, String entry) {
        if (context == null) {
            return false;
        }
        Intent intent = new Intent(context, target);
        intent.putExtra(EXTRA_ENTRY, entry);
        return launch(context, intent);
    }

    public static boolean launch(Activity activity, Intent intent, int requestCode) {
        return startForResult(activity, intent, requestCode);
    }

    public static boolean start(Context context, Intent intent) {
        return launch(context, intent);
    }

    public static boolean start(Context context, Class<?> target) {
        return launch(context, target);
    }

    public static boolean start(Context context, Class<?> target, String entry) {
        return launch(context, target, entry);
    }

    public static boolean startActivity(Context context, Intent intent) {
        return launch(context, intent);
    }

    public static boolean startWithClass(Context context, Class<?> target) {
        return launch(context, target);
    }

    public static boolean startWithIntent(Context context, Intent intent) {
        return launch(context, intent);
    }

    public static boolean startForResult(Activity activity, Intent intent, int requestCode) {
        if (activity == null || intent == null) {
            return false;
        }
        try {
            activity.startActivityForResult(intent, requestCode);
            return true;
        } catch (Exception e) {
            NLog.e(TAG, "start for result %s failed: %s", intent, e.getMessage());
            return false;
        }
    }

    public static boolean startActivityForResult(Activity activity, Intent intent, int requestCode) {
        return startForResult(activity, intent, requestCode);
    }

    public static boolean startService(Context context, Intent intent) {
        if (context == null || intent == null) {
            return false;
        }
        try {
            ComponentName name = context.startService(intent);
            return name != null;
        } catch (Exception e) {
            NLog.e(TAG, "start service %s failed: %s", intent, e.getMessage());
            return false;
        }
    }

    public static boolean bindServiceSafely(Context context, Intent intent, ServiceConnection connection) {
        if (context == null || intent == null || connection == null) {
            return false;
        }
        try {
            return context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            NLog.e(TAG, "bind service %s failed: %s", intent, e.getMessage());
            return false;
        }
    }

    /** The Play store's page of packageName, or any store app's when Play is not there. */
    public static boolean openGooglePlay(Context context, String packageName) {
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse(MARKET_URI + packageName));
        market.setPackage("com.android.vending");
        if (launch(context, market)) {
            return true;
        }
        return launch(context, new Intent(Intent.ACTION_VIEW, Uri.parse(MARKET_URI + packageName)));
    }
}
