package com.ralrobex.spaceplus.setting.multilanguage;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.ralrobex.spaceplus.main.MainActivity;
import com.ralrobex.spaceplus.setting.SettingTestSupport;
import com.ralrobex.spaceplus.start.AppStart;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The language list, opened from the settings screen. Drawn with real fonts (native graphics): the list
 * leaves out the languages whose names the fonts cannot draw.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MultiLanguageActivityTest {

    private final Locale before = Locale.getDefault();

    /** The chosen language is also the JVM's default locale: the next tests get theirs back. */
    @After
    public void restoreLocale() {
        Locale.setDefault(before);
    }

    @Test
    public void choosingALanguageAppliesSavesAndReopensTheHomeScreen() throws Exception {
        Activity home = SettingTestSupport.home();
        Activity settings = SettingTestSupport.open(home, "Settings");
        Activity languages = SettingTestSupport.open(settings, "Language");
        assertTrue(languages.getClass().getName(), languages instanceof MultiLanguageActivity);

        Activity next = SettingTestSupport.open(languages, "Deutsch");
        Context app = RuntimeEnvironment.getApplication();
        assertEquals("de", app.getResources().getConfiguration().getLocales().get(0).getLanguage());
        SharedPreferences saved = app.getSharedPreferences("language file", Context.MODE_PRIVATE);
        assertEquals("de", saved.getString("language", null));
        assertEquals(((MultiLanguageActivity) languages).languages.get(saved.getInt("position", -1)).getLanguage(), "de");
        // the open screens closed on the broadcast; the home screen is built again, in German
        assertTrue(settings.isFinishing());
        assertTrue(home.isFinishing());
        assertTrue(next.getClass().getName(), next instanceof MainActivity);
        assertEquals("de", next.getResources().getConfiguration().getLocales().get(0).getLanguage());
        List<String> labels = AppStart.texts(next.getWindow().getDecorView());
        assertTrue(labels.toString(), labels.contains("Junk-Dateien"));
    }
}
