/*
 * Subclasses FirebaseApp so that an instance can be built through the protected constructor. That
 * instance is then put, under the name "[DEFAULT]", into FirebaseApp's static app map, which is
 * reached by reflection. registerDefaultApp reads the options from the Context's resources and
 * leaves an existing default app in place.
 */
package com.ralrobex.spaceplus.util.tracking;

import android.content.Context;
import android.util.Log;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;

import java.lang.reflect.Field;
import java.util.Map;

public class DefaultFirebaseApp extends FirebaseApp {

    private static final String TAG = DefaultFirebaseApp.class.getSimpleName();
    String appName;

    protected DefaultFirebaseApp(Context context, String name, FirebaseOptions options) {
        super(context, name, options);

    }

    public void setAppName(String name) {
        this.appName = name;
    }

    // Registers a "[DEFAULT]" app in FirebaseApp's internal app map via reflection if none exists.
    public static void registerDefaultApp(Context context) throws Exception {
        Class firebaseAppClass = Class.forName("com.google.firebase.FirebaseApp");
        // The field is looked up by its exact name. If the library does not declare it,
        // getDeclaredField throws and the exception propagates out of registerDefaultApp.
        Field appsField = firebaseAppClass.getDeclaredField("zzaTZ");
        appsField.setAccessible(true);
        // get(null) reads a static field; the map is keyed by app name.
        Map apps = (Map) appsField.get(null);

        FirebaseApp app = (FirebaseApp) apps.get("[DEFAULT]");
        // The app is added only when the key is absent, so repeated calls keep the first instance.
        if (app == null) {
            Log.d(TAG, "add [DEFAULT]");
            app = new DefaultFirebaseApp(context, "[DEFAULT]", FirebaseOptions.fromResource(context));
            ((DefaultFirebaseApp) app).setAppName("[DEFAULT]");
            apps.put("[DEFAULT]", app);
        }
    }
}
