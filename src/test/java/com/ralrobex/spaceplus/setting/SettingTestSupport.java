package com.ralrobex.spaceplus.setting;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrobex.spaceplus.junk.engine.junk.JunkEngineWrapper;
import com.ralrobex.spaceplus.main.MainActivity;
import com.ralrobex.spaceplus.start.AppStart;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertNotNull;

/** The way into the settings area as the user goes: the home screen and its drawer's entries. */
public class SettingTestSupport {

    public static Activity home() throws Exception {
        return AppStart.run(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class), 1);
    }

    /** Taps the row showing text (a drawer entry, a settings row ...) and follows the screen it opens. */
    public static Activity open(Activity front, String text) throws Exception {
        tap(front, text);
        return AppStart.follow(front, 1);
    }

    /** Taps the row showing text. */
    public static void tap(Activity front, String text) {
        View row = find(front.getWindow().getDecorView(), text);
        assertNotNull("no row " + text, row);
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
    }

    /**
     * The junk engine hands out a scan's results again for 5 minutes of uptime, and the clock starts over
     * with each test: the tests after a junk scan would get its results. Forgotten as after a clean.
     */
    public static void forgetJunkScans() {
        Object engine = ReflectionHelpers.getField(JunkEngineWrapper.getInstance(), "engine");
        ReflectionHelpers.callInstanceMethod(ReflectionHelpers.getField(engine, "requestFilter"), "invalidate");
    }

    public static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
