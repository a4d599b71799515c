package com.ralrobex.spaceplus.boost;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import com.hawk.clean.spaceplus.R;
import com.ralrobex.spaceplus.boost.engine.cpu.AbnormalCpuManager;
import com.ralrobex.spaceplus.boost.engine.cpu.CpuTempHelper;
import com.ralrobex.spaceplus.boost.engine.data.AbnormalCpuApp;
import com.ralrobex.spaceplus.main.MainActivity;
import com.ralrobex.spaceplus.setting.SettingTestSupport;
import com.ralrobex.spaceplus.start.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The CPU cooler, from the home screen drawer's CPU item. */
@RunWith(RobolectricTestRunner.class)
public class CpuCoolerTest {

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static int background(Activity activity) {
        return ((ColorDrawable) activity.findViewById(R.id.e0).getBackground()).getColor();
    }

    /**
     * With no app using too much CPU, the checked apps of a process scan are stopped; the result page
     * follows the fans, goes back to the menu with the stopped apps, and a second visit within
     * five minutes shows the "recently cooled" page.
     */
    @Test
    public void coolerStopsTheScannedAppsAndShowsTheRecentlyCooledPageAfterwards() throws Exception {
        List<ActivityManager.RunningAppProcessInfo> running = new ArrayList<>();
        BoostTest.runApp(running, "com.example.maps", "Maps", false);
        BoostTest.runApp(running, "com.example.chat", "Chat", false);
        shadowOf(BoostTest.activityManager()).setProcesses(running);
        // no cooling ran before
        CpuTempHelper.setLastCleanTime(0);

        Activity home = AppStart.run(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class), 1);
        String cpuItem = home.getString(R.string.e5);
        final CPUCheckActivity cooler = (CPUCheckActivity) SettingTestSupport.open(home, cpuItem);
        // the temperature the device gives (none where no thermal zone can be read)
        int deviceTemp = CpuTempHelper.getCooledTemperature();
        assertEquals(deviceTemp, cooler.getIntent().getIntExtra("cpu_temp", -1));
        BoostTest.waitFor(() -> "com.example.chat".equals(shadowOf(BoostTest.activityManager()).getBackgroundPackage())
                || "com.example.maps".equals(shadowOf(BoostTest.activityManager()).getBackgroundPackage()));
        AppStart.follow(cooler, 6);
        assertTrue(CpuTempHelper.getLastCleanTime() > 0);
        assertEquals(View.VISIBLE, cooler.findViewById(R.id.ny).getVisibility());

        cooler.closeTopFragment();
        assertEquals(1, shadowOf(cooler).getResultCode());
        assertEquals(new HashSet<>(Arrays.asList("com.example.maps", "com.example.chat")),
                new HashSet<>(shadowOf(cooler).getResultIntent().getStringArrayListExtra("cpu_result")));

        // within five minutes: the result page with its countdown, no cooling
        Activity again = SettingTestSupport.open(home, cpuItem);
        assertTrue(again instanceof CPUCheckActivity);
        assertNull(again.findViewById(R.id.nt));
        if (CpuTempHelper.getLastCooledTemp() == 0) {
            // no temperature to count down from
            assertEquals(again.getString(R.string.e3), text(again, R.id.ny));
        } else {
            assertTrue(text(again, R.id.nz), text(again, R.id.nz).startsWith("Keep cooling for"));
        }
    }

    /** A hot CPU: red at first, fading to the normal colour, counting down by 6 or 7 degrees. */
    @Test
    public void hotCpuCoolsByItsBand() throws Exception {
        AppStart.prepareDevice();
        CpuTempHelper.setLastCleanTime(0);
        assertBand(55, R.color.bq, 6, 7);
        CpuTempHelper.setLastCleanTime(0);
        assertBand(45, R.color.bs, 4, 5);
        CpuTempHelper.setLastCleanTime(0);
        assertBand(35, R.color.br, 2, 3);
    }

    static void assertBand(int temp, int color, int minDrop, int maxDrop) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CPUCheckActivity.class).putExtra("cpu_temp", temp);
        ActivityController<CPUCheckActivity> controller = Robolectric.buildActivity(CPUCheckActivity.class, intent).create();
        CPUCheckActivity cooler = controller.get();
        assertEquals(RuntimeEnvironment.getApplication().getColor(color), background(cooler));
        assertTrue(text(cooler, R.id.nv).startsWith(String.valueOf(temp)));
        controller.start().resume().visible();
        AppStart.follow(cooler, 6);
        assertEquals(RuntimeEnvironment.getApplication().getColor(R.color.br), background(cooler));
        int drop = CpuTempHelper.getLastCooledTemp();
        assertTrue(temp + " dropped " + drop, drop >= minDrop && drop <= maxDrop);
        assertEquals(temp - drop, CpuTempHelper.getLastCpuTemp());
        assertEquals("Cooled down by " + drop + "°C", text(cooler, R.id.ny));
        assertTrue(text(cooler, R.id.nz), text(cooler, R.id.nz).startsWith("Keep cooling for "));
    }

    /**
     * An app the CPU monitor reported, still running, is stopped by itself (no full scan); reports
     * of apps no longer running, or older than two hours, are left out.
     */
    @Test
    public void coolerStopsTheRunningAbnormalAppOnly() throws Exception {
        List<ActivityManager.RunningAppProcessInfo> running = new ArrayList<>();
        BoostTest.runApp(running, "com.example.game", "Game", false);
        BoostTest.runApp(running, "com.example.maps", "Maps", false);
        BoostTest.runApp(null, "com.example.idle", "Idle", false);
        shadowOf(BoostTest.activityManager()).setProcesses(running);
        CpuTempHelper.setLastCleanTime(0);
        // what the CPU monitor recorded (it samples /proc once a minute)
        List<AbnormalCpuApp> reported = AbnormalCpuManager.getInstance().getAbnormalApps();
        reported.clear();
        reported.add(abnormal("com.example.game", System.currentTimeMillis()));
        reported.add(abnormal("com.example.idle", System.currentTimeMillis()));
        reported.add(abnormal("com.example.maps", System.currentTimeMillis() - 3 * 3600_000L));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CPUCheckActivity.class).putExtra("cpu_temp", 45);
        CPUCheckActivity cooler = Robolectric.buildActivity(CPUCheckActivity.class, intent).setup().get();
        BoostTest.waitFor(() -> "com.example.game".equals(shadowOf(BoostTest.activityManager()).getBackgroundPackage()));
        AppStart.follow(cooler, 5);
        cooler.closeTopFragment();
        assertEquals(Arrays.asList("com.example.game"), shadowOf(cooler).getResultIntent().getStringArrayListExtra("cpu_result"));
        // the check reads the monitor's record without wiping it
        assertTrue(AbnormalCpuManager.getInstance().getAbnormalApps().stream().anyMatch(a -> "com.example.idle".equals(a.packageName)));
    }

    static AbnormalCpuApp abnormal(String pkg, long lastSeen) {
        AbnormalCpuApp app = new AbnormalCpuApp();
        app.packageName = pkg;
        app.cpuUsage = 30;
        app.baselineUsage = 5;
        app.lastSeenTime = lastSeen;
        return app;
    }
}
