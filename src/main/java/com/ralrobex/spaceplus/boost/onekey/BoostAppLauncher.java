package com.ralrobex.spaceplus.boost.onekey;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import com.ralrobex.spaceplus.app.SpaceApplication;
import com.ralrobex.spaceplus.boost.MonitorAccessibilityService;
import com.ralrobex.spaceplus.boost.SpecialBoostManager;
import com.ralrobex.spaceplus.util.ActivityLauncher;
import com.ralrobex.spaceplus.util.ReceiverUtils;
import com.ralsadex.framework.log.NLog;

import java.util.ArrayList;

/**
 * Stops one app through its page in the system settings. With the accessibility service on, the
 * service presses "Force stop" and the calling screen is brought back when it is done; otherwise
 * the page is only opened for the user.
 */
public class BoostAppLauncher {
    static final String TAG = BoostAppLauncher.class.getSimpleName();
    private static final BoostAppLauncher INSTANCE = new BoostAppLauncher();

    private BroadcastReceiver receiver;

    public static BoostAppLauncher getInstance() {
        return INSTANCE;
    }

    public void stopApp(String packageName, final Class back, final ActionCallback callback) {
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        final Context context = SpaceApplication.getContext();
        if (AccessibilityChecker.isServiceEnabled(context, context.getPackageName(), MonitorAccessibilityService.class.getName())) {
            unregister(context);
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context ctx, Intent intent) {
                    String action = intent.getStringExtra("action");
                    if ("finish".equals(action) || "abnormal_finish".equals(action)) {
                        unregister(ctx);
                        if (back != null) {
                            Intent backIntent = new Intent(ctx, back);
                            backIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            ActivityLauncher.start(ctx, backIntent);
                        }
                        if (callback != null) {
                            callback.onAction();
                        }
                    }
                }
            };
            // Own-app broadcasts only: not exported (required from API 33 with targetSdk 34).
            if (Build.VERSION.SDK_INT >= 33) {
                context.registerReceiver(receiver, new IntentFilter(SpecialBoostManager.ACTION), Context.RECEIVER_NOT_EXPORTED);
            } else {
                context.registerReceiver(receiver, new IntentFilter(SpecialBoostManager.ACTION));
            }
            ArrayList<String> packages = new ArrayList<String>();
            packages.add(packageName);
            AccessibilityChecker.startForceStop("force_stop", packages, false);
        } else {
            Intent details = MonitorAccessibilityService.buildAppDetailsIntent(packageName);
            details.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            NLog.d(TAG, "open details of %s", packageName);
            if (ActivityLauncher.start(context, details) && callback != null) {
                callback.onAction();
            }
        }
    }

    private synchronized void unregister(Context context) {
        if (receiver != null) {
            ReceiverUtils.unregisterSafely(context, receiver);
            receiver = null;
        }
    }
}
