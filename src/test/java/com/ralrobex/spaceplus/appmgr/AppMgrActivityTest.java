package com.ralrobex.spaceplus.appmgr;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.os.storage.StorageManager;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hawk.clean.spaceplus.R;
import com.ralrobex.spaceplus.appmgr.appmanager.AppUsageTracker;
import com.ralrobex.spaceplus.appmgr.freq.AppFreqGuideView;
import com.ralrobex.spaceplus.base.strategy.SecularService;
import com.ralrobex.spaceplus.boost.MonitorAccessibilityService;
import com.ralrobex.spaceplus.boost.onekey.AccessibilityChecker;
import com.ralrobex.spaceplus.main.MainActivity;
import com.ralrobex.spaceplus.start.AppStart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.StorageVolumeBuilder;

import java.util.Arrays;
import java.io.File;
import java.time.Duration;
import java.util.Collections;
import java.util.List;

import static com.ralrobex.spaceplus.appmgr.AppMgrDevice.app;
import static com.ralrobex.spaceplus.appmgr.AppMgrDevice.click;
import static com.ralrobex.spaceplus.appmgr.AppMgrDevice.names;
import static com.ralrobex.spaceplus.appmgr.AppMgrDevice.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app manager screen: its tabs, usage data, uninstalls and package changes. */
@RunWith(RobolectricTestRunner.class)
public class AppMgrActivityTest {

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

    private AppMgrActivity open(int tab) throws Exception {
        AppMgrDevice.prepare();
        Intent intent = new Intent(app(), AppMgrActivity.class).putExtra("selected_tab_index", tab).putExtra("entry", "1002");
        controller = Robolectric.buildActivity(AppMgrActivity.class, intent);
        AppMgrActivity activity = controller.setup().windowFocusChanged(true).get();
        settle();
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The start of the service that carries the extra with the value, among those the app asked for. */
    private static Intent startedService(Class<?> service, String extra, Object value) {
        for (Intent next = shadowOf(app()).getNextStartedService(); next != null; next = shadowOf(app()).getNextStartedService()) {
            if (service.getName().equals(next.getComponent().getClassName()) && next.getExtras() != null && value.equals(next.getExtras().get(extra))) {
                return next;
            }
        }
        throw new AssertionError(service.getName() + " not started with " + extra + "=" + value);
    }

    /** The window of the delete animation (AppDeleteAnimatorView), or null. */
    private static View deleteOverlay(WindowManager windowManager) {
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews()) {
            if (view.findViewById(R.id.mr) != null) {
                return view;
            }
        }
        return null;
    }

    /** Job 1: notification 16 opens the screen on tab 1; the tabs sort the user apps, the header sums them. */
    @Test
    public void notificationOpensTheTabsOfInstalledAppsSortedBySizeAndInstallDate() throws Exception {
        AppMgrDevice.installThreeApps(System.currentTimeMillis());
        AppMgrDevice.prepare();
        Intent notification = new Intent("com.ralrobex.spaceplus.main.ACTION_NOTIFICATION")
                .setClass(app(), MainActivity.class).putExtra("NotiftId", 16);
        Activity front = AppStart.run(notification, 3);
        assertTrue(front.getClass().getName(), front instanceof AppMgrActivity);
        AppMgrActivity activity = (AppMgrActivity) front;
        settle();

        assertEquals(1, activity.viewPager.getCurrentItem());
        assertEquals("3", text(activity, R.id.d7));
        assertEquals("205MB", text(activity, R.id.d9));
        assertEquals(Arrays.asList("Alpha", "Gamma", "Beta"), names(activity.tabPages.get(0)));
        assertEquals(Arrays.asList("Beta", "Gamma", "Alpha"), names(activity.tabPages.get(3)));
        activity.finish();
    }

    /** Job 2, no usage access: tabs 1 and 2 show the guide, whose button opens the usage access settings. */
    @Test
    public void withoutUsageAccessTheUsageTabsShowTheGuide() throws Exception {
        AppMgrDevice.installThreeApps(System.currentTimeMillis());
        AppMgrDevice.usageAccess(false);
        AppMgrActivity activity = open(2);

        AppFreqGuideView frequent = (AppFreqGuideView) activity.tabPages.get(2);
        assertEquals(View.VISIBLE, frequent.guideLayout.getVisibility());
        frequent.guideLayout.findViewById(R.id.j3).performClick();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(app()).getNextStartedActivity().getAction());

        activity.viewPager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, ((AppFreqGuideView) activity.tabPages.get(1)).guideLayout.getVisibility());
    }

    /**
     * Job 2, usage access: the foreground apps the monitor saw are stored per day; the screen reads
     * them from the background service and sorts tab 1 by last open (long unused first) and tab 2 by
     * frequency score.
     */
    @Test
    public void recordedUsageSortsTheLastUsedAndFrequencyTabs() throws Exception {
        long now = System.currentTimeMillis();
        AppMgrDevice.installThreeApps(now);
        AppMgrDevice.usageAccess(true);
        // what UsedStatManager hands over, one foreground app per poll: Beta opened 3 times, Gamma once, last
        AppUsageTracker tracker = new AppUsageTracker(app(), null);
        for (String pkg : new String[] {"com.example.beta", "com.android.systemui", "com.example.beta",
                app().getPackageName(), "com.example.beta", "com.android.systemui", "com.example.beta",
                "com.example.gamma", "com.example.gamma", "com.android.systemui"}) {
            tracker.onTaskChanged(pkg, pkg + ".Main", null);
            Thread.sleep(5);
        }

        AppMgrActivity activity = open(1);
        assertEquals(View.INVISIBLE, ((AppFreqGuideView) activity.tabPages.get(1)).guideLayout.getVisibility());
        assertEquals(Arrays.asList("Alpha", "Beta", "Gamma"), names(activity.tabPages.get(1)));
        activity.viewPager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("Beta", "Gamma", "Alpha"), names(activity.tabPages.get(2)));
    }

    /**
     * Job 3: two checked apps go through the confirm dialog, then the system uninstaller opens for
     * one after the other; the removed apps leave the lists and the totals, and the uninstall tip
     * follows with the leftover scan of both.
     */
    @Test
    public void twoCheckedAppsAreUninstalledOneAfterAnotherAfterTheConfirmDialog() throws Exception {
        AppMgrDevice.installThreeApps(System.currentTimeMillis());
        AppMgrActivity activity = open(0);
        click(activity.tabPages.get(0), "Alpha");
        click(activity.tabPages.get(0), "Gamma");
        assertEquals(View.VISIBLE, activity.bottomLayout.getVisibility());

        activity.boostButton.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        assertNull(shadowOf(app()).peekNextStartedActivity());
        // a row's size: the number in one colour, the unit in the other
        settle();
        Spanned size = (Spanned) ((TextView) confirm.findViewById(R.id.k3)).getText();
        assertEquals(size.toString().indexOf("MB"), size.getSpanEnd(size.getSpans(0, 1, ForegroundColorSpan.class)[0]));
        confirm.findViewById(R.id.hh).performClick();

        for (String pkg : new String[] {"com.example.alpha", "com.example.gamma"}) {
            Intent delete = shadowOf(app()).getNextStartedActivity();
            assertEquals(Intent.ACTION_DELETE, delete.getAction());
            assertEquals("package:" + pkg, delete.getDataString());
            // the user confirms in the system uninstaller, which then closes
            shadowOf(app().getPackageManager()).deletePackage(pkg);
            AppMgrDevice.packageBroadcast(Intent.ACTION_PACKAGE_REMOVED, pkg, false);
            controller.pause().resume();
            settle();
        }

        assertNull(shadowOf(app()).peekNextStartedActivity());
        assertEquals("1", text(activity, R.id.d7));
        assertEquals("15MB", text(activity, R.id.d9));
        for (int tab = 0; tab < 4; tab++) {
            assertEquals(Collections.singletonList("Beta"), names(activity.tabPages.get(tab)));
        }
        DialogFragment tip = (DialogFragment) activity.getFragmentManager().findFragmentByTag("UninstallTipDialogFragment");
        assertEquals("2 apps removed, 190MB freed.",
                ((TextView) tip.getDialog().findViewById(android.R.id.message)).getText().toString());
        Intent scan = startedService(SecularService.class, "service_check_type", 6);
        assertEquals(Arrays.asList("com.example.alpha", "com.example.gamma"), scan.getStringArrayListExtra("pkgnames"));
    }

    /**
     * Job 3, quick uninstall on: the accessibility service is told which apps to confirm, and the
     * delete animation covers the screen until both are gone; then the uninstall tip shows.
     */
    @Test
    public void quickUninstallRunsTheAccessibilityPathUnderTheDeleteAnimation() throws Exception {
        AppMgrDevice.installThreeApps(System.currentTimeMillis());
        AppMgrDevice.accessibilityServiceOn();
        AppMgrActivity activity = open(0);
        click(activity.tabPages.get(0), "Alpha");
        click(activity.tabPages.get(0), "Gamma");
        activity.boostButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.hh).performClick();

        WindowManager windowManager = (WindowManager) app().getSystemService(Context.WINDOW_SERVICE);
        assertNotNull(deleteOverlay(windowManager));
        Intent command = startedService(MonitorAccessibilityService.class, "command", "show_uninstall_view");
        assertEquals(Arrays.asList("com.example.alpha", "com.example.gamma"), command.getStringArrayListExtra("extra_string_values"));

        for (String pkg : new String[] {"com.example.alpha", "com.example.gamma"}) {
            assertEquals("package:" + pkg, shadowOf(app()).getNextStartedActivity().getDataString());
            // the accessibility service confirms the system uninstaller
            shadowOf(app().getPackageManager()).deletePackage(pkg);
            AppMgrDevice.packageBroadcast(Intent.ACTION_PACKAGE_REMOVED, pkg, false);
            controller.pause().resume();
            settle();
        }
        for (int i = 0; i < 50 && deleteOverlay(windowManager) != null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        settle();

        assertNull(deleteOverlay(windowManager));
        assertEquals(Collections.singletonList("Beta"), names(activity.tabPages.get(0)));
        assertNotNull(activity.getFragmentManager().findFragmentByTag("UninstallTipDialogFragment"));
    }

    /**
     * Job 4: an app installed on the device while the screen is open shows in every tab and in the
     * totals; one removed by other means leaves them.
     */
    @Test
    public void appsInstalledOrRemovedOnTheDeviceJoinOrLeaveTheLists() throws Exception {
        long now = System.currentTimeMillis();
        AppMgrDevice.installThreeApps(now);
        AppMgrActivity activity = open(0);

        AppMgrDevice.install("com.example.delta", "Delta", now, 70 * AppMgrDevice.MB, 30 * AppMgrDevice.MB);
        AppMgrDevice.packageBroadcast(Intent.ACTION_PACKAGE_ADDED, "com.example.delta", false);
        settle();

        assertEquals("4", text(activity, R.id.d7));
        assertEquals("305MB", text(activity, R.id.d9));
        assertEquals(Arrays.asList("Alpha", "Delta", "Gamma", "Beta"), names(activity.tabPages.get(0)));
        assertEquals(Arrays.asList("Delta", "Beta", "Gamma", "Alpha"), names(activity.tabPages.get(3)));

        shadowOf(app().getPackageManager()).deletePackage("com.example.gamma");
        AppMgrDevice.packageBroadcast(Intent.ACTION_PACKAGE_REMOVED, "com.example.gamma", false);
        settle();
        assertEquals("3", text(activity, R.id.d7));
        assertEquals("265MB", text(activity, R.id.d9));
        assertEquals(Arrays.asList("Alpha", "Delta", "Beta"), names(activity.tabPages.get(0)));
    }

    /** Job 5: with an SD card in, the storage button opens the system details (cache, move) of each checked app. */
    @Test
    public void storageButtonOpensTheSystemDetailsOfTheCheckedApps() throws Exception {
        AppMgrDevice.installThreeApps(System.currentTimeMillis());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        StorageManager storage = (StorageManager) app().getSystemService(Context.STORAGE_SERVICE);
        shadowOf(storage).addStorageVolume(new StorageVolumeBuilder("sdcard1", new File("/storage/sdcard1"), "SD card",
                Process.myUserHandle(), Environment.MEDIA_MOUNTED).setIsRemovable(true).build());
        AppMgrActivity activity = open(0);
        click(activity.tabPages.get(0), "Alpha");
        click(activity.tabPages.get(0), "Beta");

        assertEquals(View.VISIBLE, activity.storageButton.getVisibility());
        activity.storageButton.performClick();
        // the most recent first
        for (String pkg : new String[] {"com.example.beta", "com.example.alpha"}) {
            Intent details = shadowOf(app()).getNextStartedActivity();
            assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
            assertEquals("package:" + pkg, details.getDataString());
        }
    }

    private static TextView toggle(AppMgrActivity activity) {
        assertTrue(shadowOf(activity).clickMenuItem(R.id.qm));
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        return (TextView) popup.getContentView().findViewById(R.id.kc);
    }

    /**
     * Job 5: the options menu's switch first leads to the accessibility settings; with the service
     * on it turns quick uninstall on and off, and the uninstall button says which way it works.
     */
    @Test
    public void optionsMenuSwitchesQuickUninstall() throws Exception {
        AppMgrDevice.installThreeApps(System.currentTimeMillis());
        AppMgrDevice.accessibilitySettings();
        AppMgrActivity activity = open(0);

        TextView item = toggle(activity);
        assertEquals(activity.getString(R.string.cb), item.getText().toString());
        item.performClick();
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(app()).getNextStartedActivity().getAction());

        AppMgrDevice.accessibilityServiceOn();
        controller.pause().resume();
        assertEquals(activity.getString(R.string.cc), activity.boostButton.getText().toString());
        item = toggle(activity);
        assertEquals(activity.getString(R.string.ca), item.getText().toString());
        item.performClick();
        assertTrue(AccessibilityChecker.isEnabled());
        assertEquals(activity.getString(R.string.ci), activity.boostButton.getText().toString());

        item = toggle(activity);
        assertEquals(activity.getString(R.string.cp), item.getText().toString());
        item.performClick();
        assertFalse(AccessibilityChecker.isEnabled());
        assertEquals(activity.getString(R.string.cc), activity.boostButton.getText().toString());
    }
}
