/*
 * Stand-in for an outside SDK not served here (Google Analytics): a plain local replacement with the
 * members the app calls, so that the app runs. It sends nothing anywhere.
 */
package com.google.android.gms.analytics;

import android.content.Context;

/**
 * GoogleAnalytics: makes trackers.
 */
public final class GoogleAnalytics {

    private static GoogleAnalytics instance;

    private final Context context;
    private final Logger logger = new Logger();

    private GoogleAnalytics(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics(context);
        }
        return instance;
    }

    public Logger getLogger() {
        return logger;
    }

    /** A tracker configured by the app's XML resource configResId. */
    public Tracker newTracker(int configResId) {
        String name;
        try {
            name = context.getResources().getResourceEntryName(configResId);
        } catch (Exception e) {
            name = String.valueOf(configResId);
        }
        return new Tracker(name, logger);
    }
}
