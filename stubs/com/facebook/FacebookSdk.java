/*
 * Stand-in for an outside SDK not served here (Facebook SDK): a plain local replacement with the
 * members the app calls, so that the app runs. It sends nothing anywhere.
 */
package com.facebook;

import android.content.Context;
import android.util.Log;

import java.util.EnumSet;
import java.util.Set;

/**
 * FacebookSdk: keeps the application id, the debug switch and the logging behaviours.
 */
public final class FacebookSdk {

    private static volatile String applicationId;
    private static volatile Context applicationContext;
    private static volatile boolean debugEnabled;
    private static final Set<LoggingBehavior> LOGGING = EnumSet.noneOf(LoggingBehavior.class);

    private FacebookSdk() {
    }

    public static void setApplicationId(String id) {
        applicationId = id;
    }

    public static synchronized void sdkInitialize(Context context) {
        if (applicationContext == null && context != null) {
            applicationContext = context.getApplicationContext();
            Log.d("FacebookSdk", "initialized for app " + applicationId + " (local stand-in)");
        }
    }

    public static void setIsDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }

    public static void addLoggingBehavior(LoggingBehavior behavior) {
        synchronized (LOGGING) {
            LOGGING.add(behavior);
        }
    }

    /** Whether output of this kind is logged (debug on and behaviour added). */
    public static boolean isLoggingBehaviorEnabled(LoggingBehavior behavior) {
        synchronized (LOGGING) {
            return debugEnabled && LOGGING.contains(behavior);
        }
    }
}
