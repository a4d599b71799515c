/*
 * Stand-in for an outside SDK not served here (Fabric / Crashlytics): a plain local replacement with the
 * members the app calls, so that the app runs. It sends nothing anywhere.
 */
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

/**
 * Fabric: starts the given kits once.
 */
public final class Fabric {

    private static Fabric singleton;

    private Fabric() {
    }

    public static synchronized Fabric with(Context context, Kit... kits) {
        if (singleton == null) {
            singleton = new Fabric();
            for (Kit kit : kits) {
                if (kit != null) {
                    kit.onStart(context);
                }
            }
            Log.d("Fabric", "started " + kits.length + " kit(s) (local stand-in)");
        }
        return singleton;
    }
}
