package com.ralrobex.spaceplus.setting.rate;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import com.hawk.clean.spaceplus.R;
import com.ralrobex.spaceplus.main.MainActivity;
import com.ralrobex.spaceplus.setting.SettingTestSupport;
import com.ralrobex.spaceplus.start.AppStart;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rate prompt on the home screen, its rule, and the drawer's rate entry. */
@RunWith(RobolectricTestRunner.class)
public class RateTest {

    static final long MB = 1024 * 1024;

    @Before
    public void nothingRecordedYet() {
        RuntimeEnvironment.getApplication().getSharedPreferences("rate_inf", Context.MODE_PRIVATE).edit().clear().commit();
    }

    /** The home screen comes back after a junk clean of 150 MB (recorded as the junk screen records it). */
    static Dialog promptAfterClean(ActivityController<MainActivity> home) {
        RatePrefs.setCleanedSize("150MB");
        RatePrefs.setSizeExcludeMm(150 * MB);
        RatePrefs.setMmSize(0);
        home.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt != null && prompt.isShowing());
        return prompt;
    }

    static ActivityController<MainActivity> home() throws Exception {
        AppStart.prepareDevice();
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    @Test
    public void promptAfterACleanQuotesItsSizeAndLaterOrStoreEndIt() throws Exception {
        ActivityController<MainActivity> home = home();
        Dialog prompt = promptAfterClean(home);
        assertEquals("Great, 150MB of junk cleaned! If you like the app, please rate it 5 stars.",
                ((TextView) prompt.findViewById(R.id.hm)).getText().toString());
        prompt.findViewById(R.id.hn).performClick();
        assertFalse(prompt.isShowing());
        // shown once: the next type waits 48 hours
        RatePrefs.incrementFirstTrigger();
        assertEquals(-1, RatePrefs.decideShowType());

        nothingRecordedYet();
        prompt = promptAfterClean(home);
        prompt.findViewById(R.id.ho).performClick();
        assertFalse(prompt.isShowing());
        Intent store = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + home.get().getPackageName(), store.getDataString());
        RatePrefs.setSizeExcludeMm(150 * MB);
        assertEquals(-1, RatePrefs.decideShowType());
    }

    @Test
    public void drawerRateEntryOpensTheStoreAndEndsThePrompts() throws Exception {
        Activity home = SettingTestSupport.home();
        SettingTestSupport.tap(home, "Rate Us");
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals("market://details?id=" + home.getPackageName(), store.getDataString());
        RatePrefs.setSizeExcludeMm(150 * MB);
        assertEquals(-1, RatePrefs.decideShowType());
    }

    @Test
    public void showTypeFollowsSizesTriggersAndTheGap() {
        assertEquals(-1, RatePrefs.decideShowType());
        // junk without memory over 100 MB, or with memory over 400 MB: the size prompt
        RatePrefs.setSizeExcludeMm(101 * MB);
        assertEquals(1, RatePrefs.decideShowType());
        RatePrefs.setSizeExcludeMm(100 * MB);
        assertEquals(-1, RatePrefs.decideShowType());
        RatePrefs.setMmSize(301 * MB);
        assertEquals(1, RatePrefs.decideShowType());
        RatePrefs.resetAll();
        // three triggers (cleans, uninstalls): the plain prompt
        RatePrefs.incrementFirstTrigger();
        RatePrefs.incrementFirstTrigger();
        assertEquals(-1, RatePrefs.decideShowType());
        RatePrefs.incrementFirstTrigger();
        assertEquals(2, RatePrefs.decideShowType());

        // the size prompt was shown: the plain one once more, 48 hours later, after a trigger
        RatePrefs.markFirstShown();
        RatePrefs.resetAll();
        RatePrefs.incrementFirstTrigger();
        RatePrefs.setLastShareTime(System.currentTimeMillis() - TimeUnit.HOURS.toMillis(47));
        assertEquals(-1, RatePrefs.decideShowType());
        RatePrefs.setLastShareTime(System.currentTimeMillis() - TimeUnit.HOURS.toMillis(49));
        assertEquals(2, RatePrefs.decideShowType());
        // and never again
        assertEquals(-1, RatePrefs.decideShowType());
    }

    @Test
    public void noPromptOffline() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        RatePrefs.setSizeExcludeMm(500 * MB);
        assertEquals(-1, RatePrefs.decideShowType());
    }
}
