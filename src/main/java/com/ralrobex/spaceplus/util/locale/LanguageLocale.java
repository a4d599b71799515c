/*
 * Maps a language code and an optional country code to one string resource id, and normalizes the
 * stored codes along the way, so that getDisplayName can look that resource up through an Android
 * Context. Both constructors store their arguments and then call resolveLocale. It picks the id
 * from a chain of case-insensitive comparisons against the public code constants and rewrites
 * language and country where needed. Callers read the normalized codes back with getLanguage and
 * getCountry.
 */
package com.ralrobex.spaceplus.util.locale;

import android.content.Context;

import com.hawk.clean.spaceplus.R;

/**
 * 可以获取其它Language下的displayName
 */
public class LanguageLocale {
    /**
     * Codes are compared with equalsIgnoreCase, so "DE" and "de" pick the same resource. The
     * stored codes keep the caller's case unless resolveLocale rewrites them.
     */
    public static String LANGUAGE_DEFAULT = "language_default";


    public static String ENGLISH = "en";
    public static String GERMAN = "de";
    public static String SPANISH = "es";
    public static String FRENCH = "fr";
    public static String HUNGARIAN = "hu";
    public static String ITALIAN = "it";
    public static String KOREAN = "ko";
    public static String PORTUGUESE = "pt";
    public static String ROMANIAN = "ro";
    public static String RUSSIAN = "ru";
    public static String TURKISH = "tr";
    public static String VIETNAMESE = "vi";
    public static String CHINESE = "zh";
    public static String GREEK = "el";
    public static String HEBREW_OLD = "iw";
    public static String HEBREW = "he";
    public static String INDONESIAN_OLD = "in";
    public static String INDONESIAN = "id";
    public static String JAPANESE = "ja";
    public static String THAI = "th";
    public static String UKRAINIAN = "uk";
    public static String SLOVAK = "sk";
    public static String ARABIC = "ar";
    public static String DUTCH = "nl";
    public static String NORWEGIAN_BOKMAL = "nb";
    public static String POLISH = "pl";
    public static String CROATIAN = "hr";
    public static String CZECH = "cs";
    public static String HINDI = "hi";
    public static String MALAY = "ms";
    //塞尔维亚
    public static String SERBIAN = "sr";
    //保加利亚
    public static String BULGARIAN = "bg";
    //丹麦语
    public static String DANISH = "da";

    public static String COUNTRY_DEFAULT = "country_default";

    public static String CHINA = "CN";
    public static String TAIWAN = "TW";
    public static String UNITED_STATES = "US";
    public static String BRAZIL = "BR";
    public static String LAOS = "LA";
    public static String SPAIN = "ES";
    public static String PORTUGAL = "PT";

    private String language = "";
    private String country = "";
    private int stringResId = 0;
    private boolean resolved = false;

    /**
     * Country keeps its initial "", so every region check falls to its else case. A null lang
     * makes resolveLocale throw a NullPointerException on its first comparison.
     */
    public LanguageLocale(String lang) {
        this.language = lang;
        resolveLocale();
    }

    public LanguageLocale(String lang, String c) {
        this.language = lang;
        // A null country becomes "" so the equalsIgnoreCase calls in resolveLocale can run on it.
        this.country = c == null ? "" : c;
        resolveLocale();
    }

    public void resolveLocale() {
        // R.string.o_ is both the starting value and the marker checked at the end: any code that
        // no branch matches keeps it and is then reset to English.
        this.stringResId = R.string.o_;
        if (this.language.equalsIgnoreCase(GERMAN)) {
            stringResId = R.string.o8;
        } else if (this.language.equalsIgnoreCase(GREEK)) {
            stringResId = R.string.o9;
        } else if (this.language.equalsIgnoreCase(SPANISH)) {
            //REGION
            if (this.country.equalsIgnoreCase(UNITED_STATES)) {
                // Spanish is chosen by country. Any country other than US, LA or ES, including "",
                // takes the last else. For example ("es", "MX") gets R.string.oa.
                stringResId = R.string.ob;
            } else if (this.country.equalsIgnoreCase(LAOS)) {
                stringResId = R.string.pe;
            }else if(this.country.equalsIgnoreCase(SPAIN)){
                stringResId = R.string.pd;
            } else {
                stringResId = R.string.oa;
            }
        } else if (this.language.equalsIgnoreCase(FRENCH)) {
            stringResId = R.string.oc;
        } else if (this.language.equalsIgnoreCase(HEBREW_OLD)) {
            stringResId = R.string.od;
        } else if (this.language.equalsIgnoreCase(HEBREW)) {
            // "he" is rewritten to "iw", and further down "id" to "in", so that getLanguage
            // returns one form for each pair and both forms share a resource.
            this.language = HEBREW_OLD;
            stringResId = R.string.od;
        } else if (this.language.equalsIgnoreCase(HUNGARIAN)) {
            stringResId = R.string.of;
        } else if (this.language.equalsIgnoreCase(INDONESIAN_OLD)) {
            stringResId = R.string.og;
        } else if (this.language.equalsIgnoreCase(INDONESIAN)) {
            this.language = INDONESIAN_OLD;
            stringResId = R.string.og;
        } else if (this.language.equalsIgnoreCase(ITALIAN)) {
            stringResId = R.string.oh;
        } else if (this.language.equalsIgnoreCase(JAPANESE)) {
            stringResId = R.string.oi;
        } else if (this.language.equalsIgnoreCase(KOREAN)) {
            stringResId = R.string.oj;
        } else if (this.language.equalsIgnoreCase(PORTUGUESE)) {
            //REGION
            if (this.country.equalsIgnoreCase(BRAZIL)) {
                // The country is matched case-insensitively but stored as given, so ("pt", "br")
                // gets R.string.oq and getCountry still returns "br".
                stringResId = R.string.oq;
            } else if(this.country.equalsIgnoreCase(PORTUGAL)){
                stringResId = R.string.pg;
            } else {
                stringResId = R.string.op;
            }
        } else if (this.language.equalsIgnoreCase(ROMANIAN)) {
            stringResId = R.string.or;
        } else if (this.language.equalsIgnoreCase(RUSSIAN)) {
            stringResId = R.string.os;
        } else if (this.language.equalsIgnoreCase(SLOVAK)) {
            stringResId = R.string.ot;
        } else if (this.language.equalsIgnoreCase(THAI)) {
            stringResId = R.string.ov;
        } else if (this.language.equalsIgnoreCase(TURKISH)) {
            stringResId = R.string.ow;
        } else if (this.language.equalsIgnoreCase(UKRAINIAN)) {
            stringResId = R.string.ox;
        } else if (this.language.equalsIgnoreCase(VIETNAMESE)) {
            stringResId = R.string.oy;
        } else if (this.language.equalsIgnoreCase(CHINESE)) {
            //REGION
            if (this.country.equalsIgnoreCase(CHINA)) {
                // Chinese has no else here. For example ("zh", "HK") keeps R.string.o_, and the
                // check below turns it into language "en" with country "".
                stringResId = R.string.oz;
            }else if (this.country.equalsIgnoreCase(TAIWAN)) {
                stringResId = R.string.p0;
            }
        } else if (this.language.equalsIgnoreCase(ARABIC)) {
            stringResId = R.string.o4;
        } else if (this.language.equalsIgnoreCase(DUTCH)) {
            stringResId = R.string.on;
        } else if (this.language.equalsIgnoreCase(NORWEGIAN_BOKMAL)) {
            stringResId = R.string.om;
        } else if (this.language.equalsIgnoreCase(POLISH)) {
            stringResId = R.string.oo;
        } else if (this.language.equalsIgnoreCase(CROATIAN)) {
            stringResId = R.string.oe;
        } else if (this.language.equalsIgnoreCase(CZECH)) {
            stringResId = R.string.o6;
        } else if (this.language.equalsIgnoreCase(MALAY)) {
            stringResId = R.string.ol;
        } else if (this.language.equalsIgnoreCase(SERBIAN)) {
            stringResId = R.string.ou;
        } else if (this.language.equalsIgnoreCase(BULGARIAN)) {
            stringResId = R.string.o5;
        } else if (this.language.equalsIgnoreCase(DANISH)) {
            stringResId = R.string.o7;
        } else if (this.language.equalsIgnoreCase(HINDI)) {
            stringResId = R.string.pf;
        }



        // The fallback clears country too, so ("xx", "US") ends as ("en", ""). "en" itself matches
        // no branch, so it always passes through here and loses any country.
        if (this.stringResId == R.string.o_) {
            this.language = ENGLISH;
            this.country = "";
        }
    }

    public String getLanguage() {
        return language;
    }

    public String getCountry() {
        return country;
    }

    public String getDisplayName(Context c) {
        // The resource is resolved on each call, so the text follows the given Context's resources
        // rather than a cached value.
        return c.getString(stringResId);
    }
}
