/*
 * Stand-in for an outside SDK not served here (Facebook SDK): a plain local replacement with the
 * members the app calls, so that the app runs. It sends nothing anywhere.
 */
package com.facebook;

/**
 * Kinds of SDK output that can be logged.
 */
public enum LoggingBehavior {
    APP_EVENTS
}
