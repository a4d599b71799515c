package com.ralrobex.spaceplus.main.notification;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Process;
import android.os.storage.StorageManager;
import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.hawk.clean.spaceplus.R;
import com.ralrobex.spaceplus.appmgr.AppMgrActivity;
import com.ralrobex.spaceplus.appmgr.appmanager.AppUsageStore;
import com.ralrobex.spaceplus.appmgr.service.AppUsedInfoRecord;
import com.ralrobex.spaceplus.base.notify.NotifySettings;
import com.ralrobex.spaceplus.base.strategy.SecularService;
import com.ralrobex.spaceplus.boost.BoostPreferences;
import com.ralrobex.spaceplus.junk.JunkActivity;
import com.ralrobex.spaceplus.junk.engine.junk.JunkSizeManager;
import com.ralrobex.spaceplus.main.MainActivity;
import com.ralrobex.spaceplus.main.SplashActivity;
import com.ralrobex.spaceplus.main.notification.bean.NotificationModel;
import com.ralrobex.spaceplus.main.notification.config.JunkLongUnusedConfig;
import com.ralrobex.spaceplus.main.notification.junk.JunkLongUnusedPush;
import com.ralrobex.spaceplus.setting.control.bean.CloudControlNoticeBarBean;
import com.ralrobex.spaceplus.start.AppStart;
import com.ralrobex.spaceplus.util.CloudControlPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.Collections;

import server.TestServer;

import static com.ralrobex.spaceplus.main.notification.PushDevice.DAY;
import static com.ralrobex.spaceplus.main.notification.PushDevice.HOUR;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The push notifications 11 to 16 that the background service posts, the gates they pass, and what a tap
 * or a dismissal of one does.
 */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        PushDevice.reset();
        PushDevice.setCloud(PushDevice.cloudSwitches(true, true, true));
    }

    @After
    public void tearDown() {
        PushDevice.awaitBackground();
        PushDevice.restoreZone();
    }

    /** The title (q0) and button (q2) texts of a posted notification's own layout. */
    private String[] texts(Notification notification) {
        View view = notification.contentView.apply(app, new FrameLayout(app));
        return new String[]{((TextView) view.findViewById(R.id.q0)).getText().toString(),
                ((TextView) view.findViewById(R.id.q2)).getText().toString()};
    }

    @Test
    public void junkNotCleanedForDaysPostsReminder11OnceADay() throws Exception {
        NotifyParamConfig.getInstance().setLastJunkCleanTime(System.currentTimeMillis() - 8 * DAY);

        PushDevice.runService(SecularService.TYPE_NOTIFY_CHECK);

        Notification posted = PushDevice.notifications().getNotification(11);
        assertNotNull("notification 11 posted", posted);
        assertEquals(1, PushDevice.notifications().size());
        // the reminder interval of the notification settings (3 days by default)
        assertEquals(Arrays.asList("You have not cleaned junk files for 3 days", "Clean"), Arrays.asList(texts(posted)));

        PushDevice.runService(SecularService.TYPE_NOTIFY_CHECK);
        assertSame("nothing posted again that day", posted, PushDevice.notifications().getNotification(11));
    }

    @Test
    public void tapOnReminderOpensJunkScreenThroughMainScreen() throws Exception {
        NotifyParamConfig.getInstance().setLastJunkCleanTime(System.currentTimeMillis() - 8 * DAY);
        JunkLongUnusedConfig.getInstance().setJunkHoursLater("TYPE_OVER_DAY_HOURSE_LATER");
        PushDevice.runService(SecularService.TYPE_NOTIFY_CHECK);
        Notification posted = PushDevice.notifications().getNotification(11);

        posted.contentIntent.send();
        PushDevice.awaitBackground();

        assertNull("tapped notification removed", PushDevice.notifications().getNotification(11));
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        Activity front = AppStart.run(main, 2);
        assertTrue(front.getClass().getName(), front instanceof JunkActivity);
        // the tap resets the "hours later" delay: the usual 48 hours apply again
        assertEquals(48 * 60, JunkLongUnusedConfig.getInstance().getNotifyIntervalMinutes());
    }

    @Test
    public void tapWhenAppIsNotRunningOpensTheLaunchScreen() throws Exception {
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.<ActivityManager.RunningAppProcessInfo>emptyList());
        NotificationSender.getInstance().showNotification(new JunkLongUnusedPush().getNotifyModel());

        PushDevice.notifications().getNotification(11).contentIntent.send();
        PushDevice.awaitBackground();

        assertEquals(SplashActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void dismissalDelaysThatKindByTheCloudsHoursLater() throws Exception {
        CloudControlNoticeBarBean cloud = PushDevice.cloudSwitches(true, true, true);
        cloud.rubbish.hoursLater = "96";
        PushDevice.setCloud(cloud);
        NotificationSender.getInstance().showNotification(new JunkLongUnusedPush().getNotifyModel());

        PushDevice.notifications().getNotification(11).deleteIntent.send();
        PushDevice.awaitBackground();

        assertEquals(96 * 60, JunkLongUnusedConfig.getInstance().getNotifyIntervalMinutes());
        assertNull("no screen opened", shadowOf(app).getNextStartedActivity());
        assertNull("dismissed notification removed", PushDevice.notifications().getNotification(11));
        // last shown 80 hours ago: within the 96 hours, so not again yet (the usual 48 hours have passed)
        JunkLongUnusedConfig.getInstance().setLastNotifyTime(System.currentTimeMillis() - 80 * HOUR);
        assertTrue(new JunkLongUnusedPush().isFrequencyExceeded());
        JunkLongUnusedConfig.getInstance().setLastNotifyTime(System.currentTimeMillis() - 100 * HOUR);
        assertTrue(!new JunkLongUnusedPush().isFrequencyExceeded());
    }

    @Test
    public void dismissalWithoutCloudValueWaits72Hours() throws Exception {
        NotificationSender.getInstance().showNotification(new JunkLongUnusedPush().getNotifyModel());
        PushDevice.notifications().getNotification(11).deleteIntent.send();
        PushDevice.awaitBackground();
        assertEquals(72 * 60, JunkLongUnusedConfig.getInstance().getNotifyIntervalMinutes());
    }

    @Test
    public void junkSizeOverSettingPosts12() throws Exception {
        JunkSizeManager.getInstance().notifyJunkSize(1, 400L << 20);
        PushDevice.runService(SecularService.TYPE_NOTIFY_CHECK);
        assertEquals("400 MB is under the 500 MB setting", 0, PushDevice.notifications().size());

        JunkSizeManager.getInstance().notifyJunkSize(1, 600L << 20);
        PushDevice.runService(SecularService.TYPE_NOTIFY_CHECK);
        Notification posted = PushDevice.notifications().getNotification(12);
        assertNotNull(posted);
        assertEquals("600MB of junk files found, clean them now", texts(posted)[0]);
    }

    @Test
    public void storageAlmostFullPosts13() throws Exception {
        storage95PercentUsed();
        PushDevice.runService(SecularService.TYPE_NOTIFY_CHECK);
        Notification posted = PushDevice.notifications().getNotification(13);
        assertNotNull(posted);
        assertEquals("Storage is 95% full, clean up now", texts(posted)[0]);
    }

    @Test
    public void lowFreeMemoryPosts14OnWifiCheck() throws Exception {
        setMemory(100, 20);
        PushDevice.runService(SecularService.TYPE_RAM_CHECK);
        assertEquals("20 % free is not under the 20 % threshold", 0, PushDevice.notifications().size());

        setMemory(100, 15);
        PushDevice.runService(SecularService.TYPE_RAM_CHECK);
        Notification posted = PushDevice.notifications().getNotification(14);
        assertNotNull(posted);
        assertEquals(Arrays.asList("Memory usage is up to 85%, boost now", "Boost"), Arrays.asList(texts(posted)));
    }

    @Test
    public void notBoostedForDaysWithBusyMemoryPosts15() throws Exception {
        sixAppsRunningAndBoosted(2);
        PushDevice.runService(SecularService.TYPE_SCREEN_ON);
        assertEquals("boosted 2 days ago", 0, PushDevice.notifications().size());

        sixAppsRunningAndBoosted(4);
        PushDevice.runService(SecularService.TYPE_SCREEN_ON);
        Notification posted = PushDevice.notifications().getNotification(15);
        assertNotNull(posted);
        assertEquals("6 apps are running in the background and slowing your phone down", texts(posted)[0]);
    }

    /** The replacement server's cloud tips: each push says what it is about and shows its figure. */
    @Test
    public void cloudTipsOfTheServerCarryEachPushsFigure() throws Exception {
        TestServer server = TestServer.start(tmp.newFolder());
        AppStart.prepareDevice();
        Robolectric.buildActivity(SplashActivity.class).setup();
        TestServer.await(() -> CloudControlPrefs.getInstance().getNoticeBarRubbish().tipTwo != null);
        CloudControlNoticeBarBean cloud = CloudControlPrefs.getInstance().getNoticeBarControl();
        server.stop();
        PushDevice.setCloud(cloud);

        JunkSizeManager.getInstance().notifyJunkSize(1, 650L << 20);
        PushDevice.runService(SecularService.TYPE_NOTIFY_CHECK);
        assertEquals("650MB of junk files found, clean them now to free storage", texts(PushDevice.notifications().getNotification(12))[0]);

        PushDevice.reset();
        PushDevice.setCloud(cloud);
        NotifySettings.getInstance().setNotifyMessageStorage(true); // the user turns the storage reminder on
        storage95PercentUsed();
        PushDevice.runService(SecularService.TYPE_NOTIFY_CHECK);
        assertEquals("Storage is almost full with 5% free, clean up now", texts(PushDevice.notifications().getNotification(13))[0]);

        PushDevice.reset();
        PushDevice.setCloud(cloud);
        sixAppsRunningAndBoosted(4);
        PushDevice.runService(SecularService.TYPE_SCREEN_ON);
        assertEquals("6 apps are running in the background and slowing your phone down",
                texts(PushDevice.notifications().getNotification(15))[0]);
    }

    @Test
    public void appsUnusedForAWeekPost16() throws Exception {
        long tenDaysAgo = System.currentTimeMillis() - 10 * DAY;
        AppUsageStore store = new AppUsageStore();
        for (String pkg : new String[]{"com.example.a", "com.example.b", "com.example.c"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = pkg;
            info.firstInstallTime = tenDaysAgo;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = pkg;
            shadowOf(app.getPackageManager()).installPackage(info);
            StorageStats stats = new StorageStats();
            ReflectionHelpers.setField(stats, "codeBytes", 50L << 20);
            shadowOf((StorageStatsManager) app.getSystemService(Context.STORAGE_STATS_SERVICE))
                    .addStorageStats(StorageManager.UUID_DEFAULT, pkg, Process.myUserHandle(), stats);
            store.save(Collections.singletonList(AppUsedInfoRecord.createRecord(tenDaysAgo, pkg, tenDaysAgo,
                    "2000-01-01", 1, 1000)));
        }

        PushDevice.runService(SecularService.TYPE_NOTIFY_CHECK);

        Notification posted = PushDevice.notifications().getNotification(16);
        assertNotNull(posted);
        // one of the two local texts, picked at random
        assertTrue(texts(posted)[0], Arrays.asList("3 apps not used for over 7 days take up 150MB",
                "3 rarely used apps take up 150MB").contains(texts(posted)[0]));
        assertEquals("Manage", texts(posted)[1]);
        posted.contentIntent.send();
        PushDevice.awaitBackground();
        Activity main = AppStart.run(shadowOf(app).getNextStartedActivity(), 0);
        assertEquals(AppMgrActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void switchesGateThePushes() throws Exception {
        NotifyParamConfig.getInstance().setLastJunkCleanTime(System.currentTimeMillis() - 8 * DAY);
        NotifySettings.getInstance().setNotifySwitchLocal(false);
        PushDevice.runService(SecularService.TYPE_NOTIFY_CHECK);
        assertEquals("global switch off", 0, PushDevice.notifications().size());

        NotifySettings.getInstance().setNotifySwitchLocal(true);
        PushDevice.setCloud(PushDevice.cloudSwitches(false, true, true));
        PushDevice.runService(SecularService.TYPE_NOTIFY_CHECK);
        assertEquals("junk switch off", 0, PushDevice.notifications().size());
    }

    @Test
    public void dailyCountIntervalAndKindLimitTheSender() {
        NotificationSender sender = NotificationSender.getInstance();
        assertTrue(sender.showNotificationIfAllowed(model(11)));
        assertTrue("another junk notification the same day", !sender.showNotificationIfAllowed(model(12)));
        assertTrue("within the 2 hours since the last", !sender.showNotificationIfAllowed(model(14)));

        NotifyParamConfig.getInstance().setLastNotifyTime(System.currentTimeMillis() - 3 * HOUR);
        assertTrue(sender.showNotificationIfAllowed(model(14)));
        NotifyParamConfig.getInstance().setLastNotifyTime(System.currentTimeMillis() - 3 * HOUR);
        assertTrue("two a day at most", !sender.showNotificationIfAllowed(model(16)));
        assertEquals(2, PushDevice.notifications().size());
    }

    @Test
    public void notificationsOnlyWithinTheAllowedHours() {
        CloudControlNoticeBarBean cloud = PushDevice.cloudSwitches(true, true, true);
        cloud.common.noticeBeginTime = "13";
        cloud.common.noticeStopTime = "20";
        PushDevice.setCloud(cloud);
        // it is between 12:00 and 13:00 on the phone
        assertTrue(!NotificationSender.getInstance().showNotificationIfAllowed(model(11)));

        cloud.common.noticeBeginTime = "11";
        PushDevice.setCloud(cloud);
        assertTrue(NotificationSender.getInstance().showNotificationIfAllowed(model(11)));
    }

    private static NotificationModel model(int id) {
        NotificationModel model = new NotificationModel();
        model.mNotifyId = id;
        model.mPendingIntentRequestCode = id;
        model.mTitle = "title " + id;
        return model;
    }

    /** The built-in storage 95 % used, laid out through StatFs, which the code reads. */
    private static void storage95PercentUsed() {
        for (java.io.File dir : new java.io.File[]{Environment.getDataDirectory(), Environment.getExternalStorageDirectory()}) {
            dir.mkdirs();
            ShadowStatFs.registerStats(dir, 1000, 50, 50);
        }
    }

    /** Memory 70 % used by six running apps, last boosted the given days ago. */
    private void sixAppsRunningAndBoosted(int daysAgo) {
        setMemory(100, 30);
        BoostPreferences.getInstance().setRunningAppCount(6);
        BoostPreferences.getInstance().setLastCleanTime(System.currentTimeMillis() - daysAgo * DAY);
    }

    private void setMemory(long total, long available) {
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.totalMem = total << 20;
        memory.availMem = available << 20;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
    }
}
