package com.ralrobex.spaceplus.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;

import com.ralrobex.spaceplus.util.locale.LanguageLocale;

import java.util.Locale;

/**
 * The app's language: the one chosen in the settings (or the system's), applied to the app's
 * resources.
 */
public class LocaleUtils {

    private static Locale current(Context context) {
        Configuration config = context.getResources().getConfiguration();
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N && !config.getLocales().isEmpty()) {
            return config.getLocales().get(0);
        }
        return config.locale;
    }

    /**
     * Switches the app to the language and country given; the "default" markers of the language
     * list mean the system's.
     */
    public static void setLocale(String language, String country, Context context) {
        Locale system = Resources.getSystem().getConfiguration().locale;
        if (TextUtils.isEmpty(language) || LanguageLocale.LANGUAGE_DEFAULT.equals(language)) {
            language = system.getLanguage();
            country = system.getCountry();
        }
        if (country == null || LanguageLocale.COUNTRY_DEFAULT.equals(country)) {
            country = "";
        }
        Locale locale = new Locale(language, country);
        Locale.setDefault(locale);
        update(context.getResources(), locale);
        Context app = context.getApplicationContext();
        if (app != null && app != context) {
            update(app.getResources(), locale);
        }
    }

    private static void update(Resources resources, Locale locale) {
        Configuration config = new Configuration(resources.getConfiguration());
        config.setLocale(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    public static void applyLocale(String language, String country, Context context) {
        setLocale(language, country, context);
    }

    public static String getLanguage(Context context) {
        return current(context).getLanguage();
    }

    public static String getCountry(Context context) {
        return current(context).getCountry();
    }

    /** The language's name in the list of languages the app offers. */
    public static String getLanguageName(Context context) {
        return new LanguageLocale(getLanguage(context), getCountry(context)).getDisplayName(context);
    }

    /** The language as the server reads it: "en", or "zh-CN" when a country is set. */
    public static String getCurrentLanguageForServer(Context context) {
        Locale locale = current(context);
        return TextUtils.isEmpty(locale.getCountry()) ? locale.getLanguage() : locale.getLanguage() + "-" + locale.getCountry();
    }
}
