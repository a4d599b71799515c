/*
 * Stand-in for an outside SDK not served here (AppsFlyer): a plain local replacement with the
 * members the app calls, so that the app runs. It sends nothing anywhere.
 */
package com.appsflyer;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * AppsFlyerLib: keeps the device id and dev key; launches and events are only logged locally.
 */
public class AppsFlyerLib {

    private static final String TAG = "AppsFlyerLib";
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    private volatile String androidId;
    private volatile String devKey;

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public void setAndroidIdData(String androidId) {
        this.androidId = androidId;
    }

    public void trackAppLaunch(Context context, String devKey) {
        this.devKey = devKey;
        Log.d(TAG, "app launch of " + (context == null ? "" : context.getPackageName()) + " device " + androidId);
    }

    public void startTracking(Application application, String devKey) {
        this.devKey = devKey;
        Log.d(TAG, "tracking " + (application == null ? "" : application.getPackageName()));
    }

    public void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
        if (devKey == null) {
            Log.w(TAG, "event " + eventName + " before tracking started");
            return;
        }
        Log.d(TAG, "event " + eventName + (eventValues == null ? "" : " " + eventValues));
    }
}
