package com.ralrobex.spaceplus.junk.cache;

import java.util.Locale;

/**
 * Language the rule descriptions are asked in: the device's, unless set.
 */
public final class LanguageSettings {
    private static final LanguageSettings instance = new LanguageSettings();
    private volatile String language;

    private LanguageSettings() {
    }

    public static LanguageSettings getInstance() {
        return instance;
    }

    public String getLanguage() {
        String lang = language;
        return lang != null ? lang : Locale.getDefault().getLanguage();
    }

    public void setLanguage(String language) {
        this.language = language;
    }
}
