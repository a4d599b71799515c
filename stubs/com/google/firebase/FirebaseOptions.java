/*
 * Stand-in for an outside SDK not served here (Firebase): a plain local replacement with the
 * members the app calls, so that the app runs. It sends nothing anywhere.
 */
package com.google.firebase;

import android.content.Context;
import android.content.res.Resources;

/**
 * FirebaseOptions: the app's Firebase ids, read from its string resources as the SDK does.
 */
public final class FirebaseOptions {

    private final String applicationId;

    private FirebaseOptions(String applicationId) {
        this.applicationId = applicationId;
    }

    /**
     * From the string resource "google_app_id"; null when the app has none.
     */
    public static FirebaseOptions fromResource(Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("google_app_id", "string", context.getPackageName());
        if (id == 0) {
            return null;
        }
        return new FirebaseOptions(resources.getString(id));
    }
}
