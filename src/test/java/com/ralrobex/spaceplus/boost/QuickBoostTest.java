package com.ralrobex.spaceplus.boost;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.view.View;
import android.widget.TextView;

import com.hawk.clean.spaceplus.R;
import com.ralrobex.spaceplus.base.strategy.SecularService;
import com.ralrobex.spaceplus.boost.engine.state.BoostStateManager;
import com.ralrobex.spaceplus.boost.onekey.OneKeyBoost;
import com.ralrobex.spaceplus.boost.onekey.OneTabShortcut;
import com.ralrobex.spaceplus.main.MainActivity;
import com.ralrobex.spaceplus.setting.SettingTestSupport;
import com.ralrobex.spaceplus.start.AppStart;
import com.ralrobex.spaceplus.util.CustomToast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowShortcutManager;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The one-tap boost: its home-screen shortcut, its normal mode and the rules that let it run. */
@RunWith(RobolectricTestRunner.class)
public class QuickBoostTest {

    static List<ShortcutInfo> pinnedShortcuts() {
        return RuntimeEnvironment.getApplication().getSystemService(ShortcutManager.class).getPinnedShortcuts();
    }

    static String tipText() {
        View tip = ReflectionHelpers.getField(CustomToast.getInstance(), "view");
        return tip == null ? null : ((TextView) tip.findViewById(R.id.mu)).getText().toString();
    }

    /** The first home-screen start asks the launcher for the shortcut, later ones do not; so does the shortcut screen. */
    @Test
    public void shortcutIsAskedForOnceOnTheFirstStartAndFromTheShortcutScreen() throws Exception {
        // a fresh install: the shortcut was never asked for
        OneTabShortcut.getInstance().setOneTabEnabled(false);
        Activity home = AppStart.run(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class), 1);
        List<ShortcutInfo> pinned = pinnedShortcuts();
        assertEquals(1, pinned.size());
        assertEquals(home.getString(R.string.di), pinned.get(0).getShortLabel().toString());
        assertEquals(QuickBoostActivity.class.getName(), pinned.get(0).getIntent().getComponent().getClassName());

        // the user takes it off the home screen: a later start does not ask again
        ShadowShortcutManager.reset();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(0, pinnedShortcuts().size());

        // settings -> shortcuts: no launcher lists the shortcut, so the button asks again
        Activity shortcuts = SettingTestSupport.open(SettingTestSupport.open(home, "Settings"), home.getString(R.string.ld));
        assertTrue(shortcuts instanceof ShortCutListActivity);
        View button = shortcuts.findViewById(R.id.g9);
        assertTrue(button.isEnabled());
        button.performClick();
        assertFalse(button.isEnabled());
        assertEquals(1, pinnedShortcuts().size());
    }

    /** From the shortcut, in normal mode: the service runs the scan, the scanned apps are stopped and the tip shows the size. */
    @Test
    public void oneTapBoostStopsTheScannedAppsAndTipsTheFreedSize() throws Exception {
        List<ActivityManager.RunningAppProcessInfo> running = new ArrayList<>();
        BoostTest.runApp(running, "com.example.maps", "Maps", false);
        shadowOf(BoostTest.activityManager()).setProcesses(running);
        OneKeyBoost.saveLastBoostTime(0);
        BoostStateManager.setAllChecked(false);
        ReflectionHelpers.setStaticField(BoostStateManager.class, "lastCleanTime", 0L);
        AppStart.prepareDevice();

        Intent shortcut = new Intent(RuntimeEnvironment.getApplication(), QuickBoostActivity.class).setAction(Intent.ACTION_MAIN);
        Robolectric.buildActivity(QuickBoostActivity.class, shortcut).setup();
        // the boost is due: the service is asked for it (type 7) and the system starts it
        Intent request = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        while (request != null && request.getIntExtra(SecularService.EXTRA_CHECK_TYPE, -1) != 7) {
            request = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        assertNotNull(request);
        Robolectric.buildService(SecularService.class, request).create().startCommand(0, 1);
        BoostTest.waitFor(() -> "com.example.maps".equals(shadowOf(BoostTest.activityManager()).getBackgroundPackage()) && tipText() != null);
        assertTrue(tipText(), tipText().startsWith("Boosted, "));

        // a second tap right away is inside the gap: no new boost
        Robolectric.buildActivity(QuickBoostActivity.class, shortcut).setup();
        request = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertNull(request);
    }

    static int boostRequests() {
        int count = 0;
        Intent request;
        while ((request = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (request.getIntExtra(SecularService.EXTRA_CHECK_TYPE, -1) == 7) {
                count++;
            }
        }
        return count;
    }

    /** Normal mode: inside the cooldown nothing new runs, inside the 30-minute gap the super boost is offered, past it the boost runs. */
    @Test
    public void cooldownAndGapDecideWhetherTheOneTapBoostRuns() {
        BoostStateManager.setAllChecked(false);
        ReflectionHelpers.setStaticField(BoostStateManager.class, "lastCleanTime", 0L);
        long now = System.currentTimeMillis();
        boostRequests();

        OneKeyBoost.saveLastBoostTime(now - 60_000L);
        assertTrue(OneKeyBoost.tryOneKeyBoost(false));
        assertFalse(OneKeyBoost.canBoostNow());
        assertEquals(0, boostRequests());

        OneKeyBoost.saveLastBoostTime(now - 10 * 60_000L);
        assertFalse(OneKeyBoost.tryOneKeyBoost(false));
        assertEquals(0, boostRequests());

        OneKeyBoost.saveLastBoostTime(now - 31 * 60_000L);
        assertTrue(OneKeyBoost.tryOneKeyBoost(false));
        assertEquals(1, boostRequests());
        // the boost just recorded starts a new cooldown
        assertFalse(OneKeyBoost.canBoostNow());

        OneKeyBoost.saveLastBoostTime(now - 3 * 60_000L);
        assertTrue(OneKeyBoost.canBoostNow());
    }
}
