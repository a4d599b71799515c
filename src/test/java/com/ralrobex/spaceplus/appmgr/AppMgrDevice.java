package com.ralrobex.spaceplus.appmgr;

import android.app.AppOpsManager;
import android.app.Application;
import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.os.storage.StorageManager;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.hawk.clean.spaceplus.R;
import com.ralrobex.spaceplus.appmgr.appmanager.AppManager2;
import com.ralrobex.spaceplus.appmgr.freq.AppFreqBaseView;
import com.ralrobex.spaceplus.base.strategy.InstallReceiver;
import com.ralrobex.spaceplus.boost.MonitorAccessibilityService;
import com.ralrobex.spaceplus.base.strategy.SecularService;
import com.ralrobex.spaceplus.start.AppStart;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The device the app manager tests run on: installed apps with their sizes, usage access, the
 * background service's binder; and a way to let the app's threads finish their work.
 */
public final class AppMgrDevice {

    static final long DAY = 24L * 60 * 60 * 1000;
    static final long MB = 1024L * 1024;

    private AppMgrDevice() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Robolectric keeps the app's static fields from one test to the next: the singletons that hold
     * the previous test's application are dropped, as a new process would have none.
     */
    public static void newProcess() throws Exception {
        String[] singletons = {"com.ralrobex.spaceplus.appmgr.appmanager.AppManager2",
                "com.ralrobex.spaceplus.appmgr.appmanager.AppManager",
                "com.ralrobex.spaceplus.appmgr.uninstallmgr.UninstallManager",
                "com.ralrobex.spaceplus.base.utils.system.PackageQuery",
                "com.ralrobex.spaceplus.appmgr.appmanager.UsedStatManager",
                "com.ralrobex.spaceplus.appmgr.appmanager.AppUsageDbHelper"};
        for (String name : singletons) {
            Field field = Class.forName(name).getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        }
        AppFreqBaseView.selectedList.clear();
        AppMgrActivity.uninstallMarkList.clear();
        AppMgrActivity.sharedPackageList = null;
    }

    /** A user app with its install time and its storage (code and data bytes, cache included). */
    static void install(String pkg, String label, long installTime, long codeBytes, long dataBytes) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.firstInstallTime = installTime;
        info.lastUpdateTime = installTime;
        ApplicationInfo appInfo = new ApplicationInfo();
        appInfo.packageName = pkg;
        appInfo.nonLocalizedLabel = label;
        info.applicationInfo = appInfo;
        shadowOf(app().getPackageManager()).installPackage(info);
        StorageStats stats = new StorageStats();
        stats.codeBytes = codeBytes;
        stats.dataBytes = dataBytes;
        stats.cacheBytes = dataBytes / 4;
        StorageStatsManager ssm = (StorageStatsManager) app().getSystemService(Context.STORAGE_STATS_SERVICE);
        shadowOf(ssm).addStorageStats(StorageManager.UUID_DEFAULT, pkg, Process.myUserHandle(), stats);
    }

    /** Alpha 150 MB installed 30 days ago, Beta 15 MB a day ago, Gamma 40 MB 10 days ago. */
    static void installThreeApps(long now) {
        install("com.example.alpha", "Alpha", now - 30 * DAY, 100 * MB, 50 * MB);
        install("com.example.beta", "Beta", now - DAY, 10 * MB, 5 * MB);
        install("com.example.gamma", "Gamma", now - 10 * DAY, 40 * MB, 0);
    }

    /** Usage access as the user left it in the settings (Robolectric allows every app op by default). */
    static void usageAccess(boolean granted) {
        AppOpsManager ops = (AppOpsManager) app().getSystemService(Context.APP_OPS_SERVICE);
        shadowOf(ops).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app().getPackageName(),
                granted ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_DEFAULT);
    }

    /**
     * The accessibility settings exist and the user switched the app's accessibility service on
     * (the quick uninstall).
     */
    public static void accessibilityServiceOn() {
        accessibilitySettings();
        Settings.Secure.putInt(app().getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 1);
        Settings.Secure.putString(app().getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                app().getPackageName() + "/" + MonitorAccessibilityService.class.getName());
    }

    /** The device has the accessibility settings screen (the quick uninstall can be offered). */
    static void accessibilitySettings() {
        ResolveInfo settings = new ResolveInfo();
        settings.activityInfo = new ActivityInfo();
        settings.activityInfo.packageName = "com.android.settings";
        settings.activityInfo.name = "com.android.settings.AccessibilitySettings";
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS), settings);
    }

    /**
     * Prepares the device as AppStart does, and binds SecularService as Android would: its own
     * binder answers an intent naming it.
     */
    static void prepare() throws Exception {
        AppStart.prepareDevice();
        Intent bind = new Intent(app(), SecularService.class);
        shadowOf(app()).setComponentNameAndServiceForBindServiceForIntent(bind, bind.getComponent(),
                Robolectric.buildService(SecularService.class).create().get().onBind(bind));
    }

    /**
     * Lets the main looper and the app's worker threads (package scan, size queries) run until
     * the sizes are in and the main looper has nothing left for the next second.
     */
    static void settle() throws Exception {
        for (int i = 0; i < 100 && !AppManager2.getInstance().isStatsLoaded(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        for (int i = 0; i < 10; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /**
     * A package broadcast of the system: to the receivers the app registered, and to the manifest's
     * receivers of the action, which Robolectric registers without their data scheme (so that
     * sendBroadcast never reaches them with a package: URI).
     */
    static void packageBroadcast(String action, String pkg, boolean replacing) {
        Intent intent = new Intent(action, Uri.parse("package:" + pkg)).putExtra(Intent.EXTRA_REPLACING, replacing);
        app().sendBroadcast(intent);
        for (ShadowApplication.Wrapper wrapper : shadowOf(app()).getRegisteredReceivers()) {
            if (wrapper.getBroadcastReceiver() instanceof InstallReceiver && wrapper.getIntentFilter().hasAction(action)) {
                wrapper.getBroadcastReceiver().onReceive(app(), intent);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The app names of a tab's rows, top to bottom. */
    static List<String> names(AppFreqBaseView page) {
        RecyclerView list = page.recyclerView;
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.g8)).getText().toString());
        }
        return names;
    }

    /** Clicks the row of the app in the tab, as the user checks it. */
    static void click(AppFreqBaseView page, String name) {
        RecyclerView list = page.recyclerView;
        names(page);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.g8)).getText().toString())) {
                row.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no row " + name);
    }
}
