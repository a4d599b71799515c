package com.ralrobex.spaceplus.main.menu;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.hawk.clean.spaceplus.R;
import com.ralrobex.spaceplus.main.MainActivity;
import com.ralrobex.spaceplus.start.AppStart;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import solid.ren.skinlibrary.e.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home toolbar's theme item (menu e, ThemeActionProvider) switches between the theme skin and the default look. */
@RunWith(RobolectricTestRunner.class)
public class ThemeActionProviderTest {

    @After
    public void defaultSkin() {
        b.e().d();
    }

    @Test
    @SuppressWarnings("deprecation")
    public void themeItemTogglesTheThemeSkin() throws Exception {
        Activity main = AppStart.run(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class), 2);
        View item = ((Toolbar) main.findViewById(R.id.d3)).getMenu().findItem(R.id.main_theme).getActionView();
        int appBackground = main.getResources().getColor(R.color.sk_bg_color);

        item.performClick();
        for (int i = 0; i < 500 && !b.e().c(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(b.e().c());
        assertNotEquals(appBackground, homeBackground(main));
        assertEquals(solid.ren.skinlibrary.g.d.a(R.color.sk_bg_color), homeBackground(main));
        assertTrue(MenuPrefs.getInstance().getBoolean2("has_change_theme", false));
        assertEquals(View.GONE, item.findViewById(R.id.ou).getVisibility());

        item.performClick();
        assertFalse(b.e().c());
        assertEquals(appBackground, homeBackground(main));
    }

    private static int homeBackground(Activity main) {
        View root = (View) main.findViewById(R.id.j4).getParent().getParent();
        return ((ColorDrawable) root.getBackground()).getColor();
    }
}
