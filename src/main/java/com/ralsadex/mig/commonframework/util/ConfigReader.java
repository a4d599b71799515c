package com.ralsadex.mig.commonframework.util;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

import com.ralsadex.mig.commonframework.base.BaseApplication;
import com.ralsadex.mig.commonframework.config.BuildInfo;

import java.util.Locale;

/**
 * Reads the app's running configuration: its current language, version and package name.
 */
public final class ConfigReader {

    private ConfigReader() {
    }

    /**
     * The language code (e.g. "en", "zh") of the locale the app's resources use now; it follows
     * the language chosen in the app's settings.
     */
    public static String getLanguage(Context context) {
        Locale locale = null;
        if (context != null) {
            Configuration configuration = context.getResources().getConfiguration();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                locale = configuration.getLocales().isEmpty() ? null : configuration.getLocales().get(0);
            } else {
                locale = configuration.locale;
            }
        }
        if (locale == null) {
            locale = Locale.getDefault();
        }
        return locale.getLanguage();
    }

    public static int getVersionCode() {
        return BuildInfo.getVersionCode();
    }

    public static String getVersionName() {
        return BuildInfo.getVersionName();
    }

    public static String getPackageName() {
        Context context = BaseApplication.getContext();
        return context == null ? "" : context.getPackageName();
    }
}
