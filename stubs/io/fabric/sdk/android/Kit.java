/*
 * Stand-in for an outside SDK not served here (Fabric / Crashlytics): a plain local replacement with the
 * members the app calls, so that the app runs. It sends nothing anywhere.
 */
package io.fabric.sdk.android;

/**
 * A Fabric kit (e.g. Crashlytics).
 */
public abstract class Kit {

    /** Called once by Fabric.with. */
    protected abstract void onStart(android.content.Context context);
}
