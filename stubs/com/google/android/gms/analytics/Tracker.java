/*
 * Stand-in for an outside SDK not served here (Google Analytics): a plain local replacement with the
 * members the app calls, so that the app runs. It sends nothing anywhere.
 */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Tracker: keeps the parameters set on it; each hit (the set parameters plus the hit's own) is
 * only logged locally, at verbose or info log level.
 */
public class Tracker {

    private static final String TAG = "GAv4";

    private final String name;
    private final Logger logger;
    private final Map<String, String> params = new HashMap<>();

    Tracker(String name, Logger logger) {
        this.name = name;
        this.logger = logger;
    }

    public void set(String key, String value) {
        synchronized (params) {
            params.put(key, value);
        }
    }

    public void send(Map<String, String> hit) {
        Map<String, String> all;
        synchronized (params) {
            all = new HashMap<>(params);
        }
        if (hit != null) {
            all.putAll(hit);
        }
        if (logger.getLogLevel() <= 1) {
            Log.i(TAG, name + " hit " + all);
        }
    }
}
