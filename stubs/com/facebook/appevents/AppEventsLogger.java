/*
 * Stand-in for an outside SDK not served here (Facebook SDK): a plain local replacement with the
 * members the app calls, so that the app runs. It sends nothing anywhere.
 */
package com.facebook.appevents;

import android.content.Context;
import android.util.Log;

import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;

/**
 * AppEventsLogger: app events are only logged locally (when the APP_EVENTS behaviour is on).
 */
public class AppEventsLogger {

    private static final String TAG = "AppEventsLogger";

    private final String packageName;

    private AppEventsLogger(Context context) {
        this.packageName = context == null ? "" : context.getPackageName();
    }

    public static void activateApp(Context context) {
        FacebookSdk.sdkInitialize(context);
        log("activateApp " + (context == null ? "" : context.getPackageName()));
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger(context);
    }

    public void logEvent(String eventName) {
        log(packageName + " event " + eventName);
    }

    private static void log(String message) {
        if (FacebookSdk.isLoggingBehaviorEnabled(LoggingBehavior.APP_EVENTS)) {
            Log.d(TAG, message);
        }
    }
}
