package com.ralrobex.spaceplus.appmgr;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.hawk.clean.spaceplus.R;
import com.ralrobex.spaceplus.appmgr.appmanager.AppDeleteCallback;
import com.ralrobex.spaceplus.appmgr.appmanager.AppManager2;
import com.ralrobex.spaceplus.appmgr.appmanager.AppUsageScorer;
import com.ralrobex.spaceplus.appmgr.appmanager.bean.InstalledPackageInfo;
import com.ralrobex.spaceplus.appmgr.freq.AppFreqBaseView;
import com.ralrobex.spaceplus.appmgr.service.AppUsedInfoRecord;
import com.ralrobex.spaceplus.appmgr.sort.SortFactory;
import com.ralrobex.spaceplus.util.DateFormatUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import static com.ralrobex.spaceplus.appmgr.AppMgrDevice.DAY;
import static com.ralrobex.spaceplus.appmgr.AppMgrDevice.MB;
import static com.ralrobex.spaceplus.appmgr.AppMgrDevice.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The rules the app manager rests on: sort orders, frequency score, selection limit, broadcast debounce. */
@RunWith(RobolectricTestRunner.class)
public class AppMgrRulesTest {

    private ActivityController<AppMgrActivity> controller;

    @Before
    public void setUp() throws Exception {
        AppMgrDevice.newProcess();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private static InstalledPackageInfo info(String pkg, long size, long lastUsed, long frequency, long installed) {
        InstalledPackageInfo info = new InstalledPackageInfo(pkg, null);
        info.totalSize = size;
        info.lastUsedTime = lastUsed;
        info.usedFrequency = frequency;
        info.installTime = installed;
        return info;
    }

    private static List<String> sorted(List<InstalledPackageInfo> apps, int code) {
        List<InstalledPackageInfo> copy = new ArrayList<>(apps);
        Collections.sort(copy, SortFactory.create(code));
        List<String> names = new ArrayList<>();
        for (InstalledPackageInfo info : copy) {
            names.add(info.packageName);
        }
        return names;
    }

    @Test
    public void tabsSortBySizeDownLastUseUpFrequencyDownInstallDateDown() {
        List<InstalledPackageInfo> apps = Arrays.asList(
                info("a", 300, 50, 1, 10),
                info("b", 100, 10, 9, 30),
                info("c", 200, 90, 5, 20));
        assertEquals(Arrays.asList("a", "c", "b"), sorted(apps, 0));
        assertEquals(Arrays.asList("b", "a", "c"), sorted(apps, 1));
        assertEquals(Arrays.asList("b", "c", "a"), sorted(apps, 2));
        assertEquals(Arrays.asList("b", "c", "a"), sorted(apps, 3));
        // an unknown code keeps the order
        assertEquals(Arrays.asList("a", "b", "c"), sorted(apps, 7));
    }

    private static AppUsedInfoRecord record(String pkg, long day, int launches, long durationMs) {
        return AppUsedInfoRecord.createRecord(0, pkg, day, DateFormatUtils.formatDate(day), launches, durationMs);
    }

    /** score = (duration / 100 + launches) / ln(days ago + 2), summed over the last 30 days. */
    @Test
    public void frequencyScoreWeighsRecentDaysMore() {
        long now = System.currentTimeMillis();
        Map<String, Long> scores = AppUsageScorer.aggregateScores(Arrays.asList(
                record("a", now, 5, 12000),          // (120 + 5) * 1.4427 = 180
                record("a", now - DAY, 11, 0),       // 11 * 0.9102 = 10
                record("b", now - 29 * DAY, 20, 0),  // 20 * 0.2948 = 5
                record("c", now - 30 * DAY, 500, 0)));  // older than 30 days: 0
        assertEquals(Long.valueOf(190), scores.get("a"));
        assertEquals(Long.valueOf(5), scores.get("b"));
        assertEquals(Long.valueOf(0), scores.get("c"));
    }

    @Test
    public void theEleventhCheckedAppIsRefusedWithAToast() throws Exception {
        long now = System.currentTimeMillis();
        for (int i = 0; i < 11; i++) {
            AppMgrDevice.install("com.example.app" + i, "App " + i, now - i * DAY, (20 - i) * MB, 0);
        }
        controller = Robolectric.buildActivity(AppMgrActivity.class, new Intent(app(), AppMgrActivity.class));
        AppMgrDevice.prepare();
        AppMgrActivity activity = controller.setup().get();
        AppMgrDevice.settle();
        AppFreqBaseView sizes = activity.tabPages.get(0);
        for (int i = 0; i < 11; i++) {
            AppMgrDevice.click(sizes, "App " + i);
        }

        assertEquals(10, AppFreqBaseView.selectedList.size());
        assertEquals(activity.getString(R.string.ce), ShadowToast.getTextOfLatestToast());
        AppMgrDevice.click(sizes, "App 0");
        AppMgrDevice.click(sizes, "App 10");
        assertEquals(10, AppFreqBaseView.selectedList.size());
    }

    /** One checked app needs no confirm dialog: the system uninstaller opens at once. */
    @Test
    public void oneCheckedAppGoesStraightToTheSystemUninstaller() throws Exception {
        AppMgrDevice.installThreeApps(System.currentTimeMillis());
        controller = Robolectric.buildActivity(AppMgrActivity.class, new Intent(app(), AppMgrActivity.class));
        AppMgrDevice.prepare();
        AppMgrActivity activity = controller.setup().get();
        AppMgrDevice.settle();
        AppMgrDevice.click(activity.tabPages.get(0), "Beta");
        activity.boostButton.performClick();

        assertNull(ShadowDialog.getLatestDialog());
        Intent delete = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, delete.getAction());
        assertEquals("package:com.example.beta", delete.getDataString());
    }

    /**
     * Media and app-availability broadcasts rescan the apps, but one within 200 ms of the last (of
     * either kind) is dropped.
     */
    @Test
    public void refreshBroadcastsWithin200msOfTheLastAreDropped() throws Exception {
        AppMgrDevice.installThreeApps(System.currentTimeMillis());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        final AtomicInteger scans = new AtomicInteger();
        AppManager2.getInstance().addListener(new AppDeleteCallback() {
            public void onAllRemoved() {
            }

            public void onPackageRemoved(InstalledPackageInfo info) {
            }

            public void onShown() {
            }

            public void onPackagesRemoved(List<InstalledPackageInfo> list) {
                scans.incrementAndGet();
            }

            public void onPackageFailed(InstalledPackageInfo info) {
            }
        });
        AppManager2.getInstance().registerMediaReceiver(host);
        AppManager2.getInstance().registerAppChangeReceiver(host);

        Intent mounted = new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file:///storage/sdcard1"));
        host.sendBroadcast(mounted);
        shadowOf(Looper.getMainLooper()).idle();
        host.sendBroadcast(new Intent(Intent.ACTION_EXTERNAL_APPLICATIONS_AVAILABLE));
        shadowOf(Looper.getMainLooper()).idle();
        AppMgrDevice.settle();
        assertEquals(1, scans.get());

        Thread.sleep(250);
        host.sendBroadcast(mounted);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        AppMgrDevice.settle();
        assertEquals(2, scans.get());
    }
}
