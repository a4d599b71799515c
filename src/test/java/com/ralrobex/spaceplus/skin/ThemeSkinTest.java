package com.ralrobex.spaceplus.skin;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.hawk.clean.spaceplus.R;
import com.ralrobex.spaceplus.main.MainActivity;
import com.ralrobex.spaceplus.setting.feedback.FeedbackActivity;
import com.ralrobex.spaceplus.start.AppStart;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import solid.ren.skinlibrary.e.b;
import solid.ren.skinlibrary.g.d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The drawer's skin row switches the app between its own look and the theme skin "theme.skin", kept across restarts. */
@RunWith(RobolectricTestRunner.class)
public class ThemeSkinTest {

    @After
    public void defaultSkin() {
        b.e().d();
    }

    @Test
    @SuppressWarnings("deprecation")
    public void skinRowLoadsTheThemeSkinAndRestoresTheDefault() throws Exception {
        Activity main = startMain();
        int appBackground = RuntimeEnvironment.getApplication().getResources().getColor(R.color.sk_bg_color);
        assertEquals(appBackground, homeBackground(main));
        int appIcon = iconColor(main, R.string.jw);

        skinRow(main).findViewById(R.id.lr).performClick();
        waitForSkin(true);
        // the home screen's background (a layout attribute), its percent text (a changeable item) and a menu icon (a drawable)
        int skinBackground = d.a(R.color.sk_bg_color);
        assertNotEquals(appBackground, skinBackground);
        assertEquals(skinBackground, homeBackground(main));
        assertEquals(d.a(R.color.sk_percent_value_color), ((TextView) main.findViewById(R.id.j6)).getCurrentTextColor());
        int skinIcon = ((GradientDrawable) d.b(R.drawable.sk_menu_item_history)).getColor().getDefaultColor();
        assertNotEquals(appIcon, skinIcon);
        assertEquals(skinIcon, iconColor(main, R.string.jw));

        skinRow(main).findViewById(R.id.lq).performClick();
        assertFalse(b.e().c());
        assertEquals(appBackground, homeBackground(main));
        assertEquals(appIcon, iconColor(main, R.string.jw));
    }

    @Test
    @SuppressWarnings("deprecation")
    public void skinChoiceIsKeptAcrossRestarts() throws Exception {
        Activity main = startMain();
        skinRow(main).findViewById(R.id.lr).performClick();
        waitForSkin(true);
        int skinBackground = d.a(R.color.sk_bg_color);

        main = restart(main);
        waitForSkin(true);
        assertEquals(skinBackground, homeBackground(AppStart.follow(main, 1)));

        skinRow(main).findViewById(R.id.lq).performClick();
        main = restart(main);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(b.e().c());
        assertEquals(RuntimeEnvironment.getApplication().getResources().getColor(R.color.sk_bg_color), homeBackground(main));
    }

    /** A layout attribute the app makes skinnable (EditTextHintColorSkin's textColorHint) follows the skin too. */
    @Test
    @SuppressWarnings("deprecation")
    public void skinAttributesTheAppAddsFollowTheSkin() throws Exception {
        Activity main = startMain();
        skinRow(main).findViewById(R.id.lr).performClick();
        waitForSkin(true);
        Activity feedback = AppStart.follow(AppStart.run(new Intent(main, FeedbackActivity.class), 1), 1);
        EditText text = (EditText) feedback.findViewById(R.id.e6);
        int appHint = feedback.getResources().getColor(R.color.sk_feedback_white_30);
        assertNotEquals(appHint, d.a(R.color.sk_feedback_white_30));
        assertEquals(d.a(R.color.sk_feedback_white_30), text.getCurrentHintTextColor());

        skinRow(main).findViewById(R.id.lq).performClick();
        assertEquals(appHint, text.getCurrentHintTextColor());
    }

    private static Activity startMain() throws Exception {
        return AppStart.run(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class), 2);
    }

    /** The process ends and the app starts again (its application first). */
    private static Activity restart(Activity main) throws Exception {
        main.finish();
        RuntimeEnvironment.getApplication().onCreate();
        return startMain();
    }

    private static void waitForSkin(boolean loaded) throws InterruptedException {
        for (int i = 0; i < 500 && b.e().c() != loaded; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(loaded, b.e().c());
    }

    private static int homeBackground(Activity main) {
        View root = (View) main.findViewById(R.id.j4).getParent().getParent();
        return ((ColorDrawable) root.getBackground()).getColor();
    }

    /** The drawer row titled by the string titleRes. */
    private static View row(Activity main, int titleRes) {
        RecyclerView menu = (RecyclerView) main.findViewById(R.id.hl);
        String title = main.getString(titleRes);
        menu.scrollToPosition(titleRes == R.string.me ? menu.getAdapter().getItemCount() - 1 : 0);
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < menu.getChildCount(); i++) {
            View row = menu.getChildAt(i);
            if (title.contentEquals(((TextView) row.findViewById(R.id.lp)).getText())) {
                return row;
            }
        }
        throw new AssertionError("no menu row " + title);
    }

    /** The drawer's skin row, with its two buttons. */
    private static View skinRow(Activity main) {
        View row = row(main, R.string.me);
        assertEquals(View.VISIBLE, row.findViewById(R.id.lq).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.lr).getVisibility());
        return row;
    }

    private static int iconColor(Activity main, int titleRes) {
        shadowOf(Looper.getMainLooper()).idle();
        ImageView icon = (ImageView) row(main, titleRes).findViewById(R.id.ln);
        return ((GradientDrawable) icon.getDrawable()).getColor().getDefaultColor();
    }
}
