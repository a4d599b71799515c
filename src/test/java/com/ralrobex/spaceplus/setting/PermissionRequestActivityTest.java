package com.ralrobex.spaceplus.setting;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;

import com.hawk.clean.spaceplus.R;
import com.ralrobex.spaceplus.junk.JunkActivity;
import com.ralrobex.spaceplus.main.MainActivity;
import com.ralrobex.spaceplus.setting.view.PermissionTipsView;
import com.ralrobex.spaceplus.start.AppStart;
import com.ralrobex.spaceplus.util.PermissionChecker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The storage permission screen, shown before a junk clean while the permission is missing. */
@RunWith(RobolectricTestRunner.class)
public class PermissionRequestActivityTest {

    static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE};

    /** Taps the button and answers the system's question: the user allows, or refuses. */
    static void askAndAnswer(Activity screen, boolean allow) {
        screen.findViewById(R.id.fg).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        assertArrayEquals(STORAGE, asked.requestedPermissions);
        // the system's permission dialog
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(screen).getNextStartedActivity().getAction());
        if (allow) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        screen.onRequestPermissionsResult(asked.requestCode, STORAGE,
                new int[]{allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
    }

    /** The windows on the screen (the tips stay over the system's settings page). */
    static List<View> windows() {
        WindowManager manager = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        return ((ShadowWindowManagerImpl) Shadow.extract(manager)).getViews();
    }

    static Activity fromJunkEntry() throws Exception {
        Activity screen = SettingTestSupport.open(SettingTestSupport.home(), "Junk Files");
        assertTrue(screen.getClass().getName(), screen instanceof PermissionRequestActivity);
        return screen;
    }

    @Test
    public void grantedOpensTheJunkScreenAndIsRecorded() throws Exception {
        Activity screen = fromJunkEntry();
        askAndAnswer(screen, true);
        assertEquals(JunkActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("permission_state", Context.MODE_PRIVATE)
                .getLong("granted_time", 0) > 0);
    }

    @Test
    public void grantedFromTheBoostTipStartsTheOneTapBoost() throws Exception {
        Intent fromTip = new Intent(RuntimeEnvironment.getApplication(), PermissionRequestActivity.class)
                .putExtra("entry", "1004").putExtra("from", "bst");
        Activity screen = AppStart.run(fromTip, 1);
        askAndAnswer(screen, true);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("action_one_key_boost", next.getAction());
    }

    @Test
    public void deniedFinishes() throws Exception {
        Activity screen = fromJunkEntry();
        shadowOf(screen.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE, true);
        askAndAnswer(screen, false);
        assertTrue(screen.isFinishing());
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertFalse(PermissionChecker.hasRequestedBefore());
    }

    @Test
    public void neverAskAgainTheSecondTimeOpensTheAppSettingsWithTheTips() throws Exception {
        // "don't ask again": the system refuses without asking (no rationale)
        PermissionChecker.setRequestedBefore(false);
        Activity first = fromJunkEntry();
        askAndAnswer(first, false);
        assertTrue(first.isFinishing());
        assertNull(shadowOf(first).getNextStartedActivity());

        Activity second = fromJunkEntry();
        second.findViewById(R.id.fg).performClick();
        Intent settings = shadowOf(second).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + second.getPackageName(), settings.getDataString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        List<View> windows = windows();
        View tips = windows.get(windows.size() - 1);
        assertTrue(tips.getClass().getName(), tips instanceof PermissionTipsView);
        // a tap closes it
        tips.performClick();
        assertFalse(windows().contains(tips));
    }
}
