/*
 * Holds one lazily created list of the application's languages, filtered to those whose display
 * name the device font can draw. The constructor fills the list through loadLanguages, which adds
 * a fixed set of locales and then removes each entry that hasGlyph rejects. getLanguages returns
 * the list itself, so every caller, including the language screen, shares that one instance.
 */
package com.ralrobex.spaceplus.setting.multilanguage;

import android.graphics.Paint;
import android.graphics.Rect;

import com.ralrobex.spaceplus.app.SpaceApplication;
import com.ralrobex.spaceplus.util.locale.LanguageLocale;
import com.ralsadex.framework.log.NLog;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Manager of the languages offered by the application.
 *
 */
public class LanguageManager {

    /**
     * List of languages.
     */
    private ArrayList<LanguageLocale> languages;
    private static LanguageManager instance;

    private LanguageManager() {
        languages = new ArrayList<>();
        loadLanguages();
    }

    /**
     * The manager is created on the first call, and later calls return the same object, so loading
     * and filtering run only once.
     */
    public static LanguageManager getInstance(){
        if (instance == null) instance = new LanguageManager();
        return instance;
    }

    /**
     * Verifies if a specified graph is available. Will decide
     * whether or not the language is supported on this device.
     *
     * @param ideographs - String to be checked
     * @return true if a graph is available, false otherwise.
     */
    public boolean hasGlyph(char ... ideographs) {
        // Create a Paint.
        Paint paint = new Paint();

        // Rectangles to save...
        final Rect r1 = new Rect();
        final Rect r2 = new Rect();

        final char[] REPLACEMENT = new char[] {'\u2936'};

        // Only the first character is measured (count 1), so a name passes if its first character
        // can be drawn. An empty array makes this call throw.
        paint.getTextBounds(ideographs, 0, 1, r1);
        paint.getTextBounds(REPLACEMENT, 0, 1, r2);

        // The reference character's bounds are taken to mean a missing glyph: if the input
        // measures the same, it is treated as unsupported.
        return !r2.equals(r1);
    }

    private void loadLanguages() {
        languages.add(new LanguageLocale(LanguageLocale.ARABIC));
        languages.add(new LanguageLocale(LanguageLocale.GERMAN));
        languages.add(new LanguageLocale(LanguageLocale.ENGLISH));
        languages.add(new LanguageLocale(LanguageLocale.SPANISH, LanguageLocale.SPAIN));
        languages.add(new LanguageLocale(LanguageLocale.SPANISH, LanguageLocale.LAOS));
        languages.add(new LanguageLocale(LanguageLocale.FRENCH));
        languages.add(new LanguageLocale(LanguageLocale.HINDI));
        languages.add(new LanguageLocale(LanguageLocale.INDONESIAN_OLD));
        languages.add(new LanguageLocale(LanguageLocale.ITALIAN)); //意大利语
        languages.add(new LanguageLocale(LanguageLocale.JAPANESE));
        languages.add(new LanguageLocale(LanguageLocale.KOREAN));
        languages.add(new LanguageLocale(LanguageLocale.MALAY));
        languages.add(new LanguageLocale(LanguageLocale.DUTCH));
        languages.add(new LanguageLocale(LanguageLocale.PORTUGUESE, LanguageLocale.PORTUGAL));
        languages.add(new LanguageLocale(LanguageLocale.PORTUGUESE, LanguageLocale.BRAZIL));
        languages.add(new LanguageLocale(LanguageLocale.RUSSIAN));
        languages.add(new LanguageLocale(LanguageLocale.THAI));
        languages.add(new LanguageLocale(LanguageLocale.TURKISH));
        languages.add(new LanguageLocale(LanguageLocale.VIETNAMESE));
        languages.add(new LanguageLocale(LanguageLocale.CHINESE, LanguageLocale.CHINA));
        languages.add(new LanguageLocale(LanguageLocale.CHINESE, LanguageLocale.TAIWAN));

        // A failure while filtering, such as an empty display name, ends the loop. Removals made
        // so far stay, and the remaining entries are kept without being checked.
        try {
            // Remove every language whose name cannot be drawn.
            Iterator<LanguageLocale> iterator = languages.iterator();
            while (iterator.hasNext()) {
                LanguageLocale languageLocale = iterator.next();
                char[] displayName = languageLocale.getDisplayName(SpaceApplication.getContext()).toCharArray();

                if (!hasGlyph(displayName)) {
                    // Removing through the iterator avoids the ConcurrentModificationException
                    // that removing from the list directly would raise during iteration.
                    iterator.remove();
                }
            }

        } catch (Exception e) {
            NLog.printStackTrace(e);
        }
    }

    public ArrayList<LanguageLocale> getLanguages() {
        return languages;
    }
}
