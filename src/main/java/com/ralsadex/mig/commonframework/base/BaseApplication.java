package com.ralsadex.mig.commonframework.base;

import android.app.Application;
import android.content.Context;

/**
 * Application base of the framework: keeps the running application so that code without a
 * Context at hand can reach it through the static accessors.
 */
public class BaseApplication extends Application {

    private static BaseApplication instance;
    protected static Context appContext;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Set as early as possible: the subclass's own attach and onCreate steps use the accessors.
        instance = this;
        appContext = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appContext = getApplicationContext() != null ? getApplicationContext() : this;
    }

    public static BaseApplication getInstance() {
        return instance;
    }

    public static Application getApp() {
        return instance;
    }

    public static Context getContext() {
        return appContext;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static Context h() {
        return appContext;
    }
}
