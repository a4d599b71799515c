package com.ralrobex.spaceplus.base.strategy;

import android.app.Application;
import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;
import android.os.Looper;

import com.ralrobex.spaceplus.appmgr.appmanager.AppUsageStore;
import com.ralrobex.spaceplus.appmgr.appmanager.UsedStatManager;
import com.ralrobex.spaceplus.appmgr.service.AppUsedFreqInfo;
import com.ralrobex.spaceplus.appmgr.service.AppUsedInfoRecord;
import com.ralrobex.spaceplus.appmgr.service.IUsedMoniterService;
import com.ralrobex.spaceplus.base.utils.analytics.InstallReport;
import com.ralrobex.spaceplus.main.notification.NotifyParamConfig;
import com.ralrobex.spaceplus.main.notification.PushDevice;
import com.ralrobex.spaceplus.start.AppStart;

import server.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static com.ralrobex.spaceplus.main.notification.PushDevice.DAY;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The background service and the manifest receivers that start it. */
@RunWith(RobolectricTestRunner.class)
public class SecularServiceTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        PushDevice.reset();
        PushDevice.setCloud(PushDevice.cloudSwitches(true, true, true));
        // the app's own start asked for the start-up run
        assertEquals(Integer.valueOf(SecularService.TYPE_START), nextServiceType());
    }

    @After
    public void tearDown() {
        PushDevice.awaitBackground();
        PushDevice.restoreZone();
    }

    /** The check type of the next service start the app asked for, or null when there is none. */
    private Integer nextServiceType() {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(app).getNextStartedService();
        if (intent == null) {
            return null;
        }
        assertEquals(SecularService.class.getName(), intent.getComponent().getClassName());
        return intent.getIntExtra(SecularService.EXTRA_CHECK_TYPE, Integer.MIN_VALUE);
    }

    @Test
    public void startUpTicksThenStopsAndTracksScreenOn() throws Exception {
        // the usage monitor is process-wide: start from a fresh one, as a new process would
        UsedStatManager.getInstance(app).stop();
        ReflectionHelpers.setStaticField(UsedStatManager.class, "instance", null);

        SecularService service = PushDevice.runService(SecularService.TYPE_START);

        assertTrue("stopped itself once the databases were ready", shadowOf(service).isStoppedBySelf());
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        PushDevice.awaitBackground();
        assertEquals(Integer.valueOf(SecularService.TYPE_SCREEN_ON), nextServiceType());
        UsedStatManager.getInstance(app).stop();
    }

    @Test
    public void bindingServesTheUsageMonitor() throws Exception {
        long lastOpen = System.currentTimeMillis() - 2 * DAY;
        new AppUsageStore().save(Collections.singletonList(AppUsedInfoRecord.createRecord(lastOpen,
                "com.example.a", lastOpen, "2000-01-01", 4, 1000)));

        IBinder binder = Robolectric.buildService(SecularService.class).create().get().onBind(new Intent(app, SecularService.class));
        List<AppUsedFreqInfo> infos = new ArrayList<>();
        IUsedMoniterService.Stub.asInterface(binder).getLastAppOpenTime(infos);

        assertEquals(1, infos.size());
        assertEquals("com.example.a", infos.get(0).getPackageName());
        assertEquals(lastOpen, infos.get(0).getLastOpenTime());
    }

    @Test
    public void uninstallTipsLeftoverScanToastsWhatTheAppsLeft() throws Exception {
        // the files the removed camera app left on the storage, and the server's leftover rules for it
        File left = new File(Environment.getExternalStorageDirectory(), "DCIM/.examplecamera/thumbs");
        left.mkdirs();
        Files.write(new File(left, "1.jpg").toPath(), new byte[3 * 1024 * 1024]);
        TestServer server = TestServer.start(tmp.newFolder());
        try {
            // the last removed app left nothing: the toast still tells the total
            ArrayList<String> removed = new ArrayList<>(Arrays.asList("com.example.camera", "com.example.none"));
            Intent intent = new Intent(app, SecularService.class)
                    .putExtra(SecularService.EXTRA_CHECK_TYPE, SecularService.TYPE_UNINSTALL_REMAIN)
                    .putStringArrayListExtra(SecularService.EXTRA_PACKAGES, removed);
            PushDevice.runService(intent);
            TestServer.await(() -> ShadowToast.getTextOfLatestToast() != null);
        } finally {
            server.stop();
        }
        assertEquals("Space Plus found 3MB of files left by uninstalled apps", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void powerDisconnectedReachesTheServicePushCheck() throws Exception {
        NotifyParamConfig.getInstance().setLastJunkCleanTime(System.currentTimeMillis() - 8 * DAY);
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        assertNull("plugging in does nothing", nextServiceType());

        app.sendBroadcast(new Intent(Intent.ACTION_POWER_DISCONNECTED));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(SecularService.TYPE_NOTIFY_CHECK, started.getIntExtra(SecularService.EXTRA_CHECK_TYPE, 0));
        PushDevice.runService(started);

        Notification posted = PushDevice.notifications().getNotification(11);
        assertNotNull(posted);
        assertEquals("You have not cleaned junk files for 3 days", posted.tickerText.toString());
    }

    @Test
    public void packageAddedIsReportedAndRequestsTheService() {
        // Robolectric files the manifest's receivers under their actions only (not the "package" data
        // scheme), so the broadcast, which always carries the package, is handed to the receiver it finds
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.b";
        shadowOf(app.getPackageManager()).installPackage(info);
        Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.b"));
        List<BroadcastReceiver> receivers = shadowOf(app).getReceiversForIntent(new Intent(Intent.ACTION_PACKAGE_ADDED));
        assertEquals(1, receivers.size());
        assertTrue(receivers.get(0) instanceof InstallReceiver);
        receivers.get(0).onReceive(app, added);

        assertEquals(Integer.valueOf(SecularService.TYPE_START), nextServiceType());
        Intent relayed = null;
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            if (InstallReport.ACTION_ADDED.equals(sent.getAction())) {
                relayed = sent;
            }
        }
        assertNotNull("the app's screens hear of the install", relayed);
        assertEquals("com.example.b", relayed.getStringExtra(InstallReport.EXTRA_PACKAGE));
    }

    @Test
    public void wifiConnectedRequestsRamCheckAndAppCacheStrategy() {
        AppStart.network(ConnectivityManager.TYPE_MOBILE);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertNull("not on Wi-Fi", nextServiceType());

        StrategyExecutor.getInstance().appCache.setState(NetStrategy.StateValue.IDLE);
        AppStart.network(ConnectivityManager.TYPE_WIFI);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        PushDevice.awaitBackground();

        assertEquals(Integer.valueOf(SecularService.TYPE_RAM_CHECK), nextServiceType());
        assertEquals(NetStrategy.StateValue.FINISH, StrategyExecutor.getInstance().appCache.getState());
    }
}
