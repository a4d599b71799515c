/*
 * Stand-in for an outside SDK not served here (Google Analytics): a plain local replacement with the
 * members the app calls, so that the app runs. It sends nothing anywhere.
 */
package com.google.android.gms.analytics;

/**
 * The SDK's logger; only messages at or above the log level are written.
 */
public class Logger {

    /** LogLevel values as in the SDK: 0 verbose, 1 info, 2 warning, 3 error. */
    private volatile int logLevel = 2;

    public void setLogLevel(int level) {
        logLevel = level;
    }

    int getLogLevel() {
        return logLevel;
    }
}
