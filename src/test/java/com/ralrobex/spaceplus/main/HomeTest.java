package com.ralrobex.spaceplus.main;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.hawk.clean.spaceplus.R;
import com.ralrobex.spaceplus.appmgr.AppMgrActivity;
import com.ralrobex.spaceplus.base.notify.NotifySettings;
import com.ralrobex.spaceplus.boost.BoostActivity;
import com.ralrobex.spaceplus.junk.JunkActivity;
import com.ralrobex.spaceplus.junk.engine.junk.JunkSizeManager;
import com.ralrobex.spaceplus.main.notification.DefaultNotificationPolicy;
import com.ralrobex.spaceplus.main.notification.NotifyParamConfig;
import com.ralrobex.spaceplus.setting.PermissionRequestActivity;
import com.ralrobex.spaceplus.start.AppStart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home screen (MainFragment): the gauge's colours, the three entries and the junk hint dot. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private static final long MB = 1024 * 1024;
    private final TimeZone zone = TimeZone.getDefault();

    @Before
    public void notYetNotified() {
        NotifySettings.getInstance().setCloudNotifyFirstInstall(false);
        NotifyParamConfig.getInstance().setLastNotifyStorageOversizePointTime(System.currentTimeMillis() - 2 * 86400000L);
        JunkSizeManager.getInstance().notifyJunkSize(1, 0);
    }

    @After
    public void asInstalled() {
        // the app's preference singletons outlive a test's application: leave them as a new install has them
        TimeZone.setDefault(zone);
        NotifySettings.getInstance().setCloudNotifyFirstInstall(true);
        NotifySettings.getInstance().setNotifyRedPoint(false, "am");
        NotifySettings.getInstance().setNotifyRedPoint(false, "pm");
        NotifyParamConfig.getInstance().setLastNotifyStorageOversizePointTime(-1L);
        JunkSizeManager.getInstance().notifyJunkSize(1, -1);
    }

    /** Moves the local clock (through the time zone) so that now is hour:30. */
    private static void localTime(int hour) {
        long utcMinute = (System.currentTimeMillis() % 86400000L) / 60000;
        long offset = ((hour * 60 + 30 - utcMinute) % 1440 + 1440) % 1440;
        if (offset > 720) {
            offset -= 1440;
        }
        TimeZone.setDefault(new SimpleTimeZone((int) (offset * 60000), "test"));
    }

    private static MainActivity home() throws Exception {
        AppStart.prepareDevice();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        shadowOf(main).clearNextStartedActivities();
        return main;
    }

    private static Intent started(MainActivity main) {
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void theGaugeTextTakesTheColourOfItsUsedShare() throws Exception {
        MainActivity main = home();
        TextView percent = main.findViewById(R.id.j6);
        assertEquals("62", percent.getText().toString());
        // 62 % lies 60 % of the way from the blue stop (50 %) to the orange one (70 %)
        assertEquals(0xFFA69761, percent.getCurrentTextColor());
        assertEquals(0xFFA69761, ((TextView) main.findViewById(R.id.j7)).getCurrentTextColor());
    }

    @Test
    public void theEntriesOpenJunkOrThePermissionScreenBoostAndTheAppManager() throws Exception {
        MainActivity main = home();
        main.findViewById(R.id.ja).performClick();
        assertEquals(PermissionRequestActivity.class.getName(), started(main).getComponent().getClassName());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        main.findViewById(R.id.ja).performClick();
        assertEquals(JunkActivity.class.getName(), started(main).getComponent().getClassName());

        main.findViewById(R.id.jb).performClick();
        Intent boost = started(main);
        assertEquals(BoostActivity.class.getName(), boost.getComponent().getClassName());
        assertEquals("62", boost.getStringExtra("mem_pre"));

        main.findViewById(R.id.jc).performClick();
        assertEquals(AppMgrActivity.class.getName(), started(main).getComponent().getClassName());
    }

    @Test
    public void aFirstInstallShowsTheJunkHintDotUntilJunkIsPressed() throws Exception {
        NotifySettings.getInstance().setCloudNotifyFirstInstall(true);
        MainActivity main = home();
        View junk = main.findViewById(R.id.ja);
        View dot = junk.findViewById(R.id.fa);
        assertEquals(View.VISIBLE, dot.getVisibility());
        assertFalse("shown once", NotifySettings.getInstance().isNotifyFirstInstall());

        junk.performClick();
        assertEquals(View.GONE, dot.getVisibility());
    }

    @Test
    public void theHintDotShowsOncePerSlotAndOnlyOver200MBOfJunk() throws Exception {
        View dot = new View(RuntimeEnvironment.getApplication());
        JunkSizeManager.getInstance().notifyJunkSize(1, 300 * MB);

        localTime(8); // before the am slot
        assertShown(false, dot);

        localTime(12); // am slot: once
        assertShown(true, dot);
        assertShown(false, dot);

        localTime(16); // pm slot, but only 150 MB of junk: the slot is spent all the same
        JunkSizeManager.getInstance().notifyJunkSize(1, 150 * MB);
        assertShown(false, dot);
        JunkSizeManager.getInstance().notifyJunkSize(1, 300 * MB);
        assertShown(false, dot);
        assertTrue(NotifySettings.getInstance().isNotifyRedPoint("pm"));
    }

    private static void assertShown(boolean shown, View dot) {
        dot.setVisibility(View.GONE);
        new DefaultNotificationPolicy().showIfNeeded(dot);
        assertEquals(shown ? View.VISIBLE : View.GONE, dot.getVisibility());
    }
}
