/*
 * Stand-in for an outside SDK not served here (Firebase): a plain local replacement with the
 * members the app calls, so that the app runs. It sends nothing anywhere.
 */
package com.google.firebase;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * FirebaseApp. The apps by name are kept in the private static map zzaTZ, the (obfuscated) field
 * name of the SDK version the app was built with: the app fills it by reflection.
 */
public class FirebaseApp {

    private static final Map<String, FirebaseApp> zzaTZ = new HashMap<>();

    private final Context applicationContext;
    private final String name;
    private final FirebaseOptions options;

    protected FirebaseApp(Context context, String name, FirebaseOptions options) {
        this.applicationContext = context;
        this.name = name;
        this.options = options;
    }
}
